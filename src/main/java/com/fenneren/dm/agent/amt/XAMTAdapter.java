package com.fenneren.dm.agent.amt;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.lawmo.XLAWMOAdapter;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBAMT;
import com.fenneren.dm.db.file.XDBAMTInfo;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.eng.core.XDMOmLib;
import com.fenneren.dm.eng.core.XDMOmTree;
import com.fenneren.dm.interfaces.XAMTInterface;
import com.fenneren.dm.interfaces.XCommonInterface;
import com.fenneren.dm.interfaces.XDBInterface;
import com.fenneren.dm.interfaces.XEventInterface;

/**
 * AMT Agent Adapter
 *
 * Get location, mobile tracking start and stop, and the AMT part of the DM session
 * (Exec classification, result report, Policy replace). The AMT record keeps the
 * correlator in its ResultReportTargetUri field.
 */
public class XAMTAdapter implements XAMTInterface,
                                    XCommonInterface,
                                    XDBInterface,
                                    XEventInterface {

    /** Application Context */
    public static       Context         mContext;
    /** GPS Manager */
    private static XAMTGpsManager   mGPSManager = new XAMTGpsManager();

    /**
     * set application context
     * <p>
     * @param     context
     * <p>
     * @exception None
     * @see       None
     */
    public static void xamtAdpSetContext(Context context) {

        mContext = context;
    }

    /**
     * AMT Get Location Operation. Stores the GPS or NonGPS position and reports the result
     * through message 11.
     * <p>
     * @exception None
     * @see       None
     */
    public static void xamtAdpOerationGetLocation() {

        XDMDebug.XDM_DEBUG("");
        String szResult;

        if (XDB.xdbGetSettingRemoteControlEnabled()) {

            if (xamtAdpGetLocation()) {
                szResult = XAMT_GENERIC_SUCCEEDED;
            } else {
                szResult = XAMT_GENERIC_CLIENT_ERROR;
            }
        } else {

            szResult = XAMT_GENERIC_AMT_OFF;
        }

        try {
            XDBAMTInfo amtInfo = (XDBAMTInfo) XDB.xdbRead(E2P_XAMT_INFO);
            amtInfo.m_szResultCode = szResult;
            amtInfo.nOperation = XAMT_OPERATION_DONE;
            XDB.xdbWrite(E2P_XAMT_INFO, amtInfo);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        XDMDebug.XDM_DEBUG("Get Location Result : " + szResult);
        XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
    }

    /**
     * Read the device position into the AMT record and the GPS / NonGPS nodes
     * <p>
     * @return    boolean ( true : position taken, false : none )
     */
    private static boolean xamtAdpGetLocation() {

        boolean bGps;
        boolean bNonGps = false;
        Location location = mGPSManager.xamtGpsGetGpsLoc();

        bGps = (location != null);
        if (!bGps) {
            bNonGps = mGPSManager.xamtGpsGetNonSIMLoc();
        }
        if (!bGps && !bNonGps) {
            return false;
        }

        try {
            XDBAMTInfo amtInfo = (XDBAMTInfo) XDB.xdbRead(E2P_XAMT_INFO);
            amtInfo.m_szGpsIsValid = String.valueOf(bGps);
            amtInfo.m_szNonGpsIsValid = String.valueOf(bNonGps);
            if (bGps) {
                amtInfo.m_szGpsLatitude = String.valueOf(location.getLatitude());
                amtInfo.m_szGpsLogitude = String.valueOf(location.getLongitude());
                amtInfo.m_szGpsAltitude = String.valueOf(location.getAltitude());
                amtInfo.m_szGpsSpeed = String.valueOf(location.getSpeed());
                amtInfo.m_szGpsCourse = String.valueOf(location.getBearing());
                amtInfo.m_szGpsHorizontalUncertainty = String.valueOf(location.getAccuracy());
                amtInfo.m_szGpsVerticalUncertainty = String.valueOf(location.getVerticalAccuracyMeters());
                amtInfo.m_szGpsDate = XLAWMOAdapter.xlawmoAdpGetDate();
            } else {
                amtInfo.m_szNonGpsCellId = String.valueOf(mGPSManager.m_nCellId);
                amtInfo.m_szNonGpsLAC = String.valueOf(mGPSManager.m_nLac);
                amtInfo.m_szNonGpsMCC = mGPSManager.m_szMcc;
                amtInfo.m_szNonGpsMNC = mGPSManager.m_szMnc;
            }
            XDB.xdbWrite(E2P_XAMT_INFO, amtInfo);

            xamtAdpSetNode(OSPS_AMT_GPS_ISVALID_PATH, amtInfo.m_szGpsIsValid);
            xamtAdpSetNode(OSPS_AMT_GPS_LATITUDE_PATH, amtInfo.m_szGpsLatitude);
            xamtAdpSetNode(OSPS_AMT_GPS_LONGITUDE_PATH, amtInfo.m_szGpsLogitude);
            xamtAdpSetNode(OSPS_AMT_GPS_HORIZONTAL_UNCERTANITY_PATH, amtInfo.m_szGpsHorizontalUncertainty);
            xamtAdpSetNode(OSPS_AMT_GPS_VERTICAL_UNCERTANITY_PATH, amtInfo.m_szGpsVerticalUncertainty);
            xamtAdpSetNode(OSPS_AMT_GPS_DATE_PATH, amtInfo.m_szGpsDate);
            xamtAdpSetNode(OSPS_AMT_NONGPS_ISVALID_PATH, amtInfo.m_szNonGpsIsValid);
            xamtAdpSetNode(OSPS_AMT_NONGPS_CELLID_PATH, amtInfo.m_szNonGpsCellId);
            xamtAdpSetNode(OSPS_AMT_NONGPS_LAC_PATH, amtInfo.m_szNonGpsLAC);
            xamtAdpSetNode(OSPS_AMT_NONGPS_MCC_PATH, amtInfo.m_szNonGpsMCC);
            xamtAdpSetNode(OSPS_AMT_NONGPS_MNC_PATH, amtInfo.m_szNonGpsMNC);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
            return false;
        }

        return true;
    }

    /**
     * AMT Mobile Tracking Start Operation for sync mode
     * <p>
     * @exception None
     * @see       None
     */
    public static void xamtAdpSyncOerationTracking() {

        XDMDebug.XDM_DEBUG("");

        XDBAMT.xdbAmtSetOperation(XAMT_OPERATION_NONE);

        if (XDB.xdbGetSettingRemoteControlEnabled()) {

            Intent intent = new Intent(XCOMMON_INTENT_MOBILE_TRACKING_START);
            intent.putExtra("status", XAMT_EXT_STATUS_TRACKING);
            intent.putExtra("startdate", String.valueOf(XDB.xdbRead(E2P_XAMT_POLICY_STARTDATE)));
            intent.putExtra("enddate", String.valueOf(XDB.xdbRead(E2P_XAMT_POLICY_ENDDATE)));
            intent.putExtra("interval", String.valueOf(XDB.xdbRead(E2P_XAMT_POLICY_INTERVAL)));
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_MOBILE_TRACKING_START");

            xamtAdpSetStatus(XAMT_EXT_STATUS_TRACKING);
        } else {

            xamtAdpSetStatus(XAMT_EXT_STATUS_AMT_OFF);
        }
    }

    /**
     * AMT Mobile Tracking Stop Operation for sync mode
     * <p>
     * @exception None
     * @see       None
     */
    public static void xamtAdpSyncOerationStop() {

        XDMDebug.XDM_DEBUG("");

        XDBAMT.xdbAmtSetOperation(XAMT_OPERATION_NONE);

        if (XDB.xdbGetSettingRemoteControlEnabled()) {

            Intent intent = new Intent(XCOMMON_INTENT_MOBILE_TRACKING_STOP);
            intent.putExtra("status", XAMT_EXT_STATUS_STOP);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);

            XDMDebug.XDM_DEBUG("Send Broadcast : XCOMMON_INTENT_MOBILE_TRACKING_STOP");

            xamtAdpSetStatus(XAMT_EXT_STATUS_STOP);
        } else {

            xamtAdpSetStatus(XAMT_EXT_STATUS_AMT_OFF);
        }
    }

    /**
     * Store the tracking status in the AMT record and the Status node
     */
    private static void xamtAdpSetStatus(String szStatus) {

        try {
            XDB.xdbRead(E2P_XAMT_INFO);
            XDB.xdbWrite(E2P_XAMT_STATUS, szStatus);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        xamtAdpSetNode(OSPS_AMT_STATUS_PATH, szStatus);
    }

    /**
     * Write a leaf value of the OM tree
     */
    private static void xamtAdpSetNode(String szPath, String szValue) {

        XDMOmTree om = XDMAgent.xdmAgentGetOM();
        if (om == null || szValue == null) {
            return;
        }
        XDMOmLib.xdmOmWrite(om, szPath, szValue.length(), 0, szValue, szValue.length());
    }

    /**
     * Check an Exec node path and store its AMT operation, correlator and source
     * <p>
     * @param     szPath Exec node path
     * @param     szCorrelator Exec correlator
     * @return    int ( -1 : not an AMT operation, 1 : result reported later, 0 : no report )
     */
    public static int xamtAdpIsAmtExecNode(String szPath, String szCorrelator) {

        int nOperation;
        int nReportType;

        if (OSPS_AMT_OPERATION_GET_LOCATION_PATH.equals(szPath)) {
            nOperation = XAMT_OPERATION_GET_LOCATION;
            nReportType = 1;
        } else if (OSPS_AMT_OPERATION_TRACKING_PATH.equals(szPath)) {
            nOperation = XAMT_OPERATION_TRACKING;
            nReportType = 0;
        } else if (OSPS_AMT_OPERATION_STOP_PATH.equals(szPath)) {
            nOperation = XAMT_OPERATION_STOP;
            nReportType = 0;
        } else {
            return -1;
        }

        try {
            XDBAMTInfo amtInfo = (XDBAMTInfo) XDB.xdbRead(E2P_XAMT_INFO);
            amtInfo.nOperation = nOperation;
            amtInfo.nResultReportType = nReportType;
            amtInfo.m_szResultReportSourceUri = szPath;
            amtInfo.m_szResultReportTargetUri = (szCorrelator == null) ? "" : szCorrelator;
            amtInfo.m_szResultCode = "";
            XDB.xdbWrite(E2P_XAMT_INFO, amtInfo);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        XDMDebug.XDM_DEBUG("AMT operation : " + nOperation);
        return nReportType;
    }

    /**
     * Send Message to AMT Handler to execute the stored AMT Operation (after the session)
     */
    public static void xamtAdpExecuteOperation() {

        int nOperation = XDBAMT.xdbAmtGetDBOperation();

        if (nOperation >= XAMT_OPERATION_GET_LOCATION && nOperation <= XAMT_OPERATION_STOP
                && XDMService.g_hAMTHandler != null) {
            XDMService.g_hAMTHandler.sendEmptyMessage(nOperation);
        }
    }

    /**
     * Store a replaced Policy leaf
     * <p>
     * @return    boolean ( true : Policy leaf stored, false : other path )
     */
    public static boolean xamtAdpReplacePolicy(String szPath, String szValue) {

        int nType;

        if (OSPS_AMT_POLICY_STARTDATE_PATH.equals(szPath)) {
            nType = E2P_XAMT_POLICY_STARTDATE;
        } else if (OSPS_AMT_POLICY_ENDDATE_PATH.equals(szPath)) {
            nType = E2P_XAMT_POLICY_ENDDATE;
        } else if (OSPS_AMT_POLICY_INTERVAL_PATH.equals(szPath)) {
            nType = E2P_XAMT_POLICY_INTERVAL;
        } else {
            return false;
        }

        try {
            XDB.xdbRead(E2P_XAMT_INFO);
            XDB.xdbWrite(nType, szValue);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return true;
    }

    /**
     * A finished AMT operation awaits its result report
     */
    public static boolean xamtAdpIsResultReportPending() {

        return XDBAMT.xdbAmtGetDBOperation() == XAMT_OPERATION_DONE
                && !TextUtils.isEmpty(xamtAdpGetResultCode());
    }

    public static String xamtAdpGetResultCode() {

        return (String) XDB.xdbRead(E2P_XAMT_RESULT_CODE);
    }

    public static String xamtAdpGetSourceUri() {

        return (String) XDB.xdbRead(E2P_XAMT_RESULT_REPORT_SOURCE_URI);
    }

    public static String xamtAdpGetCorrelator() {

        return (String) XDB.xdbRead(E2P_XAMT_RESULT_REPORT_TARGET_URI);
    }

    /**
     * The server accepted the result report: clear the finished operation
     */
    public static void xamtAdpResultReportDone() {

        try {
            XDBAMTInfo amtInfo = (XDBAMTInfo) XDB.xdbRead(E2P_XAMT_INFO);
            amtInfo.nOperation = XAMT_OPERATION_NONE;
            amtInfo.m_szResultCode = "";
            XDB.xdbWrite(E2P_XAMT_INFO, amtInfo);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
}
