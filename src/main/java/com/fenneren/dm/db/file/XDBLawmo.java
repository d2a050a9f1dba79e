/*
 * Saves and loads the lock-and-wipe settings of a device management session. Each value goes into
 * a numbered slot of the XDB store: slot 200 holds the whole XDBLawmoInfo record, and slots 201 to
 * 223 hold single fields. Some values live only in static fields, and a key/value table is reached
 * through an Android content provider. Every setter writes with XDB.xdbWrite, and the matching
 * getter must read the same slot number with XDB.xdbRead. Store exceptions are logged and
 * swallowed, and getters then fall back to a default. The DSM result methods insert or update
 * provider rows keyed by the Key column.
 */
package com.fenneren.dm.db.file;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.interfaces.XDBInterface;
import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;

import java.io.File;
import java.io.Serializable;

/**
 *
 * @file XDBLawmo.java
 *
 */
public class XDBLawmo implements Serializable, XDMInterface, XDBInterface, XLAWMOInterface {
	private static final long serialVersionUID =1;
	
	/**
	 * Cached copy of the last operation written through xdbLawmoSetLawmoOperation.
	 * xdbLawmoGetLawmoOperation returns this value, not the stored slot 207, so it reads 0 in a
	 * new process until the setter runs.
	 */
	private static int gLawmoOperation = 0;
	/**
	 * Wipe and forwarding flags held only in memory and shared by all callers. Nothing here writes
	 * them to XDB, so they are false again after the process restarts.
	 */
	private static boolean bExternalWiped = false;
	private static boolean bSIMWiped = false;
	private static boolean bCallForwardingEnabled = false;
	private static boolean bSMSForwardingEnabled = false;
	private static boolean bCallForwardingDisabled = false;
	private static boolean bSMSForwardingDisabled = false;
	/**
	 * Forwarding number strings kept in memory beside the flags above. They start empty and hold
	 * whatever the setters were given, including null.
	 */
	private static String m_szCallForwardingNumbers = "";
	private static String m_szSMSForwardingNumbers = "";
	
	
	/**
	 * Column names of the provider table, used both in the selection "Key = ?" and in the
	 * ContentValues of the DSM result methods.
	 */
	static final String sKEY = "Key";
	static final String sVALUE = "Value";
	
	// URLs
    static final Uri URI = Uri.parse ( "content://com.sec.dsm.system.dsmcontentprovider/dsm" );
    
	/**
	 * @fn xdbLawmoInitNVMLawmoInfo
	 * @brief 
	 * @param obj
	 * @return obj
	 */
	public static Object xdbLawmoInitNVMLawmoInfo(Object obj) {
		// Takes either an existing record to reset or null. A null argument yields a fresh
		// XDBLawmoInfo whose field values come from its own constructor. A non-null record has
		// every field below overwritten in place and is returned as the same object.
		XDBLawmoInfo nvmLawmoInfo;
		nvmLawmoInfo = (XDBLawmoInfo) obj;

		if (nvmLawmoInfo == null) {
			nvmLawmoInfo = new XDBLawmoInfo();
		} else {
			// Reset leaves the device unlocked, marks internal memory as the only wipe target, and
			// clears all message, status, report and correlator strings to empty.
			nvmLawmoInfo.nState = XLAWMO_STATE_UNLOCKED;
			nvmLawmoInfo.InternalMem.m_szListItemName = "InternalMem";
			nvmLawmoInfo.InternalMem.bToBeWiped = true;
			
			nvmLawmoInfo.ExternalMem.m_szListItemName = "ExternalMem";
			nvmLawmoInfo.ExternalMem.bToBeWiped = false;
			
			nvmLawmoInfo.bNotifyUser = false;
			// The external operation starts equal to the operation, 3. This is the same value that
			// xdbLawmoGetDbLawmoOperation and xdbLawmoGetExtOperation return when their slot is
			// empty.
			nvmLawmoInfo.nOperation = XLAWMO_OPERATION_UNLOCK;
			nvmLawmoInfo.nExtOperation = nvmLawmoInfo.nOperation;
			nvmLawmoInfo.m_szPin = "00000000";
			nvmLawmoInfo.nResultReportType = 1;
			nvmLawmoInfo.m_szResultReportSourceUri = "";
			nvmLawmoInfo.m_szResultReportTargetUri = "";
			nvmLawmoInfo.m_szResultCode = "";
			nvmLawmoInfo.nAmtStaus = XLAWMO_STATUS_AMT_OFF;
			nvmLawmoInfo.bRegistration = false;
			nvmLawmoInfo.bSimChangeState = false;
			nvmLawmoInfo.m_szPassword = "";
			nvmLawmoInfo.m_szLockMyPhoneMessages = "";
			nvmLawmoInfo.m_szCallRestrictionPhoneNumber = "";
			nvmLawmoInfo.m_szCallRestrictionStatus = "";
			nvmLawmoInfo.m_szRingMyPhoneStatus = "";
			nvmLawmoInfo.m_szRingMyPhoneMessages = "";
			nvmLawmoInfo.m_szCorrelator = "";
		}
		
		// Runs on both branches. xdbLawmoCheckRegFile deletes the marker file it finds, so only
		// the first call after the file appears sees true; later calls get false unless the file
		// is created again.
		nvmLawmoInfo.bRegistration = xdbLawmoCheckRegFile();

		return nvmLawmoInfo;
	}

	/*
	 * SetInfo
	 */
	/**
	 * @fn xdbLawmoSetInfo
	 * @brief Set LawmoInfo. XDB internal method.
	 * @param nvmLawmoInfo
	 */
	public static void xdbLawmoSetInfo(Object nvmLawmoInfo) {
		// Writes only slot 200 as one object. The per-field setters below use their own slots, so
		// updating the record here does not go through them.
		XDBLawmoInfo lawmoInfo = (XDBLawmoInfo) nvmLawmoInfo;
		try {
			XDB.xdbWrite(E2P_XLAWMO_INFO, lawmoInfo);

		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	/*
	 * Get Info
	 */
	/**
	 * @fn xdbLawmoGetInfo
	 * @brief Get LawmoInfo. XDB internal method.
	 */
	public static XDBLawmoInfo xdbLawmoGetInfo() {

		XDBLawmoInfo nvmLawmoInfo = null;

		try {
			// Yields null if the read throws or the slot is empty. A stored object of another type
			// makes the cast throw, which is caught and also leaves null.
			nvmLawmoInfo = (XDBLawmoInfo) XDB.xdbRead(E2P_XLAWMO_INFO);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}

		return nvmLawmoInfo;
	}
	
	/**
	 * @fn xdbLawmoSetState
	 * @brief
	 * @param state
	 */
	public static void xdbLawmoSetState(int state) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_STATE,new Integer(state));

		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetState
	 * @brief 
	 * @return 
	 */
	public static int xdbLawmoGetState(){
		Object obj = null;
		// Unlocked is the result when the read throws or the slot is empty. The stored Integer is
		// unboxed only when one is present.
		int nState = XLAWMO_STATE_UNLOCKED;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_STATE);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (obj != null) {
			nState = ((Integer) obj).intValue();
			XDMDebug.XDM_DEBUG("LawmoState: " + nState);
		}
		return nState;
	}
	
	
	/**
	 * @fn xdbLawmoSetInternalMemListItemName
	 * @brief Set ListItemName Internal memory
	 * @param szListItemName
	 */
	public static void xdbLawmoSetInternalMemListItemName(String szListItemName) {
		try {
			// Stores the name as given, null included; the getter casts the slot back to String.
			XDB.xdbWrite(E2P_XLAWMO_INTERNALMEM_LISTITEMNAME, szListItemName);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetInternalMemListItemName
	 * @brief Get ListItemName Internal memory
	 * @return szListItemName
	 */
	public static String xdbLawmoGetInternalMemListItemName(){
		String szListItemName = "";
		
		try {
			// The empty default survives only when the read throws. If the slot is empty, null is
			// returned instead.
			szListItemName = (String)XDB.xdbRead(E2P_XLAWMO_INTERNALMEM_LISTITEMNAME);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return szListItemName;
	}
	
	/**
	 * @fn xdbLawmoSetInternalMemToBeWiped
	 * @brief ToBeWiped Internal memory
	 * @param state
	 */
	public static void xdbLawmoSetInternalMemToBeWiped(boolean state) {
		try {
			// A Boolean object is stored, so the matching getter casts the slot back to Boolean.
			XDB.xdbWrite(E2P_XLAWMO_INTERNALMEM_TOBEWIPED,new Boolean(state));

		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetInternalMemToBeWiped
	 * @brief 
	 * @return 
	 */
	public static boolean xdbLawmoGetInternalMemToBeWiped(){
		Object obj = null;
		boolean bToBeWiped = false;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_INTERNALMEM_TOBEWIPED);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		// A Boolean's hashCode is 1231 for true and 1237 for false, so for a stored Boolean this
		// test passes and the stored value decides. False comes back only when the slot is empty
		// or the read failed.
		if (obj != null && obj.hashCode() != 0) {
			bToBeWiped = ((Boolean) obj).booleanValue();
			XDMDebug.XDM_DEBUG("InternalMemToBeWiped: " + bToBeWiped);
		}
		return bToBeWiped;
	}
	
	/**
	 * @fn xdbLawmoSetExternalMemListItemName
	 * @brief Set ListItemName External memory
	 * @param szListItemName
	 */
	public static void xdbLawmoSetExternalMemListItemName(String szListItemName) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_EXTERNALMEM_LISTITEMNAME, szListItemName);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetExternalMemListItemName
	 * @brief Get ListItemName External memory
	 * @return szListItemName
	 */
	public static String xdbLawmoGetExternalMemListItemName(){
		String szListItemName = "";
		
		try {
			// Same rule as the internal-memory name: null for an empty slot, "" only when the read
			// throws.
			szListItemName = (String)XDB.xdbRead(E2P_XLAWMO_EXTERNALMEM_LISTITEMNAME);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return szListItemName;
	}
	
	/**
	 * @fn xdbLawmoSetExternalMemToBeWiped
	 * @brief ToBeWiped External memory
	 * @param state
	 */
	public static void xdbLawmoSetExternalMemToBeWiped(boolean state) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_EXTERNALMEM_TOBEWIPED,new Boolean(state));

		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetExternalMemToBeWiped
	 * @brief 
	 * @return 
	 */
	public static boolean xdbLawmoGetExternalMemToBeWiped(){
		Object obj = null;
		boolean bToBeWiped = false;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_EXTERNALMEM_TOBEWIPED);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		// Same null and hashCode test as the internal-memory getter: the stored Boolean decides,
		// otherwise false.
		if (obj != null && obj.hashCode() != 0) {
			bToBeWiped = ((Boolean) obj).booleanValue();
			XDMDebug.XDM_DEBUG("InternalMemToBeWiped: " + bToBeWiped);
		}
		return bToBeWiped;
	}
	
	/**
	 * @fn xdbLawmoSetNotifyUser
	 * @brief 
	 * @param state
	 */
	public static void xdbLawmoSetNotifyUser(boolean state) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_NOTIFYUSER,new Boolean(state));

		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetNotifyUser
	 * @brief 
	 * @return 
	 */
	public static boolean xdbLawmoGetNotifyUser(){
		Object obj = null;
		boolean bNotifyUser = false;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_NOTIFYUSER);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		// Notify defaults to false when nothing has been stored.
		if (obj != null && obj.hashCode() != 0) {
			bNotifyUser = ((Boolean) obj).booleanValue();
			XDMDebug.XDM_DEBUG("NotifyUser: " + bNotifyUser);
		}
		return bNotifyUser;
	}
	
	/**
	 * @fn xdbLawmoSetLawmoOperation
	 * @brief 
	 * @param nOperation
	 */
	public static void xdbLawmoSetLawmoOperation(int nOperation) {
		try {
			// The cache changes only after xdbWrite returns. A failed write leaves gLawmoOperation
			// at its previous value while the exception is logged.
			XDB.xdbWrite(E2P_XLAWMO_OPERATION,new Integer(nOperation));
			gLawmoOperation = nOperation;
			XDMDebug.XDM_DEBUG("nOperation = " + nOperation);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetLawmoOperation
	 * @brief 
	 * @return gLawmoOperation
	 */
	public static int xdbLawmoGetLawmoOperation() {
		// Reads memory only. Use xdbLawmoGetDbLawmoOperation for the persisted value, since this
		// returns 0 until a setter runs in the current process.
		XDMDebug.XDM_DEBUG("xdbLawmoDbGetLawmoOperation: " + gLawmoOperation);
		return gLawmoOperation;
	}
	
	/**
	 * @fn xdbLawmoGetDbLawmoOperation
	 * @brief 
	 * @return nOperation
	 */
	public static int xdbLawmoGetDbLawmoOperation() {
		Object obj = null;
		// Falls back to 3 both when the read throws and when the slot is empty; the else branch
		// restates the initial value.
		int nOperation = XLAWMO_OPERATION_UNLOCK;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_OPERATION);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (obj != null) {
			nOperation = ((Integer) obj).intValue();
			XDMDebug.XDM_DEBUG("xdbLawmoDbGetDbLawmoOperation: " + nOperation);
		}
		else
		{
			nOperation = XLAWMO_OPERATION_UNLOCK;
		}
		return nOperation;
	}
	
	/**
	 * @fn xdbLawmoSetExtOperation
	 * @brief 
	 * @param nOperation
	 */
	public static void xdbLawmoSetExtOperation(int nOperation) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_EXTOPERATION,new Integer(nOperation));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetExtOperation
	 * @brief 
	 * @return nOperation
	 */
	public static int xdbLawmoGetExtOperation(){
		Object obj = null;
		// Same fallback of 3 as the stored operation, matching the value xdbLawmoInitNVMLawmoInfo
		// gives both fields.
		int nOperation = XLAWMO_OPERATION_UNLOCK;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_EXTOPERATION);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (obj != null) {
			nOperation = ((Integer) obj).intValue();
			XDMDebug.XDM_DEBUG("ExtOperation: " + nOperation);
		}
		else
		{
			nOperation = XLAWMO_OPERATION_UNLOCK;
		}
		return nOperation;
	}
	
	/**
	 * @fn xdbLawmoSetExtPin
	 * @brief 
	 * @param szPin
	 */
	public static void xdbLawmoSetExtPin(String szPin){
		try {
			XDB.xdbWrite(E2P_XLAWMO_PIN,szPin);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetExtPin
	 * @brief 
	 * @return szPin
	 */
	public static String xdbLawmoGetExtPin(){
		String szPin = "";
		
		try {
			// Returns null rather than "" when the slot is empty; only a thrown read keeps the
			// empty default.
			szPin = (String)XDB.xdbRead(E2P_XLAWMO_PIN);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return szPin;
	}
	
	/**
	 * @fn xdbLawmoSetResultReportType
	 * @brief 
	 * @param nResultReportType
	 */
	public static void xdbLawmoSetResultReportType(int nResultReportType) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_RESULT_REPORT_TYPE,new Integer(nResultReportType));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetResultReportType
	 * @brief 
	 * @return 
	 */
	public static int xdbLawmoGetResultReportType(){
		Object obj = null;
		// Defaults to 1, the same value the init method writes into nResultReportType.
		int nResultReportType = 1;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_RESULT_REPORT_TYPE);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (obj != null) {
			nResultReportType = ((Integer) obj).intValue();
			XDMDebug.XDM_DEBUG("ResultReportType: " + nResultReportType);
		}
		return nResultReportType;
	}
	
	/**
	 * @fn xdbLawmoSetResultReportSourceUri
	 * @brief 
	 * @param szSourceUri
	 */
	public static void xdbLawmoSetResultReportSourceUri(String szSourceUri) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_RESULT_REPORT_SOURCE_URI,szSourceUri);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetResultReportSourceUri
	 * @brief 
	 * @return szSourceUri
	 */
	public static String xdbLawmoGetResultReportSourceUri() {
		String szSourceUri = "";

		try {
			// Like the other string getters, null for an empty slot and "" only on a failed read.
			szSourceUri = (String) XDB.xdbRead(E2P_XLAWMO_RESULT_REPORT_SOURCE_URI);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return szSourceUri;
	}
	
	/**
	 * @fn xdbLawmoSetResultReportTargetUri
	 * @brief 
	 * @param szTargetUri
	 */
	public static void xdbLawmoSetResultReportTargetUri(String szTargetUri) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_RESULT_REPORT_TARGET_URI,szTargetUri);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetResultReportTargetUri
	 * @brief 
	 * @return szTargetUri
	 */
	public static String xdbLawmoGetResultReportTargetUri(){
		String szTargetUri = "";
		
		try {
			szTargetUri = (String)XDB.xdbRead(E2P_XLAWMO_RESULT_REPORT_TARGET_URI);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return szTargetUri;
	}
	
	/**
	 * @fn xdbLawmoSetResultCode
	 * @brief 
	 * @param szResultCode
	 */
	public static void xdbLawmoSetResultCode(String szResultCode){
		try {
			XDB.xdbWrite(E2P_XLAWMO_RESULT_CODE,szResultCode);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetResultCode
	 * @brief 
	 * @return szResultCode
	 */
	public static String xdbLawmoGetResultCode(){
		String szResultCode = "";
		
		try {
			szResultCode = (String)XDB.xdbRead(E2P_XLAWMO_RESULT_CODE);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return szResultCode;
	}
	
	/**
	 * @fn xdbLawmoSetAmtStatus
	 * @brief 
	 * @param nState
	 */
	public static void xdbLawmoSetAmtStatus(int nState) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_AMT_STATUS,new Integer(nState));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetAmtStatus
	 * @brief 
	 * @return nState
	 */
	public static int xdbLawmoGetAmtStatus() {
		Object obj = null;
		// Unlike the state getter, the status is logged whether it came from the store or from the
		// off default.
		int nState = XLAWMO_STATUS_AMT_OFF;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_AMT_STATUS);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (obj != null) {
			nState = ((Integer) obj).intValue();
		}
		
		XDMDebug.XDM_DEBUG("AmtStatus: " + nState);
		return nState;
	}
	
	/**
	 * @fn xdbLawmoSetRegistration
	 * @brief 
	 * @param bRegistration
	 */
	public static void xdbLawmoSetRegistration(boolean bRegistration) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_REGISTRATION,new Boolean(bRegistration));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetRegistration
	 * @brief 
	 * @return bRegistration
	 */
	public static boolean xdbLawmoGetRegistration(){
		Object obj = null;
		boolean bRegistration = false;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_REGISTRATION);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (obj != null) {
			// For a stored Boolean the hashCode is never zero, so a stored value is always used.
			// The log line runs on every path, including the false default.
			if (obj.hashCode() != 0)
				bRegistration = ((Boolean) obj).booleanValue();
		}
		
		XDMDebug.XDM_DEBUG("Registration: " + bRegistration);
		return bRegistration;
	}
	
	/**
	 * @fn xdbLawmoSetSimChangeAlert
	 * @brief 
	 * @param bState
	 */
	public static void xdbLawmoSetSimChangeAlert(boolean bState) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_SIMCHANGESTATE, new Boolean(bState));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetSimChangeAlert
	 * @brief 
	 * @return bState
	 */
	public static boolean xdbLawmoGetSimChangeAlert() {
		Object obj = null;
		boolean bState = false;
		
		try {
			obj = XDB.xdbRead(E2P_XLAWMO_SIMCHANGESTATE);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		// False is returned when no alert flag has been stored or the read fails.
		if (obj != null && obj.hashCode() != 0) {
			bState = ((Boolean) obj).booleanValue();
			XDMDebug.XDM_DEBUG("SIM Change Alert = " + bState);
		}
		return bState;
	}
	
	/**
	 * @fn xdbLawmoCheckRegFile
	 * @brief 
	 * @return bExist
	 */
	private static boolean xdbLawmoCheckRegFile() {
		boolean bExist = false;
		String szFileName;
		
		// Builds an absolute path under Environment.getDataDirectory(), for example "/data"
		// followed by the fixed relative name.
		szFileName = Environment.getDataDirectory().getAbsolutePath() + "/system/samsungaccount.txt";
		File mtfile = new File(szFileName);
		
		// isFile is false for a missing path or a directory, so only a regular file counts. The
		// file is deleted as soon as it is seen, and the result of delete is not checked, so true
		// is returned even if the deletion does not happen.
		if (mtfile.isFile()){
            bExist = true;
			mtfile.delete();
		}
		
		XDMDebug.XDM_DEBUG( "File exist? " + bExist);
		return bExist;
	}
	
	/**
	 * @fn  xdbLawmoSetExtLockMyPhoneMessages
	 * @brief
	 * @param szLockMyPhoneMessages
	 */
	public static void xdbLawmoSetExtLockMyPhoneMessages(String szLockMyPhoneMessages) {
		// Null becomes "" so this slot never receives null; TextUtils.isEmpty treats null and ""
		// alike. The message is logged after this normalization.
		if(TextUtils.isEmpty(szLockMyPhoneMessages))
			szLockMyPhoneMessages = "";
		
		XDMDebug.XDM_DEBUG("szLockMyPhoneMessages " + szLockMyPhoneMessages);
		
		try {
			XDB.xdbWrite(E2P_XLAWMO_LOCKMYPHONE_MESSAGES, szLockMyPhoneMessages);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoSetExtPassword
	 * @brief 
	 * @param aPassword
	 */
	public static void xdbLawmoSetExtPassword(String aPassword){
		// Carriage returns and line feeds are removed before storing: "ab\r\ncd" is saved as
		// "abcd". The argument must be non-null, because replace runs before the try block.
		String szPasswordClean = aPassword.replace("\n", "").replace("\r", "");
		try {
			XDB.xdbWrite(E2P_XLAWMO_PASSWORD,szPasswordClean);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetExtLockMyPhoneMessages
	 * @brief 
	 * @return szLockMyPhoneMessages
	 */
	public static String xdbLawmoGetExtLockMyPhoneMessages() {
		String szLockMyPhoneMessages = "";

		try {
			// Null when the slot is empty, "" only when the read throws.
			szLockMyPhoneMessages = (String) XDB.xdbRead(E2P_XLAWMO_LOCKMYPHONE_MESSAGES);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return szLockMyPhoneMessages;
	}
	
	/**
	 * @fn xdbLawmoGetExtPassword
	 * @brief 
	 * @return szPassword
	 */
	public static String xdbLawmoGetExtPassword(){
		String szPassword = "";

		try {
			szPassword = (String)XDB.xdbRead(E2P_XLAWMO_PASSWORD);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return szPassword;
	}
	
	/**
	 * @fn xdbLawmoSetExtCallRestrictionPhoneNumber
	 * @brief
	 * @param szPhonenumber
	 */
	public static void xdbLawmoSetExtCallRestrictionPhoneNumber(String szPhonenumber) {
		// Same null-to-empty normalization as the message setters, so the getter sees "" rather
		// than null after a null was passed.
		if(TextUtils.isEmpty(szPhonenumber))
			szPhonenumber = "";
		try {
			XDB.xdbWrite(E2P_XLAWMO_CALLRESTRICTION_PHONENUMBER, szPhonenumber);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}

	}
	
	/**
	 * @fn xdbLawmoGetExtCallRestrictionPhoneNumber
	 * @brief
	 * @return szCallRestrictionPhoneNumber
	 */
	public static String xdbLawmoGetExtCallRestrictionPhoneNumber() {
		String szCallRestrictionPhoneNumber = "";
		
		try {
			szCallRestrictionPhoneNumber = (String) XDB.xdbRead(E2P_XLAWMO_CALLRESTRICTION_PHONENUMBER);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}

		return szCallRestrictionPhoneNumber;
	}
	
	/**
	 * @fn xdbLawmoSetExtCallRestrictionStatus
	 * @brief
	 * @param szStatus
	 */
	public static void xdbLawmoSetExtCallRestrictionStatus(String szStatus) {
		try {
			// Unlike the phone number setter, the status is written as given, null included.
			XDB.xdbWrite(E2P_XLAWMO_CALLRESTRICTION_STATUS, szStatus);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}

	}
	
	/**
	 * @fn xdbLawmoGetExtCallRestrictionStatus
	 * @brief
	 * @return szCallRestrictionStatus
	 */
	public static String xdbLawmoGetExtCallRestrictionStatus() {
		String szCallRestrictionStatus = "";
		// The remote control setting gates the read. While it is off, the fixed status "30" is
		// returned without touching slot 220, so a stored status is visible only while the setting
		// is on.
		boolean bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();

		if (!bAMTStatus) {
			szCallRestrictionStatus = XLAWMO_EXT_STATUS_AMT_OFF;
		} else {
			try {
				szCallRestrictionStatus = (String) XDB.xdbRead(E2P_XLAWMO_CALLRESTRICTION_STATUS);
			} catch (Exception e) {
				XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			}
		}

		return szCallRestrictionStatus;
	}
	
	
	/**
	 * @fn xdbLawmoSetExtRingMyPhoneStatus
	 * @brief
	 * @param szStatus
	 */
	public static void xdbLawmoSetExtRingMyPhoneStatus(String szStatus) {
		try {
			XDB.xdbWrite(E2P_XLAWMO_RINGMYPHONE_STATUS, szStatus);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}

	}
	
	/**
	 * @fn xdbLawmoGetExtRingMyPhoneStatus
	 * @brief
	 * @return szRingMyPhoneStatus
	 */
	public static String xdbLawmoGetExtRingMyPhoneStatus() {
		String szRingMyPhoneStatus = "";
		// Same gate as the call restriction status: "30" while remote control is off, otherwise
		// the value in slot 221.
		boolean bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();

		if (!bAMTStatus) {
			szRingMyPhoneStatus = XLAWMO_EXT_STATUS_AMT_OFF;
		} else {
			try {
				szRingMyPhoneStatus = (String) XDB.xdbRead(E2P_XLAWMO_RINGMYPHONE_STATUS);
			} catch (Exception e) {
				XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			}
		}

		return szRingMyPhoneStatus;
	}

	
	/**
	 * @fn xdbLawmoSetExtRingMyPhoneMessages
	 * @brief
	 * @param szRingMyPhoneMessages
	 */
	public static void xdbLawmoSetExtRingMyPhoneMessages(String szRingMyPhoneMessages) {
		// Null becomes "" before logging and storing, as with the lock messages.
		if(TextUtils.isEmpty(szRingMyPhoneMessages))
			szRingMyPhoneMessages = "";
		
		XDMDebug.XDM_DEBUG("szRingMyPhoneMessages " + szRingMyPhoneMessages);

		try {
			XDB.xdbWrite(E2P_XLAWMO_RINGMYPHONE_MESSAGES, szRingMyPhoneMessages);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetExtRingMyPhoneMessages
	 * @brief
	 * @return szRingMyPhoneMessages
	 */
	public static String xdbLawmoGetExtRingMyPhoneMessages() {
		String szRingMyPhoneMessages = "";

		try {
			szRingMyPhoneMessages = (String) XDB.xdbRead(E2P_XLAWMO_RINGMYPHONE_MESSAGES);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}

		return szRingMyPhoneMessages;
	}

	
	/**
	 * @fn xdbLawmoSetCorrelator
	 * @brief
	 * @param szCorrelator
	 */
	public static void xdbLawmoSetCorrelator(String szCorrelator) {
		try {
			// The correlator is stored exactly as given, with no normalization.
			XDB.xdbWrite(E2P_XLAWMO_CORRELATOR, szCorrelator);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * @fn xdbLawmoGetCorrelator
	 * @brief
	 * @return szCorrelator
	 */
	public static String xdbLawmoGetCorrelator(){
		String szCorrelator = "";
		
		try {
			szCorrelator = (String)XDB.xdbRead(E2P_XLAWMO_CORRELATOR);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		// Logged through the private debug channel, as the forwarding values are.
		XDMDebug.XDM_DEBUG_PRIVATE("pCorrelator = "+szCorrelator);
		return szCorrelator;
	}
	
	/**
	 * @fn xdbLawmoSetExternalToBeWiped
	 * @brief
	 * @param bToBeWiped
	 */
	public static void xdbLawmoSetExternalToBeWiped(boolean bToBeWiped){
		// Memory only. The persisted flag in slot 205 set by xdbLawmoSetExternalMemToBeWiped is
		// separate, and nothing here keeps the two in step.
		bExternalWiped = bToBeWiped;
		XDMDebug.XDM_DEBUG("Set External ToBeWiped = " + bExternalWiped);
	}
	
	/**
	 * @fn xdbLawmoGetExternalToBeWiped
	 * @brief
	 * @return bExternalWiped
	 */
	public static boolean xdbLawmoGetExternalToBeWiped() {
		return bExternalWiped;
	}
	
	/**
	 * @brief
	 * @param bToBeWiped
	 */
	public static void xdbLawmoSetSIMToBeWiped(boolean bToBeWiped) {
		// Memory-only flag, reset to false when the process restarts.
		bSIMWiped = bToBeWiped;
		XDMDebug.XDM_DEBUG("Set SIM ToBeWiped = " + bSIMWiped);
	}
	
	/**
	 * @fn xdbLawmoGetSIMToBeWiped
	 * @brief
	 * @return bSIMWiped
	 */
	public static boolean xdbLawmoGetSIMToBeWiped() {
		return bSIMWiped;
	}
	
	/**
	 * @fn xdbLawmoSetCallForwardingToBeEnabled
	 * @brief
	 * @param bEnabled
	 */
	public static void xdbLawmoSetCallForwardingToBeEnabled(boolean bEnabled) {
		// The four forwarding flags are independent setters. Nothing here stops the enable and
		// disable flags for the same channel from both being true.
		bCallForwardingEnabled = bEnabled;
		XDMDebug.XDM_DEBUG_PRIVATE("Set CallForwarding ToBeEnabled = " + bCallForwardingEnabled);
	}
	
	/**
	 * @fn xdbLawmoGetCallForwardingToBeEnabled
	 * @brief
	 * @return bCallForwardingEnabled
	 */
	public static boolean xdbLawmoGetCallForwardingToBeEnabled() {
		return bCallForwardingEnabled;
	}
	
	/**
	 * @fn xdbLawmoSetSMSForwardingToBeEnabled
	 * @brief
	 * @param bEnabled
	 */
	public static void xdbLawmoSetSMSForwardingToBeEnabled(boolean bEnabled) {
		bSMSForwardingEnabled = bEnabled;
		XDMDebug.XDM_DEBUG_PRIVATE("Set SMS Forwarding ToBeEnabled = " + bSMSForwardingEnabled);
	}
	
	/**
	 * @fn xdbLawmoGetSMSForwardingToBeEnabled
	 * @brief
	 * @return bSMSForwardingEnabled
	 */
	public static boolean xdbLawmoGetSMSForwardingToBeEnabled() {
		return bSMSForwardingEnabled;
	}
	
	/**
	 * @fn xdbLawmoSetCallForwardingToBeDisabled
	 * @brief
	 * @param bDisabled
	 */
	public static void xdbLawmoSetCallForwardingToBeDisabled(boolean bDisabled) {
		bCallForwardingDisabled = bDisabled;
		XDMDebug.XDM_DEBUG_PRIVATE("Set Call Forwarding ToBeDisabled = " + bCallForwardingDisabled);
	}
	
	/**
	 * @fn xdbLawmoGetCallForwardingToBeDisabled
	 * @brief
	 * @return bCallForwardingDisabled
	 */
	public static boolean xdbLawmoGetCallForwardingToBeDisabled() {
		return bCallForwardingDisabled;
	}
	
	/**
	 * @fn xdbLawmoSetSMSForwardingToBeDisabled
	 * @brief
	 * @param bDisabled
	 */
	public static void xdbLawmoSetSMSForwardingToBeDisabled(boolean bDisabled) {
		bSMSForwardingDisabled = bDisabled;
		XDMDebug.XDM_DEBUG_PRIVATE("Set SMS Forwarding ToBeDisabled = " + bSMSForwardingDisabled);
	}
	
	/**
	 * @fn xdbLawmoGetSMSForwardingToBeDisabled
	 * @brief
	 * @return bSMSForwardingDisabled
	 */
	public static boolean xdbLawmoGetSMSForwardingToBeDisabled() {
		return bSMSForwardingDisabled;
	}
	
	/**
	 * @fn xdbLawmoSetCallForwardingNumbers
	 * @brief
	 * @param szNumbers
	 */
	public static void xdbLawmoSetCallForwardingNumbers(String szNumbers) {
		// Stored as given, without trimming or a null check. The getter returns the same
		// reference.
		m_szCallForwardingNumbers = szNumbers;
		XDMDebug.XDM_DEBUG_PRIVATE("Set Call Forwarding Numbers = " + m_szCallForwardingNumbers);
	}
	
	/**
	 * @fn xdbLawmoGetCallForwardingNumbers
	 * @brief
	 * @return m_szCallForwardingNumbers
	 */
	public static String xdbLawmoGetCallForwardingNumbers() {
		return m_szCallForwardingNumbers;
	}
	
	/**
	 * @fn xdbLawmoSetSMSForwardingNumbers
	 * @brief
	 * @param szNumbers
	 */
	public static void xdbLawmoSetSMSForwardingNumbers(String szNumbers) {
		m_szSMSForwardingNumbers = szNumbers;
		XDMDebug.XDM_DEBUG_PRIVATE("Set Call Forwarding Numbers = " + m_szSMSForwardingNumbers);
	}
	
	/**
	 * @fn xdbLawmoGetSMSForwardingNumbers
	 * @brief
	 * @return m_szSMSForwardingNumbers
	 */
	public static String xdbLawmoGetSMSForwardingNumbers() {
		return m_szSMSForwardingNumbers;
	}
	
	public static void xdbLawmoSetDSMOperationResult(String Key, String Value){
		// Both key and value must be non-empty. Otherwise nothing is written and only a log line
		// records the skip.
		if (!TextUtils.isEmpty(Value) && !TextUtils.isEmpty(Key)) {
			try {
				final String WHERE = sKEY + " = ?";
				String[] DSM_KEY = { Key };
				// Setup values to be inserted
		        ContentValues values = new ContentValues ( 2 );
		        values.put(sKEY, Key);
		        values.put(sVALUE, Value);
		        
		        // A separate existence query chooses between insert and update. Because that query
		        // reports false on error, a failed check leads to an insert.
		        if(xdbLawmoContainsKeyDSMOperation(Key) == false) {
		        	// Insert data
		        	XDMApplication.xdmGetContext().getContentResolver().insert(URI, values);
		        } else {
		        	// Update data
		        	XDMApplication.xdmGetContext().getContentResolver().update(URI, values, WHERE, DSM_KEY);
		        }
			} catch(Exception e) {
				XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			}
		} else {
			XDMDebug.XDM_DEBUG_EXCEPTION("key or Value Null");
		}
	}
	
	protected static boolean xdbLawmoContainsKeyDSMOperation(String Key) {
		// Only the Value column is projected; the row count alone answers the question.
		final String[] PROJECTION = { sVALUE };
		final String WHERE = sKEY + " = ?";
		String[] DSM_KEY = { Key };
		Cursor cursor = null;
		try {
			cursor = XDMApplication.xdmGetContext().getContentResolver ().query ( URI, PROJECTION, WHERE, DSM_KEY, null );
			// A null cursor, a thrown query, or zero rows all give false. The finally block closes
			// the cursor on every path, including the early returns inside the try.
			if(cursor != null) {
				if ( cursor.getCount() > 0 ) return true;
				else return false;
			}
		} catch ( Exception e )	{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}

		return false;
	}
	
	/**
	 * @param Key
	 * @return value of the first matching row, or null
	 */
	public static String xdbLawmoGetDSMOperationResult(String Key) {
		final String[] PROJECTION = { sVALUE };
		final String WHERE = sKEY + " = ?";
		String[] DSM_KEY = { Key };
		Cursor cursor = null;
		// Stays null unless a matching row is found, so callers must handle null for a missing key
		// or a failed query.
		String Value = null;
	
		try {
			cursor = XDMApplication.xdmGetContext().getContentResolver ().query ( URI, PROJECTION, WHERE, DSM_KEY, null );
			if(cursor != null) {
				// Only the first matching row is read; if several rows share the key, the rest are
				// ignored.
				if ( cursor.moveToNext () ) {
					Value = cursor.getString (0);
				}
			}
		} catch ( Exception e ) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return Value;
	}
}
/* EOF */
