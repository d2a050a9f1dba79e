/*
 * Serializable record of lock-and-wipe state whose constructor gives every field a starting value,
 * so a fresh instance can be stored or read without null checks on its strings or wipe-list items.
 * It holds the current state, a two-entry wipe list, the operation codes, result-report details
 * and the status strings for the phone features it groups.
 */
package com.fenneren.dm.db.file;

import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;

import java.io.Serializable;

public class XDBLawmoInfo implements Serializable, XDMInterface, XLAWMOInterface
{
	private static final long serialVersionUID = 1L;
	
	public int nState;
	public XDBLawmoAvailableWipeListItemInfo InternalMem;
	public XDBLawmoAvailableWipeListItemInfo ExternalMem;
	public boolean bNotifyUser;
	/*
	 * LockAndWipe
	 */
	public int nOperation;
	public int nExtOperation;
	public String m_szPin;
	
	/*
	 * AdditionalFields
	 */
	public int nResultReportType;
	public String m_szResultReportSourceUri;
	public String m_szResultReportTargetUri;
	public String m_szResultCode;
	
	public int nAmtStaus;
	public boolean bRegistration;
	public boolean bSimChangeState;
	/*
	 * LockAndWipe
	 */
	public String m_szPassword;

	/*
	 * AdditionalFields
	 */
	/*
	 * LockMyPhone
	 */
	public String m_szLockMyPhoneMessages;
	
	/*
	 * CallRestriction
	 */
	public String m_szCallRestrictionPhoneNumber;
	public String m_szCallRestrictionStatus;
	
	/*
	 * RingMyPhone
	 */
	public String m_szRingMyPhoneStatus;
	public String m_szRingMyPhoneMessages;
	
	/*
	 * MessageCorrelator
	 */
	public String m_szCorrelator;
	
	public XDBLawmoInfo()
	{
		nState = XLAWMO_STATE_UNLOCKED;
		
		// The two wipe-list entries differ only in their default: internal memory starts with
		// bToBeWiped set and external memory does not, so unless changed only the internal entry
		// is flagged.
		InternalMem = new XDBLawmoAvailableWipeListItemInfo();
		InternalMem.m_szListItemName = "InternalMem";
		InternalMem.bToBeWiped = true;
		
		ExternalMem = new XDBLawmoAvailableWipeListItemInfo();
		ExternalMem.m_szListItemName = "ExternalMem";
		ExternalMem.bToBeWiped = false;
		
		bNotifyUser = false;
		
		nOperation = XLAWMO_OPERATION_UNLOCK;
		nExtOperation = XLAWMO_OPERATION_UNLOCK;
		m_szPin = "00000000";
		
		nResultReportType = 1;
		m_szResultReportSourceUri = "";
		m_szResultReportTargetUri = "";
		m_szResultCode = "";
		
		nAmtStaus = XLAWMO_STATUS_AMT_OFF;
		bRegistration = false;
		bSimChangeState = false;
		
		m_szPassword = "";
		
		// Every string field starts non-null, either empty or, for the two status strings, "10".
		m_szLockMyPhoneMessages = "";
		
		m_szCallRestrictionPhoneNumber = "";
		m_szCallRestrictionStatus = XLAWMO_EXT_STATUS_STOP;
		
		m_szRingMyPhoneStatus = XLAWMO_EXT_STATUS_STOP;
		m_szRingMyPhoneMessages = "";
		m_szCorrelator = "";
		
	}
}
