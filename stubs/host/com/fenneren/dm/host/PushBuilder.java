/*
 * Stand-in for what the DM server does to push: builds the OMA DM 1.2 notification (package #0)
 * for a profile's server id and credentials, and the Base64 text the IP_PUSH_DM_NOTI_RECEIVED
 * broadcast carries in its "pdus" extra. It plays the server, so it computes the digest itself
 * (plain Java MD5/Base64) rather than through the app's classes:
 * digest = H(B64(H(serverId:password)):nonce:B64(H(trigger))), H = MD5, nonce = decoded bytes.
 */
package com.fenneren.dm.host;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class PushBuilder {
	/** ui-mode values on the wire (2 bits) */
	public static final int UI_NOT_SPECIFIED = 0;
	public static final int UI_BACKGROUND = 1;
	public static final int UI_INTERACTIVE = 3;

	private static final int VERSION_12 = 12;

	private PushBuilder() {
	}

	/**
	 * Package #0: 16-byte digest, version 1.2 (10 bits), ui-mode (2), initiator server (1),
	 * 27 reserved bits, session id (16), server id length (8), server id. nonceBase64 is the
	 * server nonce as the profile stores it (Base64 text).
	 */
	public static byte[] build(String serverId, String serverPwd, String nonceBase64, int sessionId, int uiMode) {
		byte[] id = serverId.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream trigger = new ByteArrayOutputStream();
		trigger.write(VERSION_12 >> 2);
		trigger.write(((VERSION_12 & 0x03) << 6) | ((uiMode & 0x03) << 4) | (1 << 3));
		trigger.write(0);
		trigger.write(0);
		trigger.write(0);
		trigger.write((sessionId >> 8) & 0xFF);
		trigger.write(sessionId & 0xFF);
		trigger.write(id.length);
		trigger.write(id, 0, id.length);
		byte[] body = trigger.toByteArray();

		ByteArrayOutputStream in = digestInput(serverId, serverPwd, nonceBase64);
		in.write(':');
		in.writeBytes(md5B64(body));

		ByteArrayOutputStream pkg = new ByteArrayOutputStream();
		pkg.writeBytes(md5(in.toByteArray()));
		pkg.writeBytes(body);
		return pkg.toByteArray();
	}

	/** The "pdus" extra of the IP push broadcast: Base64 text of the given package, as bytes. */
	public static byte[] pdus(byte[] pkg0) {
		return Base64.getEncoder().encode(pkg0);
	}

	/** B64(H(name:password)):nonce, where an OMA DM MD5 digest's input begins (also the server's Cred check). */
	static ByteArrayOutputStream digestInput(String name, String password, String nonceBase64) {
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		in.writeBytes(md5B64((name + ":" + password).getBytes(StandardCharsets.UTF_8)));
		in.write(':');
		in.writeBytes(Base64.getDecoder().decode(nonceBase64));
		return in;
	}

	static byte[] md5B64(byte[] data) {
		return Base64.getEncoder().encode(md5(data));
	}

	private static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
