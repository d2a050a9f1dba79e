/*
 * Carries out each LAWMO operation the server requests on the device. Most methods check the
 * remote-control setting first, record the operation and lock state through XDBLawmo, send a
 * broadcast intent (lock, wipe, ring, forwarding, factory reset or lock release), and report back
 * through XLAWMOAgent. Every field and method is static, and they share mContext, so
 * xlawmoAdpSetContext must run before any method that broadcasts or shows a toast. Wipe and
 * forwarding work in two steps: the request stores a provisional failure code under a DSM result
 * key and broadcasts. The final code then arrives through the matching ReceiveIntent method, or is
 * rebuilt from the stored key by the matching Resume method. The sync variants, except the
 * lock-release one, reset the operation to NONE and the agent type to 0 and send no result report.
 */
package com.fenneren.dm.agent.lawmo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.adapter.XDMDevinfAdapter;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.amt.XAMTGpsManager;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.interfaces.XAMTInterface;
import com.fenneren.dm.interfaces.XCommonInterface;
import com.fenneren.dm.interfaces.XDMDefInterface;
import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * LAWMO Agent Adapter
 *
 * This is LAWMO Agent Adapter
 */
public class XLAWMOAdapter implements XDMDefInterface,
                                      XDMInterface,
                                      XAMTInterface,
                                      XLAWMOInterface,
                                      XCommonInterface {

    /** Application Context */
    public static       Context         mContext;
    /** GPS Manager */
    private static XAMTGpsManager   mGPSManager;

    /**
     * set application context
     * <p>
     * @param     context
     * <p>
     * @exception None
     * @see       None
     */
    public static void xlawmoAdpSetContext(Context context) {
        
        // Holds the context that every broadcast and toast below goes through. It stays null until
        // this runs, so a broadcasting method called earlier would throw NullPointerException on
        // mContext.
        mContext = context;
        // Each call replaces any earlier manager with a new one. xlawmoAdpGetNonGpsSIM returns
        // false until this line has run at least once.
        mGPSManager = new XAMTGpsManager();        
        
    }       
    
    /**
     * LAWMO Fully Lock Operation
     * <p>
     * @return    boolean ( true : success, false : fail )
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpOerationFullyLock() {
       
        XDMDebug.XDM_DEBUG("");
        boolean ret;
        boolean bAMTStatus;
        int     nCategory;        
        String  szPassword;
        String  szMessage;
        String  szNumber;

        // The remote-control setting gates the whole lock. When it is off, ret stays false and no
        // state changes beyond the operation flag, but a result report is still sent at the end
        // with that false result.
        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;

        // The operation is marked DONE before any work. It is therefore DONE on every return path,
        // including the password failure below.
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);

        if(bAMTStatus) {

            // The state is set to FULLYLOCKED first and rolled back to UNLOCKED below when no
            // usable password exists.
            XDBLawmo.xdbLawmoSetState(XLAWMO_STATE_FULLYLOCKED);

            nCategory = XLAWMOAgent.xlawmoAgentGetOperationCategory();
            // A category of zero means no extension data was requested. The device counts as
            // locked with no broadcast, and ret stays true.
            if(nCategory != 0) {

                szMessage = "";
                szNumber = "";

                szPassword = XDBLawmo.xdbLawmoGetExtPassword();
                // A lock broadcast needs both the password bit in the category and a non-empty
                // stored password. For example, a category with the password and message bits set
                // and a stored password reads the message, leaves the number as "", and sends the
                // broadcast.
                if((nCategory & XLAWMO_PASSWORD) != 0 && !TextUtils.isEmpty(szPassword)) {

                    // The branches are checked in order, so a category with both the message and
                    // number bits fills both extras. If neither bit is set, both extras stay empty
                    // and the broadcast still goes out carrying only the password.
                    if((nCategory & XLAWMO_LOCKMYPHONE_MESSAGES) != 0 && (nCategory & XLAWMO_CALLRESTRICTION_PHONENUMBER) != 0) {
                        XDMDebug.XDM_DEBUG("FullyLock = LOCKMYPHONE_MESSAGES & CALLRESTRICTION_PHONENUMBER");

                        szMessage = XDBLawmo.xdbLawmoGetExtLockMyPhoneMessages();
                        szNumber = XDBLawmo.xdbLawmoGetExtCallRestrictionPhoneNumber();

                    } else if((nCategory & XLAWMO_LOCKMYPHONE_MESSAGES) != 0) {
                        XDMDebug.XDM_DEBUG("FullyLock = LOCKMYPHONE_MESSAGES");

                        szMessage = XDBLawmo.xdbLawmoGetExtLockMyPhoneMessages();

                    } else if((nCategory & XLAWMO_CALLRESTRICTION_PHONENUMBER) != 0) {
                        XDMDebug.XDM_DEBUG("FullyLock = CALLRESTRICTION_PHONENUMBER");

                        szNumber = XDBLawmo.xdbLawmoGetExtCallRestrictionPhoneNumber();

                    }

                    Intent intent = new Intent(XCOMMON_INTENT_LOCK_MY_PHONE);
                    intent.putExtra("status", "20");
                    intent.putExtra("password", szPassword);
                    intent.putExtra("message", szMessage);
                    intent.putExtra("number", szNumber);
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    // Only receivers holding the DM_LOCK permission get this broadcast, which
                    // carries the password as a plain extra. FLAG_INCLUDE_STOPPED_PACKAGES lets it
                    // reach packages that have never been started.
                    mContext.sendBroadcast(intent, "com.fenneren.dm.permission.DM_LOCK");

                    XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_LOCK_MY_PHONE");

                    // Call restriction is marked as started whenever the lock broadcast is sent,
                    // even when the category had no phone-number bit.
                    XDBLawmo.xdbLawmoSetExtCallRestrictionStatus(XLAWMO_EXT_STATUS_START_OR_RESTRICTION);

                } else {

                    // Without a usable password, the optimistic FULLYLOCKED state from above is
                    // undone and the method reports failure.
                    XDBLawmo.xdbLawmoSetState(XLAWMO_STATE_UNLOCKED);

                    ret = false;

                    XDMDebug.XDM_DEBUG("FullyLock = NOT_PASSWORD_FAIL");
                }

            } else {

                XDMDebug.XDM_DEBUG("FullyLock = LOCK");
            }
        }

        // The report always carries the generic success code. Only the boolean tells the agent
        // whether the lock was applied.
        XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_SUCCEEDED);

        return ret;
    }     

    /**
     * LAWMO Fully Lock Operation for sync mode
     * <p>
     * @return    boolean ( true : success, false : fail )
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpSyncOerationFullyLock() {
       
        XDMDebug.XDM_DEBUG("");
        boolean ret;
        boolean bAMTStatus;
        int     nCategory;        
        String  szPassword;
        String  szMessage;
        String  szNumber;

        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;

        // Unlike the asynchronous lock, this sets the operation to NONE and the agent type to 0
        // and sends no result report. The caller learns the outcome only from the return value.
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_NONE);
        XDB.xdbSetDmAgentType(0);

        if(bAMTStatus) {

            XDBLawmo.xdbLawmoSetState(XLAWMO_STATE_FULLYLOCKED);

            nCategory = XLAWMOAgent.xlawmoAgentGetOperationCategory();
            if(nCategory != 0) {

                szMessage = "";
                szNumber = "";

                szPassword = XDBLawmo.xdbLawmoGetExtPassword();
                // Same password rule as the asynchronous lock. A failure rolls the state back to
                // UNLOCKED and returns false.
                if((nCategory & XLAWMO_PASSWORD) != 0 && !TextUtils.isEmpty(szPassword)) {

                    if((nCategory & XLAWMO_LOCKMYPHONE_MESSAGES) != 0 && (nCategory & XLAWMO_CALLRESTRICTION_PHONENUMBER) != 0) {
                        XDMDebug.XDM_DEBUG("FullyLock = LOCKMYPHONE_MESSAGES & CALLRESTRICTION_PHONENUMBER");

                        szMessage = XDBLawmo.xdbLawmoGetExtLockMyPhoneMessages();
                        szNumber = XDBLawmo.xdbLawmoGetExtCallRestrictionPhoneNumber();

                    } else if((nCategory & XLAWMO_LOCKMYPHONE_MESSAGES) != 0) {
                        XDMDebug.XDM_DEBUG("FullyLock = LOCKMYPHONE_MESSAGES");

                        szMessage = XDBLawmo.xdbLawmoGetExtLockMyPhoneMessages();

                    } else if((nCategory & XLAWMO_CALLRESTRICTION_PHONENUMBER) != 0) {
                        XDMDebug.XDM_DEBUG("FullyLock = CALLRESTRICTION_PHONENUMBER");

                        szNumber = XDBLawmo.xdbLawmoGetExtCallRestrictionPhoneNumber();

                    }

                    Intent intent = new Intent(XCOMMON_INTENT_LOCK_MY_PHONE);
                    intent.putExtra("status", "20");
                    intent.putExtra("password", szPassword);
                    intent.putExtra("message", szMessage);
                    intent.putExtra("number", szNumber);
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    mContext.sendBroadcast(intent, "com.fenneren.dm.permission.DM_LOCK");

                    XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_LOCK_MY_PHONE");

                    XDBLawmo.xdbLawmoSetExtCallRestrictionStatus(XLAWMO_EXT_STATUS_START_OR_RESTRICTION);

                } else {

                    XDBLawmo.xdbLawmoSetState(XLAWMO_STATE_UNLOCKED);
                    ret = false;

                    XDMDebug.XDM_DEBUG("FullyLock = NOT_PASSWORD_FAIL");
                }

            } else {

                XDMDebug.XDM_DEBUG("Lock MyPhone None Category");
            }
        }

        return ret;
    }

    /**
     * LAWMO Partial Lock Operation
     * <p>
     * @return    boolean ( true : success, false : fail )
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpOerationPartiallyLock() {

        // A partial lock does not consult the remote-control setting and always returns true after
        // setting PARTIALLYLOCKED and reporting success.
        boolean ret = true;

        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);

        XDBLawmo.xdbLawmoSetState(XLAWMO_STATE_PARTIALLYLOCKED);

        XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_SUCCEEDED);

        return ret;
    }    
    
    /**
     * LAWMO UnLock Operation
     * <p>
     * @return    boolean ( true : success, false : fail )
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpOerationUnLock() {

        boolean ret = true;

        // Unlock also ignores the remote-control setting. It moves the operation to NONE rather
        // than DONE and sends no result report.
        XDBLawmo.xdbLawmoSetState(XLAWMO_STATE_UNLOCKED);

        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_NONE);

        return ret;
    }
    
    /**
     * LAWMO Wipe Operation
     * <p>
     * @return    boolean ( true : success, false : fail )
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpOerationWipe() {    
        
        XDMDebug.XDM_DEBUG("");
        boolean ret;
        boolean bAMTStatus;

        // With the setting off, the method skips to the AMT_OFF report in the final else branch
        // and returns false.
        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;
        if(bAMTStatus) {

            int     nStatus;
            String  szResult;
            boolean bExternalWipe;
            boolean bSimWipe;
    
            bExternalWipe = XDBLawmo.xdbLawmoGetExternalToBeWiped();
            bSimWipe = XDBLawmo.xdbLawmoGetSIMToBeWiped();
    
            // The scope picks both the status extra and a provisional failure code. Both flags
            // give status 10 with WIPE_ALL_FAIL, external only gives 20 with WIPE_EXTERNAL_FAIL,
            // and SIM only gives 30 with WIPE_SIM_FAIL.
            if(bExternalWipe && bSimWipe) {
    
                nStatus = 10;
                szResult = XLAWMO_GENERIC_WIPE_ALL_FAIL;
    
            } else if(bExternalWipe) {
    
                nStatus = 20;
                szResult = XLAWMO_GENERIC_WIPE_EXTERNAL_FAIL;
    
            } else if(bSimWipe) {
    
                nStatus = 30;
                szResult = XLAWMO_GENERIC_WIPE_SIM_FAIL;
    
            } else {
    
                // When neither wipe flag is set, nothing is broadcast. The operation becomes DONE,
                // WIPE_NOT_PERFORMED is reported, and the method returns false.
                XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);
                XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_WIPE_NOT_PERFORMED);
    
                return false;
            }
    
            // The provisional failure code is stored before broadcasting.
            // xlawmoAdpResumeWipeResult can then report it if no result intent is handled.
            XDBLawmo.xdbLawmoSetDSMOperationResult("DSMWipeOutResult", szResult);
    
            Intent intent = new Intent(XCOMMON_INTENT_WIPE);
            intent.putExtra("status", nStatus);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // Unlike the lock broadcast, this one needs no permission. The operation is left
            // unchanged so that xlawmoAdpReceiveIntentWipeResult, which acts only while it equals
            // XLAWMO_OPERATION_WIPE, can complete it.
            mContext.sendBroadcast(intent);
            
            XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_WIPE");

        } else {
        
            XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);
            // With the setting off, the operation is closed immediately and AMT_OFF is reported
            // together with the false result.
            XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XAMT_GENERIC_AMT_OFF);
        }

        return ret;
    }  
    
    /**
     * LAWMO Wipe Result Operation
     * <p>
     * @return    None
     * <p>
     * @exception None
     * @see       None
     */
    public static void xlawmoAdpReceiveIntentWipeResult(int nResultReport) {

        // A result is accepted only while a wipe is pending. Because DONE is set right after, a
        // second or late result intent is logged and ignored.
        if(XLAWMO_OPERATION_WIPE == XDBLawmo.xdbLawmoGetLawmoOperation()) {

            // An incoming integer that matches none of the known codes falls back to
            // WIPE_ALL_FAIL.
            String szResultReport = XLAWMO_GENERIC_WIPE_ALL_FAIL;

            XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);

            // Each code constant is parsed with Integer.valueOf and compared numerically with the
            // intent's value, so these constants must be decimal strings or this throws
            // NumberFormatException.
            if(nResultReport == Integer.valueOf(XLAWMO_GENERIC_SUCCEEDED)) {

                szResultReport = XLAWMO_GENERIC_SUCCEEDED;

            } else if(nResultReport == Integer.valueOf(XLAWMO_GENERIC_WIPE_ALL_FAIL)) {

                szResultReport = XLAWMO_GENERIC_WIPE_ALL_FAIL;

            } else if(nResultReport == Integer.valueOf(XLAWMO_GENERIC_WIPE_EXTERNAL_FAIL)) {

                szResultReport = XLAWMO_GENERIC_WIPE_EXTERNAL_FAIL;

            } else if(nResultReport == Integer.valueOf(XLAWMO_GENERIC_WIPE_SIM_FAIL)) {

                szResultReport = XLAWMO_GENERIC_WIPE_SIM_FAIL;
            }

            XDMDebug.XDM_DEBUG("WipeResult : " + nResultReport);
            // The report flag is always true here. Success or failure of the wipe is carried only
            // by the code string.
            XLAWMOAgent.xlawmoAgentExecuteResultReport(true, szResultReport);

        } else {

            XDMDebug.XDM_DEBUG("Lawmo Operation Not DONE");
        }
    }
    
    
    /**
     * Resume LAWMO Wipe Operation 
     * <p>
     * @return    None
     * <p>
     * @exception None
     * @see       None
     */
    public static void xlawmoAdpResumeWipeResult() {
        
        String szResultReport;

        // Rebuilds the final report from the code that xlawmoAdpOerationWipe stored. Unlike the
        // receive handler, it does not check that a wipe is pending.
        szResultReport = XDBLawmo.xdbLawmoGetDSMOperationResult("DSMWipeOutResult");
        // A missing or empty stored value becomes WIPE_ALL_FAIL.
        if(TextUtils.isEmpty(szResultReport)) {

            XDMDebug.XDM_DEBUG("Read Fail DSM Content Provider");
            szResultReport = XLAWMO_GENERIC_WIPE_ALL_FAIL;
        
        } else {
            
            // Any stored value other than success, external failure or SIM failure becomes
            // WIPE_ALL_FAIL. A stored WIPE_ALL_FAIL also passes through here and stays the same.
            if(!XLAWMO_GENERIC_SUCCEEDED.equals(szResultReport) 
                && !XLAWMO_GENERIC_WIPE_EXTERNAL_FAIL.equals(szResultReport) 
                && !XLAWMO_GENERIC_WIPE_SIM_FAIL.equals(szResultReport)) {
                
                XDMDebug.XDM_DEBUG("Read Fail DSM Content Provider : " + szResultReport);
                szResultReport = XLAWMO_GENERIC_WIPE_ALL_FAIL;
            }
        }
        
        XDMDebug.XDM_DEBUG("Wipe Result : " + szResultReport);

        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);
        XLAWMOAgent.xlawmoAgentExecuteResultReport(true, szResultReport);
    }
    

    /**
     * LAWMO Factory Reset Operation
     * <p>
     * @return    boolean
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpOerationFactoryReset() {

        XDMDebug.XDM_DEBUG("");

        boolean ret;
        boolean bAMTStatus;

        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;

        // The operation and agent type are reset before the broadcast, and no result report is
        // sent for a factory reset.
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_NONE);
        XDB.xdbSetDmAgentType(0);

        // With the setting off, nothing is broadcast and the method returns false.
        if(bAMTStatus) {

            Intent intent = new Intent(XCOMMON_INTENT_FACTORY_RESET);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            XDMDebug.XDM_DEBUG("Send Broadcast : android.intent.action.dsm.DM_FACTORY_RESET");
        }

        return ret;
    }

    /**
     * Get GPS
     * <p>
     * @return    boolean
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpGetNonGpsSIM() {

        // Returns false rather than throwing when xlawmoAdpSetContext has not yet created the
        // manager.
        if(null != mGPSManager) {

            return mGPSManager.xamtGpsGetNonSIMLoc();
        }

        return false;
    }

    /**
     * Get SIMmcc
     * <p>
     * @return    int
     * <p>
     * @exception None
     * @see       None
     */
    public static int xlawmoAdpGetNonGpsSIMMCC() {

        // Reads a static field of XAMTGpsManager directly, not through mGPSManager, so it does not
        // depend on xlawmoAdpSetContext having run.
        return XAMTGpsManager.SIMmcc;
    }

    /**
     * Get SIMmnc
     * <p>
     * @return    int
     * <p>
     * @exception None
     * @see       None
     */
    public static int xlawmoAdpGetNonGpsSIMMNC() {

        return XAMTGpsManager.SIMmnc;
    }

    /**
     * Get SIMMSISDN
     * <p>
     * @return    String
     * <p>
     * @exception None
     * @see       None
     */
    public static String xlawmoAdpGetNonGpsSIMMSISDN() {

        return XAMTGpsManager.g_szMsisdn;
    }

    /**
     * Get format "yyyy-MM-dd'T'HH:mm:ss"
     * <p>
     * @return    String
     * <p>
     * @exception None
     * @see       None
     */
    public static String xlawmoAdpGetDate() {

        // The quoted T is a literal separator between the date and the 24-hour time. The pattern
        // has no zone field.
        String szDateFormat = "yyyy-MM-dd\'T\'HH:mm:ss";

        SimpleDateFormat dateFormat = new SimpleDateFormat(szDateFormat);
        // Formatting in GMT+0 makes the output UTC regardless of the device's time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        // A literal Z is appended to mark UTC, giving a four-digit year, month and day, then T,
        // then hours, minutes and seconds, then Z. A new formatter is built on each call, so no
        // SimpleDateFormat instance is shared between callers.
        return dateFormat.format(new Date()).concat("Z");
    }

    /**
     * LAWMO Lock My Phone Message Change Operation
     * <p>
     * @return    boolean
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpLockMyPhoneOperationChangeMsg() {

        XDMDebug.XDM_DEBUG("");

        boolean ret;
        boolean bAMTStatus;
        String szMessage;

        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;

        // As with the other asynchronous operations, DONE is set before the setting is checked, so
        // it is recorded even when the setting is off.
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);

        if(bAMTStatus) {

            szMessage = XDBLawmo.xdbLawmoGetExtLockMyPhoneMessages();

            // The stored lock message is only shown as a short toast. Nothing is broadcast and no
            // stored state changes.
            XDMService.xdmShowToast(mContext, szMessage, Toast.LENGTH_SHORT);
        }

        // Generic success is reported either way, and the boolean carries whether the setting
        // allowed the toast.
        XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_SUCCEEDED);

        return ret;
    }

    /**
     * LAWMO Lock My Phone Message Change Operation for sync mode
     * <p>
     * @return    boolean ( true : success, false : fail )
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpSyncLockMyPhoneOperationChangeMsg() {

        String szMessage;

        // The sync variant skips the remote-control check, always returns true, and shows the
        // toast before resetting the operation and agent type.
        szMessage = XDBLawmo.xdbLawmoGetExtLockMyPhoneMessages();

        XDMService.xdmShowToast(mContext, szMessage, Toast.LENGTH_SHORT);

        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_NONE);
        XDB.xdbSetDmAgentType(0);

        return true;
    }

    /**
     * LAWMO Call Restriction Operation Restriction
     * <p>
     * @return    boolean
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpCallrestrictionOperationsRestriction() {

        XDMDebug.XDM_DEBUG("");

        boolean ret;
        boolean bAMTStatus;


        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;

        // The operation is closed before the check, so it ends DONE whether or not the setting
        // allows the restriction.
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);

        if(bAMTStatus) {

            // Only the stored status changes here. No intent is sent, so whatever reads this
            // status decides when the restriction takes effect.
            XDBLawmo.xdbLawmoSetExtCallRestrictionStatus(XLAWMO_EXT_STATUS_START_OR_RESTRICTION);
        }

        XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_SUCCEEDED);

        return ret;
    }

    /**
     * LAWMO Call Restriction Operation Stop
     * <p>
     * @return    boolean
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpCallrestrictionOperationsStop() {
        
        XDMDebug.XDM_DEBUG("");
        boolean ret;
        boolean bAMTStatus;               
        
        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;
        
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);        

        if(bAMTStatus) {

            // Stopping only writes the STOP status. As with starting, the result code is generic
            // success and the boolean reflects the setting.
            XDBLawmo.xdbLawmoSetExtCallRestrictionStatus(XLAWMO_EXT_STATUS_STOP);           
        }

        XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_SUCCEEDED);

        return ret;
    }

    /**
     * LAWMO Ring My Phone Operation Start
     * <p>
     * @return    boolean
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpRingMyPhoneOperationsStart() {
        
        XDMDebug.XDM_DEBUG("");
        boolean ret;
        boolean bAMTStatus;
        String  szMessage;        
        
        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;
        
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);        

        if(bAMTStatus) {

            // The ring message comes from stored extension data and is passed unchanged as the
            // "message" extra.
            szMessage = XDBLawmo.xdbLawmoGetExtRingMyPhoneMessages();
            
            Intent intent = new Intent(XCOMMON_INTENT_RING_MY_PHONE);  
            intent.putExtra("message", szMessage);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // This broadcast needs no receiver permission, unlike the lock broadcast.
            mContext.sendBroadcast(intent);            
            XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_RING_MY_PHONE");            

            // The ring status is marked as started after the broadcast, and only when the setting
            // allowed it.
            XDBLawmo.xdbLawmoSetExtRingMyPhoneStatus(XLAWMO_EXT_STATUS_START_OR_RESTRICTION);                                         

        }

        XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_SUCCEEDED);

        return ret;
    }

    /**
     * LAWMO Ring My Phone Operation Start for sync mode
     * <p>
     * @return    boolean ( true : success, false : fail )
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpSyncRingMyPhoneOperationsStart() {

        XDMDebug.XDM_DEBUG("");
        
        boolean ret;
        boolean bAMTStatus;
        String  szMessage;        
        
        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;
        
        // Like the other sync variants, the operation goes to NONE and the agent type to 0, and no
        // result report follows.
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_NONE);       
        XDB.xdbSetDmAgentType(0);

        if(bAMTStatus) {

            szMessage = XDBLawmo.xdbLawmoGetExtRingMyPhoneMessages();

            // Logs the ring message before it is broadcast.
            XDMDebug.XDM_DEBUG("message = " + szMessage);            

            Intent intent = new Intent(XCOMMON_INTENT_RING_MY_PHONE);  
            intent.putExtra("message", szMessage);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);            
            XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_RING_MY_PHONE");            

            XDBLawmo.xdbLawmoSetExtRingMyPhoneStatus(XLAWMO_EXT_STATUS_START_OR_RESTRICTION);                                         
        }        
        
        return ret;
    }

    /**
     * LAWMO Ring My Phone Operation Stop
     * <p>
     * @return    boolean
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpRingMyPhoneOperationsStop() {
        
        XDMDebug.XDM_DEBUG("");
        boolean ret;
        boolean bAMTStatus;
       
        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;

        // The STOP status is written even when the setting is off. Only the return value reflects
        // the setting, and no broadcast or report is sent.
        XDBLawmo.xdbLawmoSetExtRingMyPhoneStatus(XLAWMO_EXT_STATUS_STOP);                                                    

        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_NONE);        

        return ret;
    }

    /**
     * LAWMO Forwarding Operations Divert Request
     * <p>
     * @return    boolean
     * <p>
     * @exception None
     * @see       None
     */
    public static boolean xlawmoAdpForwardingOperationsDivertRequest() {
        
        XDMDebug.XDM_DEBUG("");        
        boolean ret;
        boolean bAMTStatus;
        boolean bEnableCall;
        boolean bEnableSms;
        boolean bDisableCall;
        boolean bDisableSms;
        String  szCallNumber;
        String  szSmsNumber;
       
        bAMTStatus = XDB.xdbGetSettingRemoteControlEnabled();
        ret = bAMTStatus;
        
        // With the setting off, no flags are read and the final else branch reports AMT_OFF.
        if(bAMTStatus) {    
            
            // Four request flags and two number lists are read. Enabling a channel needs a number,
            // and disabling one does not.
            bEnableCall = XDBLawmo.xdbLawmoGetCallForwardingToBeEnabled();
            bEnableSms = XDBLawmo.xdbLawmoGetSMSForwardingToBeEnabled();
            bDisableCall = XDBLawmo.xdbLawmoGetCallForwardingToBeDisabled();
            bDisableSms = XDBLawmo.xdbLawmoGetSMSForwardingToBeDisabled();
            szCallNumber = XDBLawmo.xdbLawmoGetCallForwardingNumbers();
            szSmsNumber = XDBLawmo.xdbLawmoGetSMSForwardingNumbers();
            
            // If no flag is set at all, none of the branches below changes this value, and the
            // broadcast still goes out with every flag false.
            String szStatus = XLAWMO_GENERIC_FORWARDING_ALL_FAIL;
            
            // Asking to both enable and disable the same channel is rejected before anything is
            // sent. For example, call enable and call disable both true fails here even when the
            // SMS flags are valid.
            if((bEnableCall && bDisableCall) || (bEnableSms && bDisableSms)) {
                
                XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);
                XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_FORWARDING_ALL_FAIL);
                
                return false;
            } 
            
            // Enabling a channel with an empty number list is also rejected with
            // FORWARDING_ALL_FAIL and a false return.
            if((bEnableCall && TextUtils.isEmpty(szCallNumber)) ||
               (bEnableSms && TextUtils.isEmpty(szSmsNumber))) {
                
                XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);
                XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XLAWMO_GENERIC_FORWARDING_ALL_FAIL);
                
                return false;
            }
            
            // both call and SMS requested: the request is still sent
            if((bEnableSms || bDisableSms) && (bEnableCall || bDisableCall)) {

                szStatus = XLAWMO_GENERIC_FORWARDING_ALL_FAIL;
                
            } else if(bEnableCall || bDisableCall) {
                
                // Only the call channel is involved, so the provisional code is
                // FORWARDING_CALL_FAIL.
                szStatus = XLAWMO_GENERIC_FORWARDING_CALL_FAIL;
                
            } else if(bEnableSms || bDisableSms) {
                
                // Only the SMS channel is involved, so the provisional code is
                // FORWARDING_SMS_FAIL.
                szStatus = XLAWMO_GENERIC_FORWARDING_SMS_FAIL;
            }
            
            // The provisional code is stored before broadcasting so that
            // xlawmoAdpResumeForwardingResult has a value to report.
            XDBLawmo.xdbLawmoSetDSMOperationResult("DSMForwardingResult", szStatus);
            
            Intent intent = new Intent(XCOMMON_INTENT_FORWARDING);                                         
            intent.putExtra("callEnable", bEnableCall);
            intent.putExtra("smsEnable", bEnableSms);
            intent.putExtra("callDisable", bDisableCall);
            intent.putExtra("smsDisable", bDisableSms);
            intent.putExtra("callnumber", szCallNumber);
            intent.putExtra("smsnumber", szSmsNumber);           
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // The operation is not closed here. xlawmoAdpReceiveIntentForwardingResult completes
            // it only while it equals XLAWMO_FORWARDING_OPERATIONS_DIVERT.
            mContext.sendBroadcast(intent);
            
            XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_FORWARDING");            
        
        } else {
        
            XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);
            XLAWMOAgent.xlawmoAgentExecuteResultReport(ret, XAMT_GENERIC_AMT_OFF);
        }

        return ret;
    }
    
    
    /**
     * LAWMO Forwarding Result Operation
     * <p>
     * @return    None
     * <p>
     * @exception None
     * @see       None
     */
    public static void xlawmoAdpReceiveIntentForwardingResult(int nResultReport) {

        // A result is accepted only while a divert is pending. DONE is set immediately, so a
        // repeated intent is ignored.
        if(XLAWMO_FORWARDING_OPERATIONS_DIVERT == XDBLawmo.xdbLawmoGetLawmoOperation()) {

            String szResultReport = XLAWMO_GENERIC_FORWARDING_ALL_FAIL;

            XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);

            // Unknown integers keep the default FORWARDING_ALL_FAIL. The constants are parsed as
            // decimal strings and compared numerically with the intent's value.
            if(nResultReport == Integer.valueOf(XLAWMO_GENERIC_SUCCEEDED)) {

                szResultReport = XLAWMO_GENERIC_SUCCEEDED;

            } else if(nResultReport == Integer.valueOf(XLAWMO_GENERIC_FORWARDING_ALL_FAIL)) {

                szResultReport = XLAWMO_GENERIC_FORWARDING_ALL_FAIL;

            } else if(nResultReport == Integer.valueOf(XLAWMO_GENERIC_FORWARDING_CALL_FAIL)) {

                szResultReport = XLAWMO_GENERIC_FORWARDING_CALL_FAIL;

            } else if(nResultReport == Integer.valueOf(XLAWMO_GENERIC_FORWARDING_SMS_FAIL)) {

                szResultReport = XLAWMO_GENERIC_FORWARDING_SMS_FAIL;
            }

            XDMDebug.XDM_DEBUG("ForwardingResult : " + nResultReport);
            // The report flag is always true here. The code string carries the outcome.
            XLAWMOAgent.xlawmoAgentExecuteResultReport(true, szResultReport);

        } else {

            XDMDebug.XDM_DEBUG("Lawmo Operation Not DONE");
        }
    }
    
    /**
     * Resume LAWMO Forwarding Operation 
     * <p>
     * @return    None
     * <p>
     * @exception None
     * @see       None
     */
    public static void xlawmoAdpResumeForwardingResult() {
        
        String szResultReport;

        // Rebuilds the final report from the stored provisional code without checking that a
        // divert is pending.
        szResultReport = XDBLawmo.xdbLawmoGetDSMOperationResult("DSMForwardingResult");
        if(TextUtils.isEmpty(szResultReport)) {

            XDMDebug.XDM_DEBUG("Read Fail DSM Content Provider");
            szResultReport = XLAWMO_GENERIC_FORWARDING_ALL_FAIL;
        
        } else {
            
            // Any stored value other than success, call failure or SMS failure becomes
            // FORWARDING_ALL_FAIL, and so does a missing value.
            if(!XLAWMO_GENERIC_SUCCEEDED.equals(szResultReport) 
                && !XLAWMO_GENERIC_FORWARDING_CALL_FAIL.equals(szResultReport) 
                && !XLAWMO_GENERIC_FORWARDING_SMS_FAIL.equals(szResultReport)) {
                
                XDMDebug.XDM_DEBUG("Read Fail DSM Content Provider : " + szResultReport);
                szResultReport = XLAWMO_GENERIC_FORWARDING_ALL_FAIL;
            }
        }
        
        XDMDebug.XDM_DEBUG("Forwarding Result : " + szResultReport);

        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);
        XLAWMOAgent.xlawmoAgentExecuteResultReport(true, szResultReport);
    }   

    /**
     * LAWMO MasterKeyOperations LockRelease
     * <p>
     * @return    None
     * <p>
     * @exception None
     * @see       None
     */
    public static void xlawmoAdpMasterKeyOperationsLockRelease() {

        // Despite its name, this flag is fixed at true. The remote-control setting is never
        // consulted, and the report always signals success.
        boolean bAMTStatus = true;

        // The operation is closed before the broadcast, unlike wipe and forwarding, which wait for
        // a result intent.
        XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_DONE);

        Intent intent = new Intent(XCOMMON_INTENT_LOCK_RELEASE);  
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        mContext.sendBroadcast(intent);
        XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_LOCK_RELEASE");            

        XLAWMOAgent.xlawmoAgentExecuteResultReport(bAMTStatus, XLAWMO_GENERIC_SUCCEEDED);       
    }

    /**
     * LAWMO MasterKeyOperations LockRelease for sync mode
     */
    public static void xlawmoAdpSyncMasterKeyOperationsLockRelease() {

        // The sync lock release only broadcasts. It leaves the operation and agent type unchanged
        // and sends no report.
        Intent intent = new Intent(XCOMMON_INTENT_LOCK_RELEASE);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        mContext.sendBroadcast(intent);
        XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_LOCK_RELEASE");
    }

    /**
     * The address information of the server in the operation of LAWMO (bootstrap)
     * <p>
     * @return    url
     * <p>
     * @exception None
     * @see       None
     */
    public static String xlawmoAdpGetServerUrl() {

        String url;

        // A server address stored under the DMServer key takes priority over the built-in
        // defaults.
        url = XDBLawmo.xdbLawmoGetDSMOperationResult("DMServer");
        // The sales-code fallback applies only when nothing, or an empty string, is stored.
        if(TextUtils.isEmpty(url)) {

            String szSalesCode;

            szSalesCode = XDMDevinfAdapter.xdmDevAdpGetSalesCode();
            // Any of these five sales codes selects the first built-in endpoint. Every other sales
            // code, including a null one, selects the second.
            if("CHN".equals(szSalesCode) || "CHU".equals(szSalesCode)
                    || "CHM".equals(szSalesCode) || "CTC".equals(szSalesCode)
                    || "CHC".equals(szSalesCode)) {

                url = "https://dm.service-cn.example/v1/sdm/magicsync/dm";

            } else {

                url = "https://dm.service.example/v1/sdm/magicsync/dm";
            }

        }

        return url;
    }
}
