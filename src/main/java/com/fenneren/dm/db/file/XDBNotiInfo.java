/*
 * Serializable notification record of row id, application id, UI mode, session id and server id.
 * The constructor sets uiMode to 1 and the rest to zero or empty.
 */
package com.fenneren.dm.db.file;

import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XNOTIInterface;

import java.io.Serializable;

public class XDBNotiInfo implements Serializable, XDMInterface, XNOTIInterface
{
	private static final long serialVersionUID = 1L;
	
	public int		rowId;
	public int 		appId; 
	public int 		uiMode;
	public String   m_szSessionId;
	public String   m_szServerId;
	
	public XDBNotiInfo()
	{
		rowId		= 0;
		appId 		= 0;
		uiMode		= XNOTI_MODE_NOT_SPECIFIED;
		m_szSessionId = "";
		m_szServerId  = "";
	}
}
