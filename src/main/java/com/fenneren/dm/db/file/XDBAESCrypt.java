/*
 * Encrypts and decrypts the stored server URLs and IMSIs. The AES key is the SHA-256 hash of the
 * given string key, so the same key string always gives the same AES key. AES/GCM authenticates
 * the data: text that is not a ciphertext of this key fails the tag check. The result is Base64
 * without line breaks of the 12-byte random IV followed by the ciphertext and tag. Neither method
 * throws: encryption failure gives null, decryption of anything that is not such a ciphertext
 * gives "".
 */
package com.fenneren.dm.db.file;

import android.util.Base64;

import com.fenneren.dm.agent.XDMDebug;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class XDBAESCrypt
{
	private static final String XDB_AES_TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int XDB_AES_IV_LEN = 12;
	private static final int XDB_AES_TAG_BITS = 128;

	private static SecretKeySpec xdbGetKey(String szKey) throws Exception
	{
		byte[] key = MessageDigest.getInstance("SHA-256").digest(szKey.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(key, "AES");
	}

	/**
	 * Returns Base64(IV + ciphertext + tag) of szPlain under szKey, or null when either is null or
	 * the cipher fails.
	 */
	public static String xdbEncryptorStrBase64(String szPlain, String szKey)
	{
		try
		{
			byte[] iv = new byte[XDB_AES_IV_LEN];
			new SecureRandom().nextBytes(iv);

			Cipher cipher = Cipher.getInstance(XDB_AES_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, xdbGetKey(szKey), new GCMParameterSpec(XDB_AES_TAG_BITS, iv));
			byte[] enc = cipher.doFinal(szPlain.getBytes(StandardCharsets.UTF_8));

			byte[] out = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(enc, 0, out, iv.length, enc.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return null;
	}

	/**
	 * Returns the plain text of szBase64 under szKey, or "" when it is not valid Base64, too short,
	 * made with another key or not a ciphertext at all (for example a plain URL or IMSI).
	 */
	public static String xdbDecryptorStrBase64(String szBase64, String szKey)
	{
		try
		{
			byte[] in = Base64.decode(szBase64, Base64.NO_WRAP);
			if (in.length < XDB_AES_IV_LEN + XDB_AES_TAG_BITS / 8)
				return "";

			Cipher cipher = Cipher.getInstance(XDB_AES_TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, xdbGetKey(szKey), new GCMParameterSpec(XDB_AES_TAG_BITS, in, 0, XDB_AES_IV_LEN));
			byte[] dec = cipher.doFinal(in, XDB_AES_IV_LEN, in.length - XDB_AES_IV_LEN);
			return new String(dec, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG("not an encrypted value");
		}
		return "";
	}
}
