/*
 * OMA DM authentication digests, returned as Base64 text (no line breaks): the Cred data of a
 * package and the digest of a notification (package #0). Auth type 0 (Basic) gives
 * B64(user:password); type 1 (MD5) gives B64(H(B64(H(user:password)):nonce)), and with a body
 * B64(H(B64(H(user:password)):nonce:B64(H(body)))), the DM 1.2 notification digest. H is MD5 and
 * the nonce is taken as the decoded bytes. Returns null on a missing user/password or MD5 failure.
 */
package com.fenneren.dm.eng.core;

import android.util.Base64;

import com.fenneren.dm.agent.XDMDebug;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

public class XDMAuth {
	public static final int XDM_AUTH_TYPE_BASIC = 0;
	public static final int XDM_AUTH_TYPE_MD5 = 1;

	public static String xdmAuthMakeDigest(int nAuthType, String szUserName, String szPassword, byte[] pNonce, int nNonceLen,
			byte[] pPacketBody, int nBodyLen) {
		if (szUserName == null || szPassword == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("user name or password is null");
			return null;
		}

		byte[] pCred = (szUserName + ":" + szPassword).getBytes();
		if (nAuthType == XDM_AUTH_TYPE_BASIC) {
			return Base64.encodeToString(pCred, Base64.NO_WRAP);
		}

		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			buf.write(xdmAuthMd5B64(pCred, pCred.length));
			buf.write(':');
			if (pNonce != null) {
				buf.write(pNonce, 0, nNonceLen);
			}
			if (pPacketBody != null && nBodyLen > 0) {
				buf.write(':');
				buf.write(xdmAuthMd5B64(pPacketBody, nBodyLen));
			}
			byte[] pData = buf.toByteArray();
			return new String(xdmAuthMd5B64(pData, pData.length));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			return null;
		}
	}

	private static byte[] xdmAuthMd5B64(byte[] pData, int nLen) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(pData, 0, nLen);
		return Base64.encode(md5.digest(), Base64.NO_WRAP);
	}
}
