/*
 * Factory bootstrap data of the three DM server profiles (slots 0..2), written into a profile
 * record when xdbDMffs_Init creates its row. Every field that is stored is set, so one record
 * object can be filled for each slot in turn. The server URL is split into address, port, path
 * and protocol by XTPHttpUtil.xtpURLParser, the same way xdbChangeLawmoServerInfo splits it, and
 * the _Org copies start equal to the current values. Nonces are stored as Base64.
 */
package com.fenneren.dm.db.file;

import android.util.Base64;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.tp.XTPHttpUtil;

public class XDBFactoryBootstrap
{
	private static final String XDB_FB_SERVER_URL = "https://dm.service.example/v1/sdm/magicsync/dm";
	/* Auth_Type: 0 Basic, 1 MD5, 2 HMAC */
	private static final int XDB_FB_AUTH_TYPE_MD5 = 1;

	/**
	 * Fills info with the factory data of slot nProfileIndex (0..2) and returns it; any other
	 * index is logged and info is returned unchanged.
	 */
	public static Object xdbFBGetFactoryBootstrapData(XDBProfileInfo info, int nProfileIndex)
	{
		if (info == null)
			info = new XDBProfileInfo();

		if (nProfileIndex < 0 || nProfileIndex > 2)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION("wrong profile index : " + nProfileIndex);
			return info;
		}

		String szSlot = String.valueOf(nProfileIndex + 1);
		XDBUrlInfo urlInfo = XTPHttpUtil.xtpURLParser(XDB_FB_SERVER_URL);

		info.ProfileName = "server" + szSlot;
		info.ServerID = "server" + szSlot;
		info.ServerPwd = "server" + szSlot + "pwd";
		info.ServerNonce = xdbFBBase64("server" + szSlot + "nonce");
		info.UserName = "client" + szSlot;
		info.Password = "client" + szSlot + "pwd";
		info.ClientNonce = xdbFBBase64("client" + szSlot + "nonce");
		info.AuthType = XDB_FB_AUTH_TYPE_MD5;
		info.nServerAuthType = XDB_FB_AUTH_TYPE_MD5;
		info.AuthLevel = "CLCRED";
		info.ServerAuthLevel = "SRVCRED";
		info.AppID = "w7";
		info.PrefConRef = "";
		info.ObexType = 0;
		info.nNetworkConnIndex = 0;

		info.ServerUrl = urlInfo.pURL;
		info.ServerIP = urlInfo.pAddress;
		info.ServerPort = urlInfo.nPort;
		info.Path = urlInfo.pPath;
		info.Protocol = urlInfo.pProtocol;
		info.ServerUrl_Org = urlInfo.pURL;
		info.ServerIP_Org = urlInfo.pAddress;
		info.ServerPort_Org = urlInfo.nPort;
		info.Path_Org = urlInfo.pPath;
		info.Protocol_Org = urlInfo.pProtocol;
		info.bChangedProtocol = false;

		return info;
	}

	private static String xdbFBBase64(String szText)
	{
		return Base64.encodeToString(szText.getBytes(), Base64.NO_WRAP);
	}
}
