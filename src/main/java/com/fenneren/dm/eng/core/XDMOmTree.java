/*
 * The OMA DM management (OM) tree: a root "." and its nodes. Each node has a name, a value, a
 * format ("chr", or "node" for an interior node), a MIME type, an ACL (bits of XDMOmLib:
 * Add 1, Delete 2, Exec 4, Get 8, Replace 16) and a scope (1 permanent, 2 dynamic). XDMOmLib
 * reads and changes it by path.
 */
package com.fenneren.dm.eng.core;

import java.util.ArrayList;

public class XDMOmTree {
	public XDMOmNode root;

	public XDMOmTree() {
		root = new XDMOmNode(".");
		root.format = "node";
		root.acl = XDMOmLib.XDM_OMACL_GET | XDMOmLib.XDM_OMACL_ADD;
		root.scope = XDMOmLib.XDM_SCOPE_PERMANENT;
	}

	/**
	 * One node of the tree. value is never null (an empty node holds "").
	 */
	public static class XDMOmNode {
		public String name;
		public String value = "";
		public String format = "chr";
		public String type = "text/plain";
		public int acl = 0;
		public int scope = XDMOmLib.XDM_SCOPE_DYNAMIC;
		public XDMOmNode parent = null;
		public ArrayList<XDMOmNode> children = new ArrayList<XDMOmNode>();

		public XDMOmNode(String szName) {
			name = szName;
		}
	}
}
