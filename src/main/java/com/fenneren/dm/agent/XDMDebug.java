/*
 * Debug logging for the client through android.util.Log under the tag "XDM". Each line starts
 * with the calling class, method and line, so an empty message still shows where it came from.
 * Private lines (values such as numbers, nonces or operator data) are written only when the tag is
 * set to VERBOSE, for example with "setprop log.tag.XDM VERBOSE".
 */
package com.fenneren.dm.agent;

import android.util.Log;

public class XDMDebug {
	private static final String TAG = "XDM";

	public static void XDM_DEBUG(String szMsg) {
		Log.d(TAG, xdmDebugCaller() + szMsg);
	}

	public static void XDM_DEBUG_EXCEPTION(String szMsg) {
		Log.e(TAG, xdmDebugCaller() + szMsg);
	}

	public static void XDM_DEBUG_PRIVATE(String szMsg) {
		if (Log.isLoggable(TAG, Log.VERBOSE)) {
			Log.v(TAG, xdmDebugCaller() + szMsg);
		}
	}

	// Index 0 is this method, 1 the XDM_DEBUG* method and 2 its caller.
	private static String xdmDebugCaller() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		if (trace.length < 3) {
			return "";
		}
		StackTraceElement caller = trace[2];
		String szClass = caller.getClassName();
		szClass = szClass.substring(szClass.lastIndexOf('.') + 1);
		return "[" + szClass + "." + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
	}
}
