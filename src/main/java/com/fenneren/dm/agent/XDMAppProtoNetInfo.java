/*
 * Network profile of the DM connection as the transport exchanges it: account name, connection
 * settings (APN and proxy) and the PAP id and password. The constructor creates both parts, so
 * none is null; the context is not kept. g_bExistApn tells whether the transport found the DM APN
 * on the device; it stays false until the transport sets it.
 */
package com.fenneren.dm.agent;

import android.content.Context;

public class XDMAppProtoNetInfo {
	public static boolean g_bExistApn = false;

	public String szAccountName = "";
	public XDMAppConnectSetting napAddr;
	public XDMAuthInfo authInfo;

	public XDMAppProtoNetInfo(Context context) {
		napAddr = new XDMAppConnectSetting();
		authInfo = new XDMAuthInfo();
	}

	public static boolean xdmAgentAppGetExistApn() {
		return g_bExistApn;
	}

	/**
	 * PAP authentication of the network profile.
	 */
	public static class XDMAuthInfo {
		public String szId = "";
		public String szPasswd = "";
	}
}
