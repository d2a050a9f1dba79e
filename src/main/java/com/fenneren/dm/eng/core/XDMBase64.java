/*
 * Base64 decoding for the engine (push data, server nonces, LAWMO messages). Line breaks and other
 * white space in the input are skipped; input that is not Base64 gives null.
 */
package com.fenneren.dm.eng.core;

import android.util.Base64;

import com.fenneren.dm.agent.XDMDebug;

public class XDMBase64 {
	public static byte[] xdmBase64Decode(byte[] pInput) {
		if (pInput == null) {
			return null;
		}
		try {
			return Base64.decode(pInput, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			return null;
		}
	}
}
