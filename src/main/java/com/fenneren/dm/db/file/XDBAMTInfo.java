/*
 * Serializable mobile tracking record, one row of the MobileTracking table: the last GPS and
 * cell (NonGPS) position, the pending operation, the result report and the tracking policy and
 * status. Every string starts empty except the status, which starts as stopped.
 */
package com.fenneren.dm.db.file;

import com.fenneren.dm.interfaces.XAMTInterface;

import java.io.Serializable;

public class XDBAMTInfo implements Serializable, XAMTInterface
{
	private static final long serialVersionUID = 1L;

	/*
	 * GPS
	 */
	public String m_szGpsIsValid;
	public String m_szGpsLatitude;
	public String m_szGpsLogitude;
	public String m_szGpsAltitude;
	public String m_szGpsSpeed;
	public String m_szGpsCourse;
	public String m_szGpsHorizontalUncertainty;
	public String m_szGpsVerticalUncertainty;
	public String m_szGpsDate;

	/*
	 * NonGPS
	 */
	public String m_szNonGpsIsValid;
	public String m_szNonGpsCellId;
	public String m_szNonGpsLAC;
	public String m_szNonGpsMNC;
	public String m_szNonGpsMCC;

	/*
	 * Operation and result report
	 */
	public int nOperation;
	public int nResultReportType;
	public String m_szResultReportSourceUri;
	public String m_szResultReportTargetUri;
	public String m_szResultCode;

	/*
	 * Policy and status
	 */
	public String m_szPolicyStartDate;
	public String m_szPolicyEndDate;
	public String m_szPolicyInterval;
	public String m_szMobileTrackingStatus;

	public XDBAMTInfo()
	{
		m_szGpsIsValid = "";
		m_szGpsLatitude = "";
		m_szGpsLogitude = "";
		m_szGpsAltitude = "";
		m_szGpsSpeed = "";
		m_szGpsCourse = "";
		m_szGpsHorizontalUncertainty = "";
		m_szGpsVerticalUncertainty = "";
		m_szGpsDate = "";

		m_szNonGpsIsValid = "";
		m_szNonGpsCellId = "";
		m_szNonGpsLAC = "";
		m_szNonGpsMNC = "";
		m_szNonGpsMCC = "";

		nOperation = XAMT_OPERATION_NONE;
		nResultReportType = 1;
		m_szResultReportSourceUri = "";
		m_szResultReportTargetUri = "";
		m_szResultCode = "";

		m_szPolicyStartDate = "";
		m_szPolicyEndDate = "";
		m_szPolicyInterval = "";
		m_szMobileTrackingStatus = XAMT_EXT_STATUS_STOP;
	}
}
