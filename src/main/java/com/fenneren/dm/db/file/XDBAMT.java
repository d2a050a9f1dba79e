/*
 * Static helpers for the mobile tracking (AMT) record, the twin of XDBLawmo's operation
 * functions: the default record that xdbDMffs_Init stores, and the pending operation kept in slot
 * 315 of the XDB store. Store exceptions are logged and swallowed; the getter then falls back to
 * no operation.
 */
package com.fenneren.dm.db.file;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.interfaces.XAMTInterface;
import com.fenneren.dm.interfaces.XDBInterface;
import com.fenneren.dm.interfaces.XDMInterface;

import java.io.Serializable;

public class XDBAMT implements Serializable, XDMInterface, XDBInterface, XAMTInterface
{
	private static final long serialVersionUID = 1L;

	/**
	 * Takes an existing record to reset or null. Null yields a fresh XDBAMTInfo; a non-null record
	 * gets every field set back to the constructor's defaults in place and is returned.
	 */
	public static Object xdbAmtInitNVM(Object obj)
	{
		XDBAMTInfo nvmAmtInfo = (XDBAMTInfo) obj;

		if (nvmAmtInfo == null)
		{
			nvmAmtInfo = new XDBAMTInfo();
		}
		else
		{
			XDBAMTInfo defInfo = new XDBAMTInfo();
			nvmAmtInfo.m_szGpsIsValid = defInfo.m_szGpsIsValid;
			nvmAmtInfo.m_szGpsLatitude = defInfo.m_szGpsLatitude;
			nvmAmtInfo.m_szGpsLogitude = defInfo.m_szGpsLogitude;
			nvmAmtInfo.m_szGpsAltitude = defInfo.m_szGpsAltitude;
			nvmAmtInfo.m_szGpsSpeed = defInfo.m_szGpsSpeed;
			nvmAmtInfo.m_szGpsCourse = defInfo.m_szGpsCourse;
			nvmAmtInfo.m_szGpsHorizontalUncertainty = defInfo.m_szGpsHorizontalUncertainty;
			nvmAmtInfo.m_szGpsVerticalUncertainty = defInfo.m_szGpsVerticalUncertainty;
			nvmAmtInfo.m_szGpsDate = defInfo.m_szGpsDate;
			nvmAmtInfo.m_szNonGpsIsValid = defInfo.m_szNonGpsIsValid;
			nvmAmtInfo.m_szNonGpsCellId = defInfo.m_szNonGpsCellId;
			nvmAmtInfo.m_szNonGpsLAC = defInfo.m_szNonGpsLAC;
			nvmAmtInfo.m_szNonGpsMNC = defInfo.m_szNonGpsMNC;
			nvmAmtInfo.m_szNonGpsMCC = defInfo.m_szNonGpsMCC;
			nvmAmtInfo.nOperation = defInfo.nOperation;
			nvmAmtInfo.nResultReportType = defInfo.nResultReportType;
			nvmAmtInfo.m_szResultReportSourceUri = defInfo.m_szResultReportSourceUri;
			nvmAmtInfo.m_szResultReportTargetUri = defInfo.m_szResultReportTargetUri;
			nvmAmtInfo.m_szResultCode = defInfo.m_szResultCode;
			nvmAmtInfo.m_szPolicyStartDate = defInfo.m_szPolicyStartDate;
			nvmAmtInfo.m_szPolicyEndDate = defInfo.m_szPolicyEndDate;
			nvmAmtInfo.m_szPolicyInterval = defInfo.m_szPolicyInterval;
			nvmAmtInfo.m_szMobileTrackingStatus = defInfo.m_szMobileTrackingStatus;
		}

		return nvmAmtInfo;
	}

	/**
	 * @fn xdbAmtSetOperation
	 * @brief Stores the pending AMT operation (slot 315).
	 * @param nOperation
	 */
	public static void xdbAmtSetOperation(int nOperation)
	{
		try
		{
			XDB.xdbWrite(E2P_XAMT_OPERATION, Integer.valueOf(nOperation));
			XDMDebug.XDM_DEBUG("nOperation = " + nOperation);
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	/**
	 * @fn xdbAmtGetDBOperation
	 * @brief Reads the stored AMT operation; XAMT_OPERATION_NONE when nothing is stored.
	 * @return nOperation
	 */
	public static int xdbAmtGetDBOperation()
	{
		Object obj = null;
		int nOperation = XAMT_OPERATION_NONE;

		try
		{
			obj = XDB.xdbRead(E2P_XAMT_OPERATION);
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (obj != null)
		{
			nOperation = ((Integer) obj).intValue();
		}
		XDMDebug.XDM_DEBUG("xdbAmtGetDBOperation: " + nOperation);
		return nOperation;
	}
}
