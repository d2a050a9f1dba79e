/*
 * Stand-in for the DM server (the remote OMA DM 1.2 server that commands the device). A plain HTTP
 * server on 127.0.0.1 (com.sun.net.httpserver) that speaks SyncML DM 1.2 in XML
 * (application/vnd.syncml.dm+xml), written from the public protocol: it parses each package the
 * app POSTs, prints it (header, alerts with type, data, source and correlator, replaces, results,
 * statuses), checks the client's MD5 Cred against the device's client name and password it holds
 * and the nonce it gave last (212; else 401 with a Chal of a new NextNonce and nothing else),
 * answers Status for the header and for each of the app's commands, and sends once the
 * commands it was told to send (Get, Replace, Add, Delete, Exec, Alerts 1100-1104). A package
 * from the app that holds no command (only Status / Results) and nothing queued gets a reply
 * without commands, which ends the session.
 */
package com.fenneren.dm.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class DMServer {
	private static final String ID = "\u0000ID\u0000";
	private HttpServer server;
	private final List<String> queue = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private volatile String alertStatus = "200";
	private String clientName = "";
	private String clientPassword = "";
	private String nonce = "";
	private final Set<String> authenticated = new HashSet<String>();
	private int packages = 0;
	private int serverMsgId = 0;

	public DMServer start() throws IOException {
		return start(0);
	}

	public DMServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		print("listening on " + url());
		return this;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/dm";
	}

	public void queueGet(String path) {
		queue.add("<Get><CmdID>" + ID + "</CmdID>" + item(path, null, null) + "</Get>");
	}

	public void queueReplace(String path, String value) {
		queue.add("<Replace><CmdID>" + ID + "</CmdID>" + item(path, "chr", value) + "</Replace>");
	}

	public void queueAdd(String path, String value) {
		queue.add("<Add><CmdID>" + ID + "</CmdID>" + item(path, "chr", value) + "</Add>");
	}

	public void queueDelete(String path) {
		queue.add("<Delete><CmdID>" + ID + "</CmdID>" + item(path, null, null) + "</Delete>");
	}

	public void queueExec(String path, String correlator) {
		String corr = (correlator == null) ? "" : "<Correlator>" + esc(correlator) + "</Correlator>";
		queue.add("<Exec><CmdID>" + ID + "</CmdID>" + corr + item(path, null, null) + "</Exec>");
	}

	/**
	 * A user-interaction Alert: type 1100 display, 1101 confirm, 1102 input, 1103 single choice,
	 * 1104 multiple choice; options e.g. "MAXDT=30&amp;DR=1" (first item), text (second item), menu
	 * items after it.
	 */
	public void queueAlert(int type, String options, String text, String... menu) {
		StringBuilder sb = new StringBuilder("<Alert><CmdID>" + ID + "</CmdID><Data>" + type + "</Data>");
		sb.append("<Item><Data>").append(esc(options == null ? "" : options)).append("</Data></Item>");
		sb.append("<Item><Data>").append(esc(text == null ? "" : text)).append("</Data></Item>");
		for (String m : menu) {
			sb.append("<Item><Data>").append(esc(m)).append("</Data></Item>");
		}
		sb.append("</Alert>");
		queue.add(sb.toString());
	}

	/** Status code the server gives the app's Alerts (default 200). */
	public void setAlertStatus(String code) {
		alertStatus = code;
	}

	/** The device's client name and password as the server holds them, and the nonce (Base64) it gave the device last. */
	public synchronized DMServer client(String name, String password, String nonceBase64) {
		clientName = name;
		clientPassword = password;
		nonce = nonceBase64;
		return this;
	}

	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	public synchronized int packageCount() {
		return packages;
	}

	private void print(String line) {
		received.add(line);
		System.out.println("DMServer: " + line);
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] reply;
		try {
			byte[] body = readAll(ex.getRequestBody());
			String hmac = ex.getRequestHeaders().getFirst("x-syncml-hmac");
			reply = answer(body, ex.getRequestHeaders().getFirst("Content-Type"), hmac);
		} catch (Exception e) {
			print("bad package: " + e);
			ex.sendResponseHeaders(400, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().add("Content-Type", "application/vnd.syncml.dm+xml");
		ex.sendResponseHeaders(200, reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	private synchronized byte[] answer(byte[] body, String contentType, String hmac) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder b = f.newDocumentBuilder();
		Document doc = b.parse(new ByteArrayInputStream(body));
		Element hdr = child(doc.getDocumentElement(), "SyncHdr");
		Element syncBody = child(doc.getDocumentElement(), "SyncBody");
		String sessionId = text(hdr, "SessionID");
		String msgId = text(hdr, "MsgID");
		String source = text(child(hdr, "Source"), "LocURI");
		String target = text(child(hdr, "Target"), "LocURI");
		Element cred = child(hdr, "Cred");
		packages++;
		print("package " + packages + " (" + contentType + "): session " + sessionId + " msg " + msgId + " from " + source
				+ " to " + target);
		if (cred != null) {
			print("  Cred " + text(child(cred, "Meta"), "Type") + " " + text(cred, "Data") + " (user "
					+ text(child(hdr, "Source"), "LocName") + ")");
		}
		if (hmac != null) {
			print("  x-syncml-hmac " + hmac);
		}

		StringBuilder out = new StringBuilder();
		int cmdId = 1;
		out.append("<Status><CmdID>").append(cmdId++).append("</CmdID><MsgRef>").append(esc(msgId))
				.append("</MsgRef><CmdRef>0</CmdRef><Cmd>SyncHdr</Cmd><TargetRef>").append(esc(target))
				.append("</TargetRef><SourceRef>").append(esc(source)).append("</SourceRef>");
		// A session is authenticated by the Cred of its first package; one without it gets 401 too.
		if ((cred == null) ? !authenticated.contains(sessionId) : !text(cred, "Data").equals(md5Cred())) {
			authenticated.remove(sessionId);
			byte[] next = new byte[12];
			new SecureRandom().nextBytes(next);
			nonce = Base64.getEncoder().encodeToString(next);
			print("  Cred refused: 401, NextNonce " + nonce);
			out.append("<Chal><Meta><Format xmlns=\"syncml:metinf\">b64</Format><Type xmlns=\"syncml:metinf\">syncml:auth-md5</Type>"
					+ "<NextNonce xmlns=\"syncml:metinf\">").append(nonce).append("</NextNonce></Meta></Chal><Data>401</Data></Status>");
			return reply(sessionId, source, out);
		}
		if (cred != null) {
			authenticated.add(sessionId);
			print("  Cred accepted: 212");
		}
		out.append("<Data>").append(cred != null ? "212" : "200").append("</Data></Status>");

		boolean clientCommands = false;
		for (Element c : children(syncBody)) {
			String name = c.getTagName();
			if ("Final".equals(name))
				continue;
			String id = text(c, "CmdID");
			if ("Status".equals(name)) {
				StringBuilder items = new StringBuilder();
				for (Element it : children(c)) {
					if ("Item".equals(it.getTagName()))
						items.append(items.length() == 0 ? " items=" : ",").append(text(it, "Data"));
				}
				print("  Status cmdref=" + text(c, "CmdRef") + " cmd=" + text(c, "Cmd") + " data=" + text(c, "Data") + items);
				continue;
			}
			if ("Results".equals(name)) {
				for (Element it : children(c)) {
					if ("Item".equals(it.getTagName()))
						print("  Results " + text(child(it, "Source"), "LocURI") + " = " + text(it, "Data"));
				}
				continue;
			}
			clientCommands = true;
			String code = "200";
			if ("Alert".equals(name)) {
				code = alertStatus;
				StringBuilder sb = new StringBuilder("  Alert " + text(c, "Data"));
				String corr = text(c, "Correlator");
				if (!corr.isEmpty())
					sb.append(" correlator=").append(corr);
				print(sb.toString());
				for (Element it : children(c)) {
					if (!"Item".equals(it.getTagName()))
						continue;
					print("    item source=" + text(child(it, "Source"), "LocURI") + " type=" + text(child(it, "Meta"), "Type")
							+ " data=" + text(it, "Data"));
				}
			} else {
				for (Element it : children(c)) {
					if ("Item".equals(it.getTagName())) {
						String loc = text(child(it, "Source"), "LocURI");
						if (loc.isEmpty())
							loc = text(child(it, "Target"), "LocURI");
						print("  " + name + " " + loc + " = " + text(it, "Data"));
					}
				}
			}
			out.append("<Status><CmdID>").append(cmdId++).append("</CmdID><MsgRef>").append(esc(msgId)).append("</MsgRef><CmdRef>")
					.append(esc(id)).append("</CmdRef><Cmd>").append(name).append("</Cmd><Data>").append(code).append("</Data></Status>");
		}

		List<String> cmds;
		synchronized (queue) {
			cmds = new ArrayList<String>(queue);
			queue.clear();
		}
		for (String cmd : cmds) {
			out.append(cmd.replace(ID, String.valueOf(cmdId++)));
		}
		if (!clientCommands && cmds.isEmpty()) {
			print("  (no command: session ends)");
		}
		return reply(sessionId, source, out);
	}

	private byte[] reply(String sessionId, String source, StringBuilder out) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SyncML xmlns=\"SYNCML:SYNCML1.2\"><SyncHdr><VerDTD>1.2</VerDTD>"
				+ "<VerProto>DM/1.2</VerProto><SessionID>" + esc(sessionId) + "</SessionID><MsgID>" + (++serverMsgId) + "</MsgID>"
				+ "<Target><LocURI>" + esc(source) + "</LocURI></Target><Source><LocURI>" + esc(url()) + "</LocURI></Source>"
				+ "</SyncHdr><SyncBody>" + out + "<Final/></SyncBody></SyncML>";
		return xml.getBytes(StandardCharsets.UTF_8);
	}

	/** OMA DM 1.2 MD5 Cred: B64(H(B64(H(name:password)):nonce)), H = MD5, nonce = its decoded bytes. */
	private String md5Cred() {
		return new String(PushBuilder.md5B64(PushBuilder.digestInput(clientName, clientPassword, nonce).toByteArray()), StandardCharsets.US_ASCII);
	}

	private static String item(String path, String format, String value) {
		StringBuilder sb = new StringBuilder("<Item><Target><LocURI>" + esc(path) + "</LocURI></Target>");
		if (format != null)
			sb.append("<Meta><Format xmlns=\"syncml:metinf\">").append(format).append("</Format></Meta>");
		if (value != null)
			sb.append("<Data>").append(esc(value)).append("</Data>");
		return sb.append("</Item>").toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		byte[] data = in.readAllBytes();
		in.close();
		return data;
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		if (e == null)
			return list;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				list.add((Element) n);
		}
		return list;
	}

	private static Element child(Element e, String name) {
		for (Element c : children(e)) {
			if (name.equals(c.getTagName()))
				return c;
		}
		return null;
	}

	private static String text(Element e, String name) {
		Element c = child(e, name);
		return (c == null) ? "" : c.getTextContent().trim();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
