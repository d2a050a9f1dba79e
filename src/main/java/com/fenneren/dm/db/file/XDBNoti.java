/*
 * Static helpers that store and fetch the notification record, an XDBNotiInfo, through XDB under
 * the fixed id 250. Every method catches any exception and only logs it. Callers see a failure
 * only through the return value: false, a default object or null, depending on the method.
 */
package com.fenneren.dm.db.file;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.sql.XNOTIDbSql;
import com.fenneren.dm.interfaces.XDBInterface;
import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XNOTIInterface;

public class XDBNoti implements XDMInterface, XNOTIInterface, XDBInterface, XNOTIDbSql
{
	/**
	 * Reuses the given object when there is one and resets it to the values the XDBNotiInfo
	 * constructor sets. The exception is rowId, which is left as it was.
	 */
	public static Object xdbNotiInitNVM(Object NVMNotiInfo)
	{
		XDBNotiInfo NotiInfo = (XDBNotiInfo)NVMNotiInfo;
		if(null == NotiInfo)
			NotiInfo = new XDBNotiInfo();
		else
		{
			NotiInfo.appId = 0;
			NotiInfo.uiMode = XNOTI_MODE_NOT_SPECIFIED;
			NotiInfo.m_szSessionId = "";
			NotiInfo.m_szServerId = "";
		}

		return NotiInfo;
	}

	public static boolean xdbNotiExistInfo()
	{
		boolean		ret = false;
		
		try
		{
			ret = XDB.xdbGetExists(E2P_XNOTI_INFO);
		}
		catch(Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}	
		
		XDMDebug.XDM_DEBUG("" + Boolean.toString(ret));
		return ret;
	}
	
	public static void xdbNotiInsertInfo(Object Obj)
	{
		XDBNotiInfo	NotiInfo = (XDBNotiInfo) Obj;
		
		XDMDebug.XDM_DEBUG_PRIVATE("" + NotiInfo.appId + ", "
				+ NotiInfo.uiMode + ", " + NotiInfo.m_szSessionId);
		
		try
		{
			XDB.xdbInsert(E2P_XNOTI_INFO, NotiInfo);
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}
	
	public static void xdbNotiDeleteSessionId(String szSessionId)
	{
		try
		{
			XDMDebug.XDM_DEBUG_PRIVATE(szSessionId);
			// Deletes by the key name "sessinoId" and the given value; a value with no match
			// deletes nothing.
			XDB.xdbDelete(E2P_XNOTI_INFO, XNOTI_DB_SQL_SESSIONID, szSessionId);
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}
	
	public static void xdbNotiSetInfo(Object Obj)
	{
		XDBNotiInfo	NotiInfo = (XDBNotiInfo) Obj;
		
		try
		{
			XDB.xdbWrite(E2P_XNOTI_INFO, NotiInfo);
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}
	
	public static XDBNotiInfo xdbNotiGetInfo()
	{
		XDBNotiInfo	NotiInfo	= new XDBNotiInfo ();
		
		try
		{
			// If XDB throws, the default-constructed object above is returned. If the read itself
			// yields null, null is returned.
			NotiInfo = (XDBNotiInfo)XDB.xdbRead (E2P_XNOTI_INFO);
			
			if (NotiInfo != null)
			{
				XDMDebug.XDM_DEBUG_PRIVATE(String.format("%d, %d, %s",
						NotiInfo.appId, NotiInfo.uiMode, NotiInfo.m_szSessionId));
			}
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
		
		return NotiInfo;
	}
	
	public static XDBNotiInfo xdbNotiGetInfo(int rowId)
	{
		XDBNotiInfo	NotiInfo = new XDBNotiInfo ();
		
		try
		{
			NotiInfo = (XDBNotiInfo)XDB.xdbRead (E2P_XNOTI_INFO, rowId);
			
			if (NotiInfo != null)
			{
				XDMDebug.XDM_DEBUG_PRIVATE(String.format("%d %d, %d, %s",
						NotiInfo.rowId, NotiInfo.appId, NotiInfo.uiMode,
						NotiInfo.m_szSessionId));
			}
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
			// Unlike the no-argument version, a failed read here returns null rather than a
			// default object.
			NotiInfo = null;
		}
		
		return NotiInfo;
	}
}
