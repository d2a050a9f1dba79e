/*
 * SyncML DM 1.2 message in its XML form (application/vnd.syncml.dm+xml): the SyncHdr fields the
 * session uses and the SyncBody commands in their order, each with CmdID, its Meta Format/Type,
 * Data, Correlator, the Status/Results references and its Items (Target/Source LocURI, Meta,
 * Data). xdmSyncMLParse reads a server package, xdmSyncMLBuild writes a client package. Elements
 * the session does not use are skipped; Atomic and Sequence come through as one command without
 * their inner commands.
 */
package com.fenneren.dm.eng.core;

import android.util.Xml;

import com.fenneren.dm.agent.XDMDebug;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class XDMSyncML {
	public static final String XDM_SYNCML_MIME_TYPE = "application/vnd.syncml.dm+xml";

	/* SyncHdr */
	public String szSessionID = "";
	public String szMsgID = "";
	public String szTarget = "";
	public String szSource = "";
	public String szSourceName = "";
	public String szRespURI = "";
	public String szCredFormat = "";
	public String szCredType = "";
	public String szCredData = "";

	/* SyncBody */
	public List<Cmd> cmds = new ArrayList<Cmd>();
	public boolean bFinal = true;

	public static class Item {
		public String szTarget = "";
		public String szSource = "";
		public String szFormat = "";
		public String szType = "";
		public String szData = "";
	}

	public static class Cmd {
		/* element name: Alert, Get, Replace, Add, Delete, Exec, Copy, Atomic, Sequence, Status, Results */
		public String szName = "";
		public String szCmdID = "";
		public String szMsgRef = "";
		public String szCmdRef = "";
		public String szCmd = "";
		public String szTargetRef = "";
		public String szSourceRef = "";
		public String szData = "";
		public String szCorrelator = "";
		public String szFormat = "";
		public String szType = "";
		/* Chal of a Status: Meta Type (syncml:auth-basic / syncml:auth-md5), Format and NextNonce */
		public String szChalType = "";
		public String szChalFormat = "";
		public String szChalNextNonce = "";
		public List<Item> items = new ArrayList<Item>();

		public Cmd(String szName) {
			this.szName = szName;
		}
	}

	/** Element of the parsed document: local name (prefix dropped), text and children. */
	private static class XDMNode {
		String name;
		StringBuilder text = new StringBuilder();
		List<XDMNode> children = new ArrayList<XDMNode>();

		XDMNode child(String szName) {
			for (XDMNode n : children) {
				if (n.name.equals(szName))
					return n;
			}
			return null;
		}

		/** Trimmed text of the element at the path of child names; "" when one is missing. */
		String childText(String... szPath) {
			XDMNode n = this;
			for (String szName : szPath) {
				n = n.child(szName);
				if (n == null)
					return "";
			}
			return n.text.toString().trim();
		}
	}

	/**
	 * Reads an XML SyncML package. Returns null when the bytes are not a SyncML document.
	 */
	public static XDMSyncML xdmSyncMLParse(byte[] pData) {
		if (pData == null) {
			return null;
		}
		XDMNode root;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(pData), null);
			List<XDMNode> stack = new ArrayList<XDMNode>();
			root = null;
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev == XmlPullParser.START_TAG) {
					XDMNode node = new XDMNode();
					String szName = parser.getName();
					node.name = szName.substring(szName.indexOf(':') + 1);
					if (stack.isEmpty()) {
						root = node;
					} else {
						stack.get(stack.size() - 1).children.add(node);
					}
					stack.add(node);
				} else if (ev == XmlPullParser.END_TAG) {
					stack.remove(stack.size() - 1);
				} else if (ev == XmlPullParser.TEXT && !stack.isEmpty()) {
					stack.get(stack.size() - 1).text.append(parser.getText());
				}
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			return null;
		}
		if (root == null || !"SyncML".equals(root.name)) {
			XDMDebug.XDM_DEBUG_EXCEPTION("not a SyncML package");
			return null;
		}

		XDMSyncML sml = new XDMSyncML();
		XDMNode hdr = root.child("SyncHdr");
		if (hdr != null) {
			sml.szSessionID = hdr.childText("SessionID");
			sml.szMsgID = hdr.childText("MsgID");
			sml.szRespURI = hdr.childText("RespURI");
			sml.szTarget = hdr.childText("Target", "LocURI");
			sml.szSource = hdr.childText("Source", "LocURI");
			sml.szSourceName = hdr.childText("Source", "LocName");
			sml.szCredData = hdr.childText("Cred", "Data");
			sml.szCredFormat = hdr.childText("Cred", "Meta", "Format");
			sml.szCredType = hdr.childText("Cred", "Meta", "Type");
		}
		XDMNode body = root.child("SyncBody");
		if (body != null) {
			sml.bFinal = (body.child("Final") != null);
			for (XDMNode c : body.children) {
				if ("Final".equals(c.name))
					continue;
				sml.cmds.add(xdmSyncMLParseCmd(c));
			}
		}
		return sml;
	}

	private static Cmd xdmSyncMLParseCmd(XDMNode c) {
		Cmd cmd = new Cmd(c.name);
		cmd.szCmdID = c.childText("CmdID");
		cmd.szMsgRef = c.childText("MsgRef");
		cmd.szCmdRef = c.childText("CmdRef");
		cmd.szCmd = c.childText("Cmd");
		cmd.szTargetRef = c.childText("TargetRef");
		cmd.szSourceRef = c.childText("SourceRef");
		cmd.szData = c.childText("Data");
		cmd.szCorrelator = c.childText("Correlator");
		cmd.szFormat = c.childText("Meta", "Format");
		cmd.szType = c.childText("Meta", "Type");
		cmd.szChalType = c.childText("Chal", "Meta", "Type");
		cmd.szChalFormat = c.childText("Chal", "Meta", "Format");
		cmd.szChalNextNonce = c.childText("Chal", "Meta", "NextNonce");
		for (XDMNode n : c.children) {
			if (!"Item".equals(n.name))
				continue;
			Item item = new Item();
			item.szTarget = n.childText("Target", "LocURI");
			item.szSource = n.childText("Source", "LocURI");
			item.szFormat = n.childText("Meta", "Format");
			item.szType = n.childText("Meta", "Type");
			// Inline data keeps its spaces; only the Data of a node is meant, not a nested element.
			XDMNode data = n.child("Data");
			if (data != null)
				item.szData = data.text.toString();
			cmd.items.add(item);
		}
		return cmd;
	}

	/**
	 * Writes this package as XML (UTF-8).
	 */
	public byte[] xdmSyncMLBuild() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<SyncML xmlns=\"SYNCML:SYNCML1.2\"><SyncHdr><VerDTD>1.2</VerDTD><VerProto>DM/1.2</VerProto>");
		xdmSyncMLTag(sb, "SessionID", szSessionID);
		xdmSyncMLTag(sb, "MsgID", szMsgID);
		sb.append("<Target><LocURI>").append(xdmSyncMLEscape(szTarget)).append("</LocURI></Target>");
		sb.append("<Source><LocURI>").append(xdmSyncMLEscape(szSource)).append("</LocURI>");
		if (szSourceName.length() > 0)
			xdmSyncMLTag(sb, "LocName", szSourceName);
		sb.append("</Source>");
		if (szCredData.length() > 0) {
			sb.append("<Cred><Meta>");
			xdmSyncMLMetaTag(sb, "Format", szCredFormat);
			xdmSyncMLMetaTag(sb, "Type", szCredType);
			sb.append("</Meta>");
			xdmSyncMLTag(sb, "Data", szCredData);
			sb.append("</Cred>");
		}
		sb.append("</SyncHdr><SyncBody>");
		for (Cmd cmd : cmds) {
			sb.append('<').append(cmd.szName).append('>');
			xdmSyncMLTag(sb, "CmdID", cmd.szCmdID);
			if ("Status".equals(cmd.szName) || "Results".equals(cmd.szName)) {
				xdmSyncMLTag(sb, "MsgRef", cmd.szMsgRef);
				xdmSyncMLTag(sb, "CmdRef", cmd.szCmdRef);
				xdmSyncMLTag(sb, "Cmd", cmd.szCmd);
			}
			xdmSyncMLMeta(sb, cmd.szFormat, cmd.szType);
			xdmSyncMLTag(sb, "TargetRef", cmd.szTargetRef);
			xdmSyncMLTag(sb, "SourceRef", cmd.szSourceRef);
			if (cmd.szChalNextNonce.length() > 0 || cmd.szChalType.length() > 0) {
				sb.append("<Chal><Meta>");
				xdmSyncMLMetaTag(sb, "Format", cmd.szChalFormat);
				xdmSyncMLMetaTag(sb, "Type", cmd.szChalType);
				xdmSyncMLMetaTag(sb, "NextNonce", cmd.szChalNextNonce);
				sb.append("</Meta></Chal>");
			}
			xdmSyncMLTag(sb, "Data", cmd.szData);
			xdmSyncMLTag(sb, "Correlator", cmd.szCorrelator);
			for (Item item : cmd.items) {
				sb.append("<Item>");
				if (item.szTarget.length() > 0)
					sb.append("<Target><LocURI>").append(xdmSyncMLEscape(item.szTarget)).append("</LocURI></Target>");
				if (item.szSource.length() > 0)
					sb.append("<Source><LocURI>").append(xdmSyncMLEscape(item.szSource)).append("</LocURI></Source>");
				xdmSyncMLMeta(sb, item.szFormat, item.szType);
				xdmSyncMLTag(sb, "Data", item.szData);
				sb.append("</Item>");
			}
			sb.append("</").append(cmd.szName).append('>');
		}
		if (bFinal)
			sb.append("<Final/>");
		sb.append("</SyncBody></SyncML>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Empty values are left out. */
	private static void xdmSyncMLTag(StringBuilder sb, String szTag, String szValue) {
		if (szValue == null || szValue.length() == 0)
			return;
		sb.append('<').append(szTag).append('>').append(xdmSyncMLEscape(szValue)).append("</").append(szTag).append('>');
	}

	private static void xdmSyncMLMetaTag(StringBuilder sb, String szTag, String szValue) {
		if (szValue == null || szValue.length() == 0)
			return;
		sb.append('<').append(szTag).append(" xmlns=\"syncml:metinf\">").append(xdmSyncMLEscape(szValue)).append("</").append(szTag).append('>');
	}

	/** The Meta of a command or item; left out when it has neither Format nor Type. */
	private static void xdmSyncMLMeta(StringBuilder sb, String szFormat, String szType) {
		if (szFormat.length() == 0 && szType.length() == 0)
			return;
		sb.append("<Meta>");
		xdmSyncMLMetaTag(sb, "Format", szFormat);
		xdmSyncMLMetaTag(sb, "Type", szType);
		sb.append("</Meta>");
	}

	private static String xdmSyncMLEscape(String szValue) {
		return szValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
