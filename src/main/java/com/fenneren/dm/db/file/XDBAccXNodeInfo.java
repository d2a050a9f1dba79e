/*
 * Serializable AccX node, one row of the accxlistnode table: account, application address and
 * port, client and server application auth, and the connection reference name.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBAccXNodeInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String m_szAccount;
	public String m_szAppAddr;
	public String m_szAppAddrPort;
	public String m_szClientAppAuth;
	public String m_szServerAppAuth;
	public String m_szToConRef;

	public XDBAccXNodeInfo()
	{
		m_szAccount = "";
		m_szAppAddr = "";
		m_szAppAddrPort = "";
		m_szClientAppAuth = "";
		m_szServerAppAuth = "";
		m_szToConRef = "";
	}
}
