/*
 * Node access of the OM tree by path ("./A/B", "A/B" and a trailing "/" mean the same node):
 * get a node, write and read its value, set its ACL, scope and format, list its children, delete
 * it with its subtree. A write creates the missing nodes on the way. Every call holds the lock of
 * this class, so the DM task and the main thread can use the tree together.
 */
package com.fenneren.dm.eng.core;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.eng.core.XDMOmTree.XDMOmNode;

import java.util.ArrayList;

public class XDMOmLib {
	/* ACL bits */
	public static final int XDM_OMACL_NONE = 0;
	public static final int XDM_OMACL_ADD = 1;
	public static final int XDM_OMACL_DELETE = 2;
	public static final int XDM_OMACL_EXEC = 4;
	public static final int XDM_OMACL_GET = 8;
	public static final int XDM_OMACL_REPLACE = 16;

	/* Scope */
	public static final int XDM_SCOPE_PERMANENT = 1;
	public static final int XDM_SCOPE_DYNAMIC = 2;

	private static String[] xdmOmSplitPath(String szPath) {
		String s = szPath.trim();
		if (s.startsWith("./")) {
			s = s.substring(2);
		} else if (s.equals(".")) {
			s = "";
		}
		while (s.endsWith("/")) {
			s = s.substring(0, s.length() - 1);
		}
		if (s.length() == 0) {
			return new String[0];
		}
		return s.split("/");
	}

	private static XDMOmNode xdmOmFindChild(XDMOmNode node, String szName) {
		for (XDMOmNode child : node.children) {
			if (child.name.equals(szName)) {
				return child;
			}
		}
		return null;
	}

	private static XDMOmNode xdmOmFind(XDMOmTree om, String szPath, boolean bCreate) {
		if (om == null || szPath == null) {
			return null;
		}
		XDMOmNode node = om.root;
		for (String szName : xdmOmSplitPath(szPath)) {
			XDMOmNode child = xdmOmFindChild(node, szName);
			if (child == null) {
				if (!bCreate || szName.length() == 0) {
					return null;
				}
				child = new XDMOmNode(szName);
				child.parent = node;
				node.children.add(child);
				node.format = "node";
			}
			node = child;
		}
		return node;
	}

	/**
	 * Returns the node at szPath (name, value, format, type, acl, scope, children) or null when
	 * there is none.
	 */
	public static synchronized XDMOmNode xdmOmGetNodeProp(XDMOmTree om, String szPath) {
		return xdmOmFind(om, szPath, false);
	}

	/**
	 * Writes pData (a String, or byte[] taken as UTF-8) into the node at szPath, creating the node
	 * and its missing parents. nOffset 0 replaces the value, a larger offset appends the chunk.
	 * nSize limits the data taken (0 or less: all). Returns the length written, or -1 on failure.
	 * nTotalSize (the size of the whole value) is not needed here.
	 */
	public static synchronized int xdmOmWrite(XDMOmTree om, String szPath, int nTotalSize, int nOffset, Object pData, int nSize) {
		if (om == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("OM is null");
			return -1;
		}
		String szData;
		if (pData == null) {
			szData = "";
		} else if (pData instanceof byte[]) {
			byte[] buf = (byte[]) pData;
			int nLen = (nSize > 0 && nSize < buf.length) ? nSize : buf.length;
			szData = new String(buf, 0, nLen, java.nio.charset.StandardCharsets.UTF_8);
		} else {
			szData = pData.toString();
			if (nSize > 0 && nSize < szData.length()) {
				szData = szData.substring(0, nSize);
			}
		}
		XDMOmNode node = xdmOmFind(om, szPath, true);
		if (node == null) {
			return -1;
		}
		if (nOffset > 0) {
			node.value = node.value + szData;
		} else {
			node.value = szData;
		}
		return szData.length();
	}

	/**
	 * Returns the value of the node at szPath, or null when there is no such node.
	 */
	public static synchronized String xdmOmRead(XDMOmTree om, String szPath) {
		XDMOmNode node = xdmOmFind(om, szPath, false);
		return (node == null) ? null : node.value;
	}

	/**
	 * Sets the ACL bits and the scope of the node at szPath. Returns false when there is none.
	 */
	public static synchronized boolean xdmOmSetAcl(XDMOmTree om, String szPath, int nAcl, int nScope) {
		XDMOmNode node = xdmOmFind(om, szPath, false);
		if (node == null) {
			return false;
		}
		node.acl = nAcl;
		node.scope = nScope;
		return true;
	}

	/**
	 * Sets the format ("chr", "int", "bool", "b64", "node" ...) and the MIME type (null keeps it)
	 * of the node at szPath. Returns false when there is none.
	 */
	public static synchronized boolean xdmOmSetFormat(XDMOmTree om, String szPath, String szFormat, String szType) {
		XDMOmNode node = xdmOmFind(om, szPath, false);
		if (node == null) {
			return false;
		}
		node.format = szFormat;
		if (szType != null) {
			node.type = szType;
		}
		return true;
	}

	/**
	 * True when the ACL of the node at szPath has the bit nAclBit. A node with no ACL bits takes
	 * its parent's ACL (OMA DM inheritance). False when there is no such node.
	 */
	public static synchronized boolean xdmOmCheckAcl(XDMOmTree om, String szPath, int nAclBit) {
		XDMOmNode node = xdmOmFind(om, szPath, false);
		while (node != null && node.acl == XDM_OMACL_NONE) {
			node = node.parent;
		}
		return node != null && (node.acl & nAclBit) != 0;
	}

	/**
	 * Names of the children of the node at szPath, in the order they were made; null when there
	 * is no such node.
	 */
	public static synchronized ArrayList<String> xdmOmGetChildList(XDMOmTree om, String szPath) {
		XDMOmNode node = xdmOmFind(om, szPath, false);
		if (node == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (XDMOmNode child : node.children) {
			list.add(child.name);
		}
		return list;
	}

	/**
	 * Deletes the node at szPath with its subtree. Returns 0, or -1 when there is no such node or
	 * it is the root.
	 */
	public static synchronized int xdmOmDelete(XDMOmTree om, String szPath) {
		XDMOmNode node = xdmOmFind(om, szPath, false);
		if (node == null || node.parent == null) {
			return -1;
		}
		node.parent.children.remove(node);
		node.parent = null;
		return 0;
	}
}
