/*
 * Serializable profile list (the name keeps its "Proflie" spelling): the active profile index,
 * the three profile names, the network name and the saved notification / session state. The
 * constructor allocates the three name slots and both nested parts.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBProflieListInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int MagicNumber;
	public int nProxyIndex;
	public int Profileindex;
	public String[] ProfileName;
	public String m_szNetworkConnName;
	public String m_szSessionID;
	public long nDestoryNotiTime;
	public int nNotiEvent;
	public XDBSessionSaveInfo NotiResumeState;
	public int nNotiReSyncMode;
	public XDBUICResultKeepInfo tUicResultKeep;

	public XDBProflieListInfo()
	{
		MagicNumber = 0;
		nProxyIndex = 0;
		Profileindex = 0;
		ProfileName = new String[] {"", "", ""};
		m_szNetworkConnName = "";
		m_szSessionID = "";
		nDestoryNotiTime = 0;
		nNotiEvent = 0;
		NotiResumeState = new XDBSessionSaveInfo();
		nNotiReSyncMode = 0;
		tUicResultKeep = new XDBUICResultKeepInfo();
	}
}
