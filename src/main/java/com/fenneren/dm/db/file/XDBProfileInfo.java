/*
 * Serializable DM server profile, one per profile row (slots 0..2): server address with its _Org
 * copy, credentials, nonces, auth types and the profile name. The connection reference comes from
 * the network table, not from the profile row. The constructor leaves no string or part null.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBProfileInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int MagicNumber;
	public String Protocol;
	public int ObexType;
	public String UserName;
	public String Password;
	public int ServerPort;
	public String ServerIP;
	public String Path;
	public String AppID;
	public String AuthLevel;
	public String ServerAuthLevel;
	public String PrefConRef;
	public String ServerID;
	public String ServerPwd;
	public String ClientNonce;
	public String ServerNonce;
	public String ServerUrl;
	public int AuthType;
	public int nServerAuthType;
	public int nNetworkConnIndex;
	public String ProfileName;
	public XDBInfoConRef ConRef;
	public XDBNetConProfileBackup ConBackup;
	public boolean bChangedProtocol;

	public String ServerUrl_Org;
	public String ServerIP_Org;
	public int ServerPort_Org;
	public String Protocol_Org;
	public String Path_Org;

	public XDBProfileInfo()
	{
		MagicNumber = 0;
		Protocol = "";
		ObexType = 0;
		UserName = "";
		Password = "";
		ServerPort = 0;
		ServerIP = "";
		Path = "";
		AppID = "";
		AuthLevel = "";
		ServerAuthLevel = "";
		PrefConRef = "";
		ServerID = "";
		ServerPwd = "";
		ClientNonce = "";
		ServerNonce = "";
		ServerUrl = "";
		AuthType = 0;
		nServerAuthType = 0;
		nNetworkConnIndex = 0;
		ProfileName = "";
		ConRef = new XDBInfoConRef();
		ConBackup = new XDBNetConProfileBackup();
		bChangedProtocol = false;

		ServerUrl_Org = "";
		ServerIP_Org = "";
		ServerPort_Org = 0;
		Protocol_Org = "";
		Path_Org = "";
	}
}
