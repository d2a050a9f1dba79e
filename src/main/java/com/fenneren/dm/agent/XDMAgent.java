/*
 * DM agent. Tree part: the OM tree that the DM task builds at start-up (xdmAgentInitTree) from the
 * device information, the stored profiles, the LAWMO builders of XLAWMOAgent and the stored AMT
 * record, and the helpers that set a node's value and ACL. Sync mode (non-zero while a SyncML
 * session uses the network) is a shared static. The session part
 * (m_HttpDMAdapter and the session methods) comes with the session.
 */
package com.fenneren.dm.agent;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.adapter.XDMDevinfAdapter;
import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.agent.amt.XAMTAdapter;
import com.fenneren.dm.agent.lawmo.XLAWMOSimChange;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.db.file.XDBNotiInfo;
import com.fenneren.dm.eng.core.XDMAuth;
import com.fenneren.dm.eng.core.XDMBase64;
import com.fenneren.dm.eng.core.XDMEvent;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.eng.core.XDMSyncML;
import com.fenneren.dm.eng.core.XDMUicOption;
import com.fenneren.dm.eng.core.XDMUicResult;
import com.fenneren.dm.noti.XNOTIAdapter;
import com.fenneren.dm.ui.XUIAdapter;
import com.fenneren.dm.agent.lawmo.XLAWMOAgent;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBAMTInfo;
import com.fenneren.dm.db.file.XDBProfileInfo;
import com.fenneren.dm.db.sql.XDMDbSqlQuery;
import com.fenneren.dm.eng.core.XDMOmLib;
import com.fenneren.dm.eng.core.XDMOmTree;
import com.fenneren.dm.interfaces.XAMTInterface;
import com.fenneren.dm.interfaces.XDBInterface;
import com.fenneren.dm.interfaces.XEventInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;
import com.fenneren.dm.interfaces.XNOTIInterface;
import com.fenneren.dm.tp.XTPAdapter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class XDMAgent implements XLAWMOInterface, XEventInterface, XNOTIInterface {
	public XTPAdapter m_HttpDMAdapter;

	/* The OM tree; null until the DM task built it at message 0 */
	private static volatile XDMOmTree g_OmTree = null;

	private static volatile int m_nSyncMode = 0;

	public static XDMOmTree xdmAgentGetOM() {
		return g_OmTree;
	}

	/**
	 * Sets the ACL bits (XDMOmLib.XDM_OMACL_*: Add 1, Delete 2, Exec 4, Get 8, Replace 16) and the
	 * scope (1 permanent, 2 dynamic) of an existing node.
	 */
	public static void xdmAgentMakeDefaultAcl(XDMOmTree om, String szPath, int aclValue, int scope) {
		if (!XDMOmLib.xdmOmSetAcl(om, szPath, aclValue, scope)) {
			XDMDebug.XDM_DEBUG_EXCEPTION("No node : " + szPath);
		}
	}

	/**
	 * Writes szValue as the value of the node at szPath (created when missing; a leaf gets the
	 * format "chr") and sets its ACL and scope. A null value is written as "".
	 */
	public static void xdmAgentSetOMAccStr(XDMOmTree om, String szPath, String szValue, int aclValue, int scope) {
		if (om == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("OM Addr is NULL");
			return;
		}
		String szData = (szValue == null) ? "" : szValue;
		XDMOmLib.xdmOmWrite(om, szPath, szData.length(), 0, szData, szData.length());
		XDMOmTree.XDMOmNode node = XDMOmLib.xdmOmGetNodeProp(om, szPath);
		if (node != null && node.children.isEmpty()) {
			XDMOmLib.xdmOmSetFormat(om, szPath, "chr", null);
		}
		xdmAgentMakeDefaultAcl(om, szPath, aclValue, scope);
	}

	public static int xdmAgentGetSyncMode() {
		return m_nSyncMode;
	}

	public static void xdmAgentSetSyncMode(int nMode) {
		m_nSyncMode = nMode;
	}

	/**
	 * The HTTP exchange does not retry, so there is no retry count to reset.
	 */
	public static void xdmAgentTpSetRetryCount(int nCount) {
	}

	/**
	 * Builds a new OM tree from what is stored now and makes it the agent's tree: ./DevInfo,
	 * ./DevDetail, ./DMAcc, ./Ext/OSPS (with the SIM-change nodes when that feature is on) and
	 * ./LAWMO through XLAWMOAgent, and the AMT nodes. The store must be initialised.
	 */
	public static void xdmAgentInitTree() {
		XDMDebug.XDM_DEBUG("");
		XDMOmTree om = new XDMOmTree();
		g_OmTree = om;

		xdmAgentMakeDevInfoNode(om);
		xdmAgentMakeDevDetailNode(om);
		xdmAgentMakeDmAccNode(om);

		new XLAWMOAgent().xlawmoAgentMakeNode();
		XLAWMOAgent.xlawmoAgentDefaultMakeNode();

		xdmAgentMakeAmtNode(om);
	}

	private static void xdmAgentMakeDevInfoNode(XDMOmTree om) {
		xdmAgentSetOMAccStr(om, "./DevInfo", "", XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevInfo/DevId", XDMDevinfAdapter.xdmDevAdpGetFullDeviceID(), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevInfo/Man", XDMDevinfAdapter.xdmDevAdpGetManufacturer(), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevInfo/Mod", XDMDevinfAdapter.xdmDevAdpGetModel(), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevInfo/DmV", "1.2", XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevInfo/Lang", XDMDevinfAdapter.xdmDevAdpGetLanguage(), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
	}

	private static void xdmAgentMakeDevDetailNode(XDMOmTree om) {
		xdmAgentSetOMAccStr(om, "./DevDetail", "", XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevDetail/FwV", XDMDevinfAdapter.xdmDevAdpGetFirmwareVersion(), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevDetail/SwV", XDMDevinfAdapter.xdmDevAdpGetSoftwareVersion(), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevDetail/HwV", XDMDevinfAdapter.xdmDevAdpGetHardwareVersion(), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		xdmAgentSetOMAccStr(om, "./DevDetail/OEM", XDMDevinfAdapter.xdmDevAdpGetOEMName(), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
	}

	/**
	 * One ./DMAcc/serverN account (N = 1..3) per stored profile: AppID, ServerID, Name, PrefConRef
	 * and the server address with its port. The stored profile rows are read as they are, so the
	 * active profile is not changed.
	 */
	private static void xdmAgentMakeDmAccNode(XDMOmTree om) {
		xdmAgentSetOMAccStr(om, "./DMAcc", "", XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		for (int i = 0; i < 3; i++) {
			XDBProfileInfo profile = null;
			try {
				profile = (XDBProfileInfo) XDMDbSqlQuery.xdmDbSqlRead(XDB.NVMDMInfo1 + i);
			} catch (Exception e) {
				XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			}
			if (profile == null) {
				continue;
			}
			String s = "./DMAcc/server" + (i + 1);
			int nAcl = XDMOmLib.XDM_OMACL_GET | XDMOmLib.XDM_OMACL_REPLACE;
			xdmAgentSetOMAccStr(om, s, "", XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
			xdmAgentSetOMAccStr(om, s + "/AppID", profile.AppID, XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
			xdmAgentSetOMAccStr(om, s + "/ServerID", profile.ServerID, XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
			xdmAgentSetOMAccStr(om, s + "/Name", profile.ProfileName, nAcl, XDMOmLib.XDM_SCOPE_DYNAMIC);
			xdmAgentSetOMAccStr(om, s + "/PrefConRef", profile.PrefConRef, nAcl, XDMOmLib.XDM_SCOPE_DYNAMIC);
			xdmAgentSetOMAccStr(om, s + "/AppAddr/1/Addr", profile.ServerUrl, XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
			xdmAgentSetOMAccStr(om, s + "/AppAddr/1/AddrType", "URI", XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
			xdmAgentSetOMAccStr(om, s + "/AppAddr/1/Port/1/PortNbr", String.valueOf(profile.ServerPort), XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
		}
	}

	/**
	 * The AMT nodes under ./Ext/OSPS/MobileTraking (Get/Location operation, GPS and NonGPS values)
	 * and ./Ext/OSPS/MobileTracking (Tracking and Stop operations, Status, Policy), valued from the
	 * stored AMT record.
	 */
	private static void xdmAgentMakeAmtNode(XDMOmTree om) {
		XDBAMTInfo amt = null;
		try {
			amt = (XDBAMTInfo) XDB.xdbRead(XDBInterface.E2P_XAMT_INFO);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (amt == null) {
			amt = new XDBAMTInfo();
		}
		int nGet = XDMOmLib.XDM_OMACL_GET;
		int nGetReplace = XDMOmLib.XDM_OMACL_GET | XDMOmLib.XDM_OMACL_REPLACE;
		int nExec = XDMOmLib.XDM_OMACL_EXEC;
		int nPerm = XDMOmLib.XDM_SCOPE_PERMANENT;
		int nDyn = XDMOmLib.XDM_SCOPE_DYNAMIC;

		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_PATH, "", nGet, nPerm);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_OPERATION_PATH, "", nGet, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_OPERATION_GET_PATH, "", nGet, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_OPERATION_GET_LOCATION_PATH, "", nExec, nDyn);

		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_GPS_PATH, "", nGet, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_GPS_DATE_PATH, amt.m_szGpsDate, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_GPS_ISVALID_PATH, amt.m_szGpsIsValid, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_GPS_HORIZONTAL_UNCERTANITY_PATH, amt.m_szGpsHorizontalUncertainty, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_GPS_VERTICAL_UNCERTANITY_PATH, amt.m_szGpsVerticalUncertainty, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_GPS_LATITUDE_PATH, amt.m_szGpsLatitude, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_GPS_LONGITUDE_PATH, amt.m_szGpsLogitude, nGetReplace, nDyn);

		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_NONGPS_PATH, "", nGet, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_NONGPS_CELLID_PATH, amt.m_szNonGpsCellId, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_NONGPS_ISVALID_PATH, amt.m_szNonGpsIsValid, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_NONGPS_LAC_PATH, amt.m_szNonGpsLAC, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_NONGPS_MCC_PATH, amt.m_szNonGpsMCC, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_NONGPS_MNC_PATH, amt.m_szNonGpsMNC, nGetReplace, nDyn);

		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_PATH2, "", nGet, nPerm);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_OPERATIONS_PATH, "", nGet, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_OPERATION_TRACKING_PATH, "", nExec, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_OPERATION_STOP_PATH, "", nExec, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_STATUS_PATH, amt.m_szMobileTrackingStatus, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_POLICY_PATH, "", nGet, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_POLICY_STARTDATE_PATH, amt.m_szPolicyStartDate, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_POLICY_ENDDATE_PATH, amt.m_szPolicyEndDate, nGetReplace, nDyn);
		xdmAgentSetOMAccStr(om, XAMTInterface.OSPS_AMT_POLICY_INTERVAL_PATH, amt.m_szPolicyInterval, nGetReplace, nDyn);
	}

	/* ---- session: one SyncML DM session at a time, run on the DM task's thread ---- */

	/* message 11 that found a session running or no network: run at that session's end / on resume */
	private static volatile boolean m_bConnectPending = false;
	/* message 52 that found a session running: run at that session's end */
	private volatile XDBNotiInfo m_PendingNoti = null;
	private static int m_nClientSessionSeq = (int) (System.currentTimeMillis() & 0xFFF);

	private boolean m_bServerInit = false;
	private boolean m_bShowUi = false;
	private String m_szServerUrl = "";
	private String m_szSessionID = "";
	private int m_nMsgID = 0;
	private int m_nCmdID = 0;
	private int m_nAuthRetry = 0;
	/* the package to send next, and the server package whose commands are being answered */
	private XDMSyncML m_Reply = null;
	private XDMSyncML m_Recv = null;
	private int m_nRecvIdx = 0;
	private boolean m_bRecvHasCmd = false;
	/* the server's UI alert (1100-1104) waiting for message 102 */
	private XDMSyncML.Cmd m_UicAlert = null;
	/* package 1's Generic Alerts: message id and command ids, to match the server's Status */
	private String m_szAlertMsgID = "";
	private String m_szLawmoAlertID = "";
	private String m_szAmtAlertID = "";
	private String m_szSimAlertID = "";
	/* an Exec accepted in this session: its operation runs after the session */
	private boolean m_bLawmoExec = false;
	private boolean m_bAmtExec = false;

	public XDMAgent() {
		m_HttpDMAdapter = new XTPAdapter();
	}

	/**
	 * Sends message 11 again when one was kept because there was no network (resume path).
	 */
	public static void xdmAgentResumeConnect() {
		if (m_bConnectPending) {
			XDMDebug.XDM_DEBUG("Resume DM connect");
			XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		}
	}

	/**
	 * Message 11: a client-initiated session (Alert 1201) to the active profile. Kept while a
	 * session runs or there is no network.
	 */
	public void xdmAgentConnect() {
		if (xdmAgentGetSyncMode() != 0) {
			XDMDebug.XDM_DEBUG("Session running, connect kept");
			m_bConnectPending = true;
			return;
		}
		if (XDMInitAdapter.xdmInitAdpGetNetStatus() == -1) {
			XDMDebug.XDM_DEBUG("No network, connect kept for resume");
			m_bConnectPending = true;
			XDMService.g_nResumeStatus = 1;
			return;
		}
		m_bConnectPending = false;
		m_nClientSessionSeq = (m_nClientSessionSeq + 1) & 0xFFFF;
		xdmAgentStartSession(false, Integer.toHexString(m_nClientSessionSeq).toUpperCase(), XUIAdapter.xuiAdpGetUiMode() == 1);
	}

	/**
	 * Message 52: the server-initiated session (Alert 1200) of an accepted push. Dialogs for the
	 * informative and interactive ui-modes. Kept while a session runs.
	 */
	public void xdmAgentNotiExecute(XDBNotiInfo notiInfo) {
		if (notiInfo == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("No noti info");
			return;
		}
		if (xdmAgentGetSyncMode() != 0) {
			XDMDebug.XDM_DEBUG("Session running, push session kept");
			m_PendingNoti = notiInfo;
			return;
		}
		xdmAgentStartSession(true, notiInfo.m_szSessionId, notiInfo.uiMode == XNOTI_MODE_INFORMATIVE || notiInfo.uiMode == XNOTI_MODE_INTERACTIVE);
	}

	private void xdmAgentStartSession(boolean bServerInit, String szSessionID, boolean bShowUi) {
		XDMDebug.XDM_DEBUG("Session " + szSessionID + (bServerInit ? " server" : " client") + " initiated, UI " + bShowUi);
		xdmAgentSetSyncMode(1);
		XTPAdapter.xtpAdpSetUserCancel(false);
		m_bServerInit = bServerInit;
		m_bShowUi = bShowUi;
		m_szSessionID = szSessionID;
		m_szServerUrl = XDB.xdbGetServerUrl();
		m_nMsgID = 0;
		m_nAuthRetry = 0;
		m_UicAlert = null;
		m_bLawmoExec = false;
		m_bAmtExec = false;
		// Refreshes the OSPS nodes from the stored LAWMO values and clears the category mask.
		new XLAWMOAgent().xlawmoAgentMakeNode();
		if (m_bShowUi) {
			XDMEvent.XDMSetEvent(null, 103);
		}
		m_Reply = xdmAgentMakePackage1();
		xdmAgentContinue();
	}

	/**
	 * Package 1: Alert 1200/1201, Replace of ./DevInfo and the Generic Alerts of what waits for
	 * its report (LAWMO and AMT results, SIM change).
	 */
	private XDMSyncML xdmAgentMakePackage1() {
		XDMSyncML sml = xdmAgentNewPackage(true);
		XDMSyncML.Cmd cmd = xdmAgentNewCmd(sml, "Alert");
		cmd.szData = m_bServerInit ? "1200" : "1201";

		XDMOmTree om = xdmAgentGetOM();
		cmd = xdmAgentNewCmd(sml, "Replace");
		for (String szName : xdmAgentChildList(om, "./DevInfo")) {
			XDMSyncML.Item item = new XDMSyncML.Item();
			item.szSource = "./DevInfo/" + szName;
			item.szFormat = "chr";
			item.szData = XDMOmLib.xdmOmRead(om, item.szSource);
			cmd.items.add(item);
		}

		m_szAlertMsgID = sml.szMsgID;
		m_szLawmoAlertID = "";
		m_szAmtAlertID = "";
		m_szSimAlertID = "";
		if (XDBLawmo.xdbLawmoGetLawmoOperation() == XLAWMO_OPERATION_DONE) {
			m_szLawmoAlertID = xdmAgentAddGenericAlert(sml, XLAWMO_ALERT_TYPE_RESULT_REPORT, XDBLawmo.xdbLawmoGetCorrelator(),
					XDBLawmo.xdbLawmoGetResultReportSourceUri(), XDBLawmo.xdbLawmoGetResultCode());
		}
		if (XAMTAdapter.xamtAdpIsResultReportPending()) {
			m_szAmtAlertID = xdmAgentAddGenericAlert(sml, XAMTInterface.XAMT_ALERT_TYPE_RESULT_REPORT, XAMTAdapter.xamtAdpGetCorrelator(),
					XAMTAdapter.xamtAdpGetSourceUri(), XAMTAdapter.xamtAdpGetResultCode());
		}
		if (XLAWMOSimChange.xlawmoGetbSimChange()) {
			cmd = xdmAgentNewCmd(sml, "Alert");
			cmd.szData = "1226";
			for (String szName : xdmAgentChildList(om, XLAWMO_SIM_CHANGE_SIM_PATH)) {
				XDMSyncML.Item item = new XDMSyncML.Item();
				item.szSource = XLAWMO_SIM_CHANGE_SIM_PATH + "/" + szName;
				item.szType = XLAWMO_ALERT_TYPE_SIM_CHANGE;
				item.szFormat = "chr";
				item.szData = XDMOmLib.xdmOmRead(om, item.szSource);
				cmd.items.add(item);
			}
			m_szSimAlertID = cmd.szCmdID;
		}
		return sml;
	}

	private static List<String> xdmAgentChildList(XDMOmTree om, String szPath) {
		List<String> list = XDMOmLib.xdmOmGetChildList(om, szPath);
		return (list == null) ? new ArrayList<String>() : list;
	}

	private String xdmAgentAddGenericAlert(XDMSyncML sml, String szType, String szCorrelator, String szSource, String szResult) {
		XDMDebug.XDM_DEBUG("Generic Alert " + szType + " : " + szResult);
		XDMSyncML.Cmd cmd = xdmAgentNewCmd(sml, "Alert");
		cmd.szData = "1226";
		cmd.szCorrelator = (szCorrelator == null) ? "" : szCorrelator;
		XDMSyncML.Item item = new XDMSyncML.Item();
		item.szSource = (szSource == null) ? "" : szSource;
		item.szType = szType;
		item.szFormat = "int";
		item.szData = (szResult == null) ? "" : szResult;
		cmd.items.add(item);
		return cmd.szCmdID;
	}

	/**
	 * A new client package: header with the session id, the next message id, the server URL and
	 * the device id; package 1 also carries the credentials of the profile's auth type.
	 */
	private XDMSyncML xdmAgentNewPackage(boolean bCred) {
		XDMSyncML sml = new XDMSyncML();
		m_nCmdID = 0;
		sml.szSessionID = m_szSessionID;
		sml.szMsgID = String.valueOf(++m_nMsgID);
		sml.szTarget = m_szServerUrl;
		sml.szSource = XDMDevinfAdapter.xdmDevAdpGetFullDeviceID();
		sml.szSourceName = XDB.xdbGetUsername();
		int nAuthType = XDB.xdbGetAuthType();
		if (bCred && (nAuthType == XDMAuth.XDM_AUTH_TYPE_BASIC || nAuthType == XDMAuth.XDM_AUTH_TYPE_MD5)) {
			byte[] pNonce = xdmAgentGetClientNonce();
			sml.szCredFormat = "b64";
			sml.szCredType = (nAuthType == XDMAuth.XDM_AUTH_TYPE_BASIC) ? "syncml:auth-basic" : "syncml:auth-md5";
			String szCred = XDMAuth.xdmAuthMakeDigest(nAuthType, XDB.xdbGetUsername(), XDB.xdbGetClientPassword(), pNonce, pNonce.length, null, 0);
			sml.szCredData = (szCred == null) ? "" : szCred;
		}
		return sml;
	}

	private XDMSyncML.Cmd xdmAgentNewCmd(XDMSyncML sml, String szName) {
		XDMSyncML.Cmd cmd = new XDMSyncML.Cmd(szName);
		cmd.szCmdID = String.valueOf(++m_nCmdID);
		sml.cmds.add(cmd);
		return cmd;
	}

	private static byte[] xdmAgentGetClientNonce() {
		String szNonce = XDB.xdbGetClientNonce();
		byte[] pNonce = (szNonce == null) ? null : XDMBase64.xdmBase64Decode(szNonce.getBytes());
		return (pNonce == null) ? new byte[0] : pNonce;
	}

	/**
	 * Message 24 (and the session's start): sends the package made last and answers the server's
	 * reply. A failed exchange ends the session; a user cancel ends it without the failure notice.
	 */
	public void xdmAgentContinue() {
		if (xdmAgentGetSyncMode() == 0 || m_Reply == null) {
			return;
		}
		byte[] pBody = m_Reply.xdmSyncMLBuild();
		String szHmac = null;
		if (XDB.xdbGetAuthType() == 2) {
			byte[] pNonce = xdmAgentGetClientNonce();
			szHmac = "algorithm=MD5, username=\"" + XDB.xdbGetUsername() + "\", mac="
					+ XDMAuth.xdmAuthMakeDigest(XDMAuth.XDM_AUTH_TYPE_MD5, XDB.xdbGetUsername(), XDB.xdbGetClientPassword(), pNonce, pNonce.length, pBody, pBody.length);
		}
		byte[] pRecv;
		try {
			pRecv = m_HttpDMAdapter.xtpAdpExchange(m_szServerUrl, pBody, szHmac);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			xdmAgentEndSession(false, XTPAdapter.xtpAdpGetUserCancel());
			return;
		}
		m_Reply = null;
		XDMSyncML recv = XDMSyncML.xdmSyncMLParse(pRecv);
		if (recv == null) {
			xdmAgentEndSession(false, false);
			return;
		}
		xdmAgentRecvPackage(recv);
	}

	private void xdmAgentRecvPackage(XDMSyncML recv) {
		if (recv.szRespURI.length() > 0) {
			m_szServerUrl = recv.szRespURI;
		}
		boolean bAuthFailed = false;
		m_bRecvHasCmd = false;
		for (XDMSyncML.Cmd cmd : recv.cmds) {
			if (!"Status".equals(cmd.szName)) {
				if (!"Results".equals(cmd.szName))
					m_bRecvHasCmd = true;
				continue;
			}
			if ("0".equals(cmd.szCmdRef)) {
				if (cmd.szChalNextNonce.length() > 0) {
					XDB.xdbSetClientNonce(cmd.szChalNextNonce);
				}
				if (cmd.szChalType.contains("auth-basic")) {
					XDB.xdbSetAuthType(XDMAuth.XDM_AUTH_TYPE_BASIC);
				} else if (cmd.szChalType.contains("auth-md5")) {
					XDB.xdbSetAuthType(XDMAuth.XDM_AUTH_TYPE_MD5);
				}
				bAuthFailed = "401".equals(cmd.szData) || "407".equals(cmd.szData);
			} else if (m_szAlertMsgID.equals(cmd.szMsgRef)) {
				xdmAgentAlertStatus(cmd.szCmdRef, cmd.szData);
			}
		}
		if (bAuthFailed) {
			XDMDebug.XDM_DEBUG_EXCEPTION("Authentication failed, retry " + m_nAuthRetry);
			if (++m_nAuthRetry > 2) {
				xdmAgentEndSession(false, false);
				return;
			}
			m_Reply = xdmAgentMakePackage1();
			XDMMsg.xdmSendMessage(XEVENT_DM_CONTINUE, null, null);
			return;
		}
		if (!m_bRecvHasCmd) {
			XDMDebug.XDM_DEBUG("No command from server, session ends");
			xdmAgentEndSession(true, false);
			return;
		}

		m_Recv = recv;
		m_nRecvIdx = 0;
		m_Reply = xdmAgentNewPackage(false);
		XDMSyncML.Cmd st = xdmAgentNewCmd(m_Reply, "Status");
		st.szMsgRef = recv.szMsgID;
		st.szCmdRef = "0";
		st.szCmd = "SyncHdr";
		st.szTargetRef = recv.szTarget;
		st.szSourceRef = recv.szSource;
		st.szData = (recv.szCredData.length() > 0) ? "212" : "200";
		xdmAgentProcessCmds();
	}

	/**
	 * The server's Status for one of package 1's Generic Alerts: 200 or 202 clears what it reported.
	 */
	private void xdmAgentAlertStatus(String szCmdRef, String szData) {
		boolean bAccepted = "200".equals(szData) || "202".equals(szData);
		XDMDebug.XDM_DEBUG("Alert " + szCmdRef + " status " + szData);
		if (!bAccepted || szCmdRef.length() == 0) {
			return;
		}
		if (szCmdRef.equals(m_szLawmoAlertID)) {
			XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_NONE);
			XDBLawmo.xdbLawmoSetResultCode("");
			XDB.xdbSetDmAgentType(0);
			m_szLawmoAlertID = "";
		} else if (szCmdRef.equals(m_szAmtAlertID)) {
			XAMTAdapter.xamtAdpResultReportDone();
			m_szAmtAlertID = "";
		} else if (szCmdRef.equals(m_szSimAlertID)) {
			XLAWMOSimChange.xlawmoSimChangeReportDone();
			m_szSimAlertID = "";
		}
	}

	/**
	 * Answers the server's commands from m_nRecvIdx on; stops at a UI alert, which waits for
	 * message 102. When all are answered the reply goes out (message 24).
	 */
	private void xdmAgentProcessCmds() {
		while (m_nRecvIdx < m_Recv.cmds.size()) {
			XDMSyncML.Cmd cmd = m_Recv.cmds.get(m_nRecvIdx++);
			if ("Status".equals(cmd.szName) || "Results".equals(cmd.szName)) {
				continue;
			}
			if ("Alert".equals(cmd.szName) && cmd.szData.compareTo("1100") >= 0 && cmd.szData.compareTo("1104") <= 0
					&& cmd.szData.length() == 4) {
				xdmAgentUicRequest(cmd);
				return;
			}
			xdmAgentProcessCmd(cmd);
		}
		XDMMsg.xdmSendMessage(XEVENT_DM_CONTINUE, null, null);
	}

	private XDMSyncML.Cmd xdmAgentAddStatus(XDMSyncML.Cmd cmd, String szTarget, String szCode) {
		XDMSyncML.Cmd st = xdmAgentNewCmd(m_Reply, "Status");
		st.szMsgRef = m_Recv.szMsgID;
		st.szCmdRef = cmd.szCmdID;
		st.szCmd = cmd.szName;
		st.szTargetRef = (szTarget == null) ? "" : szTarget;
		st.szData = szCode;
		return st;
	}

	/**
	 * One server command on the tree: Get (Results), Replace, Add, Delete, Exec. A missing node
	 * gets 404, a node whose ACL does not allow the command 425.
	 */
	private void xdmAgentProcessCmd(XDMSyncML.Cmd cmd) {
		String szName = cmd.szName;
		XDMOmTree om = xdmAgentGetOM();
		if (!"Get".equals(szName) && !"Replace".equals(szName) && !"Add".equals(szName) && !"Delete".equals(szName)
				&& !"Exec".equals(szName)) {
			xdmAgentAddStatus(cmd, null, "Alert".equals(szName) ? "200" : "406");
			return;
		}
		XDMSyncML.Cmd results = null;
		for (XDMSyncML.Item item : cmd.items) {
			String szPath = item.szTarget;
			XDMOmTree.XDMOmNode node = XDMOmLib.xdmOmGetNodeProp(om, szPath);
			String szCode;
			if ("Add".equals(szName)) {
				int nSlash = szPath.lastIndexOf('/');
				String szParent = (nSlash > 0) ? szPath.substring(0, nSlash) : ".";
				if (node != null) {
					szCode = "418";
				} else if (XDMOmLib.xdmOmGetNodeProp(om, szParent) != null && !XDMOmLib.xdmOmCheckAcl(om, szParent, XDMOmLib.XDM_OMACL_ADD)) {
					szCode = "425";
				} else {
					xdmAgentWriteNode(om, szPath, item);
					XDMOmLib.xdmOmSetAcl(om, szPath, XDMOmLib.XDM_OMACL_GET | XDMOmLib.XDM_OMACL_REPLACE | XDMOmLib.XDM_OMACL_DELETE,
							XDMOmLib.XDM_SCOPE_DYNAMIC);
					szCode = "200";
				}
			} else if (node == null) {
				szCode = "404";
			} else if (!XDMOmLib.xdmOmCheckAcl(om, szPath, xdmAgentAclBit(szName))) {
				szCode = "425";
			} else if ("Get".equals(szName)) {
				if (results == null) {
					results = new XDMSyncML.Cmd("Results");
				}
				XDMSyncML.Item res = new XDMSyncML.Item();
				res.szSource = szPath;
				res.szFormat = node.format;
				if (node.children.isEmpty()) {
					res.szData = node.value;
				} else {
					StringBuilder sb = new StringBuilder();
					for (XDMOmTree.XDMOmNode child : node.children)
						sb.append(sb.length() == 0 ? "" : "/").append(child.name);
					res.szData = sb.toString();
				}
				results.items.add(res);
				szCode = "200";
			} else if ("Replace".equals(szName)) {
				xdmAgentWriteNode(om, szPath, item);
				szCode = "200";
			} else if ("Delete".equals(szName)) {
				szCode = (XDMOmLib.xdmOmDelete(om, szPath) == 0) ? "200" : "500";
			} else {
				szCode = xdmAgentExec(szPath, cmd.szCorrelator);
			}
			XDMDebug.XDM_DEBUG_PRIVATE(szName + " " + szPath + " : " + szCode);
			xdmAgentAddStatus(cmd, szPath, szCode);
		}
		if (cmd.items.isEmpty()) {
			xdmAgentAddStatus(cmd, null, "404");
		}
		if (results != null) {
			results.szCmdID = String.valueOf(++m_nCmdID);
			results.szMsgRef = m_Recv.szMsgID;
			results.szCmdRef = cmd.szCmdID;
			m_Reply.cmds.add(results);
		}
	}

	private static int xdmAgentAclBit(String szName) {
		if ("Get".equals(szName))
			return XDMOmLib.XDM_OMACL_GET;
		if ("Replace".equals(szName))
			return XDMOmLib.XDM_OMACL_REPLACE;
		if ("Delete".equals(szName))
			return XDMOmLib.XDM_OMACL_DELETE;
		return XDMOmLib.XDM_OMACL_EXEC;
	}

	/**
	 * Replace / Add of a leaf: the tree value, and the LAWMO, forwarding and AMT policy values the
	 * operations read later.
	 */
	private void xdmAgentWriteNode(XDMOmTree om, String szPath, XDMSyncML.Item item) {
		String v = item.szData;
		XDMOmLib.xdmOmWrite(om, szPath, v.length(), 0, v, v.length());
		if (item.szFormat.length() > 0) {
			XDMOmLib.xdmOmSetFormat(om, szPath, item.szFormat, item.szType.length() > 0 ? item.szType : null);
		}
		boolean b = "true".equalsIgnoreCase(v.trim()) || "1".equals(v.trim());
		if (XLAWMOAgent.xlawmoAgentIsPasswordPath(szPath)) {
			XDBLawmo.xdbLawmoSetExtPassword(v);
			XLAWMOAgent.xlawmoAgentSetOperationCategory(XLAWMO_PASSWORD);
		} else if (XLAWMOAgent.xlawmoAgentIsLockMyPhoneMessagesPath(szPath)) {
			XDBLawmo.xdbLawmoSetExtLockMyPhoneMessages(XLAWMOAgent.xlawmoAgentDecodeUtf8Message(v));
			XLAWMOAgent.xlawmoAgentSetOperationCategory(XLAWMO_LOCKMYPHONE_MESSAGES);
		} else if (XLAWMOAgent.xlawmoAgentIsCallRestrictionPhoneNumberPath(szPath)) {
			XDBLawmo.xdbLawmoSetExtCallRestrictionPhoneNumber(v);
			XLAWMOAgent.xlawmoAgentSetOperationCategory(XLAWMO_CALLRESTRICTION_PHONENUMBER);
		} else if (XLAWMOAgent.xlawmoAgentIsRingMyPhoneMessagesPath(szPath)) {
			XDBLawmo.xdbLawmoSetExtRingMyPhoneMessages(XLAWMOAgent.xlawmoAgentDecodeUtf8Message(v));
			XLAWMOAgent.xlawmoAgentSetOperationCategory(XLAWMO_ETC);
		} else if (XLAWMOAgent.xlawmoAgentIsExternalToBeWipePath(szPath)) {
			XDBLawmo.xdbLawmoSetExternalToBeWiped(b);
		} else if (XLAWMOAgent.xlawmoAgentIsSIMToBeWipePath(szPath)) {
			XDBLawmo.xdbLawmoSetSIMToBeWiped(b);
		} else if (XLAWMOAgent.xlawmoAgentNumbersCallForwardingbPath(szPath)) {
			XDBLawmo.xdbLawmoSetCallForwardingNumbers(v);
		} else if (XLAWMOAgent.xlawmoAgentNumbersSMSForwardingbPath(szPath)) {
			XDBLawmo.xdbLawmoSetSMSForwardingNumbers(v);
		} else if (XLAWMOAgent.xlawmoAgentToBeEnabledCallForwardingbPath(szPath)) {
			XDBLawmo.xdbLawmoSetCallForwardingToBeEnabled(b);
		} else if (XLAWMOAgent.xlawmoAgentToBeEnabledSMSForwardingbPath(szPath)) {
			XDBLawmo.xdbLawmoSetSMSForwardingToBeEnabled(b);
		} else if (XLAWMOAgent.xlawmoAgentToBeDisabledCallForwardingbPath(szPath)) {
			XDBLawmo.xdbLawmoSetCallForwardingToBeDisabled(b);
		} else if (XLAWMOAgent.xlawmoAgentToBeDisabledSMSForwardingbPath(szPath)) {
			XDBLawmo.xdbLawmoSetSMSForwardingToBeDisabled(b);
		} else if (szPath.endsWith(XLAWMO_LAWMOCONFIG_PATH + XLAWMO_NOTIFYUSER_PATH)) {
			XDBLawmo.xdbLawmoSetNotifyUser(b);
		} else {
			XAMTAdapter.xamtAdpReplacePolicy(szPath, v);
		}
	}

	/**
	 * Exec of a LAWMO / forwarding / master-key operation (200 for report type 0, 202 for type 1)
	 * or an AMT operation; its correlator and node are kept for the report, the operation runs
	 * after the session.
	 */
	private String xdmAgentExec(String szPath, String szCorrelator) {
		if (XLAWMOAgent.xlawmoAgentIsLawmoExecNode(szPath)) {
			XDBLawmo.xdbLawmoSetCorrelator(szCorrelator);
			XDBLawmo.xdbLawmoSetResultReportSourceUri(szPath);
			m_bLawmoExec = true;
			return (XDBLawmo.xdbLawmoGetResultReportType() == 1) ? "202" : "200";
		}
		int nAmt = XAMTAdapter.xamtAdpIsAmtExecNode(szPath, szCorrelator);
		if (nAmt >= 0) {
			m_bAmtExec = true;
			return (nAmt == 1) ? "202" : "200";
		}
		return "406";
	}

	/**
	 * A server UI alert (1100 display, 1101 confirm, 1102 input, 1103 single choice, 1104 multiple
	 * choice): first item the options (MINDT, MAXDT, DR, MAXLEN, IT, ET), second the text, then
	 * the menu. It goes with the UI event 104, whose UI task sets it as XUIDialogActivity.g_UicOption
	 * on the main thread (after the previous dialog cleared its own).
	 */
	private void xdmAgentUicRequest(XDMSyncML.Cmd cmd) {
		XDMUicOption option = new XDMUicOption();
		option.UICType = Integer.parseInt(cmd.szData) - 1099;
		if (cmd.items.size() > 0) {
			for (String szOpt : cmd.items.get(0).szData.trim().split("&")) {
				int nEq = szOpt.indexOf('=');
				if (nEq < 0)
					continue;
				String szKey = szOpt.substring(0, nEq).trim().toUpperCase();
				String szVal;
				try {
					szVal = URLDecoder.decode(szOpt.substring(nEq + 1), "UTF-8");
				} catch (Exception e) {
					szVal = szOpt.substring(nEq + 1);
				}
				try {
					if ("MINDT".equals(szKey)) {
						option.minDT = Integer.parseInt(szVal.trim());
					} else if ("MAXDT".equals(szKey)) {
						option.maxDT = Integer.parseInt(szVal.trim());
					} else if ("MAXLEN".equals(szKey)) {
						option.maxLen = Integer.parseInt(szVal.trim());
					} else if ("DR".equals(szKey)) {
						option.defaultResponse.text = szVal;
						option.defaultResponse.len = szVal.length();
					}
				} catch (NumberFormatException e) {
					XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
				}
			}
		}
		if (cmd.items.size() > 1) {
			option.text.text = cmd.items.get(1).szData;
			option.text.len = option.text.text.length();
		}
		if (cmd.items.size() > 2) {
			option.uicMenuNumbers = cmd.items.size() - 2;
			option.uicMenuList = new String[option.uicMenuNumbers];
			for (int i = 0; i < option.uicMenuNumbers; i++)
				option.uicMenuList[i] = cmd.items.get(i + 2).szData;
		}
		XDMDebug.XDM_DEBUG("UIC request type " + option.UICType + " : " + option.text.text);
		m_UicAlert = cmd;
		XDMEvent.XDMSetEvent(option, 104);
	}

	/**
	 * Message 102: the user's answer to the waiting UI alert becomes its Status (200 OK / yes /
	 * a choice, 304 no, 214 cancel, 408 timed out) with the typed text or the chosen item numbers
	 * as items; then the session goes on.
	 */
	public void xdmAgentUicResponse(XDMUicResult result) {
		if (xdmAgentGetSyncMode() == 0 || m_UicAlert == null || result == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("No UI alert waiting");
			return;
		}
		XDMSyncML.Cmd alert = m_UicAlert;
		m_UicAlert = null;
		String szCode;
		if (result.result == 16) {
			szCode = "408";
		} else if (result.UICType == 1 || (result.UICType == 2 && result.result == 1) || (result.UICType == 3 && result.result == 0)
				|| (result.UICType >= 4 && result.result == result.UICType)) {
			szCode = "200";
		} else {
			szCode = (result.UICType == 2) ? "304" : "214";
		}
		XDMSyncML.Cmd st = xdmAgentAddStatus(alert, null, szCode);
		if ("200".equals(szCode)) {
			if (result.UICType == 3 && result.text != null) {
				XDMSyncML.Item item = new XDMSyncML.Item();
				item.szData = (String) result.text.item;
				st.items.add(item);
			} else if (result.UICType == 4) {
				XDMSyncML.Item item = new XDMSyncML.Item();
				item.szData = String.valueOf(result.SingleSelected);
				st.items.add(item);
			} else if (result.UICType == 5 && result.MultiSelected != null) {
				for (int i = 0; i < result.MultiSelected.length && i < result.MenuNumbers; i++) {
					if (result.MultiSelected[i] == 1) {
						XDMSyncML.Item item = new XDMSyncML.Item();
						item.szData = String.valueOf(i + 1);
						st.items.add(item);
					}
				}
			}
		}
		XDMDebug.XDM_DEBUG("UIC response " + result.UICType + " : " + szCode);
		xdmAgentProcessCmds();
	}

	/**
	 * Message 25: the user aborted the session (no retry, no failure notice).
	 */
	public void xdmAgentAbort() {
		if (xdmAgentGetSyncMode() != 0) {
			XDMDebug.XDM_DEBUG("Session aborted");
			xdmAgentEndSession(false, true);
		}
	}

	/**
	 * Messages 21 / 27 / 28: a transport timer ran out.
	 */
	public void xdmAgentFail(int nEvent) {
		if (xdmAgentGetSyncMode() != 0) {
			XDMDebug.XDM_DEBUG_EXCEPTION("Session failed : " + nEvent);
			xdmAgentEndSession(false, false);
		}
	}

	/**
	 * Ends the session: the transport closes, sync mode goes back to 0, a UI session shows 171
	 * (normal end) or 111 (failure), and message 26 follows with this session's own state (push
	 * session, accepted LAWMO / AMT Exec): a next session may start before it runs.
	 */
	private void xdmAgentEndSession(boolean bSuccess, boolean bAborted) {
		XDMDebug.XDM_DEBUG("Session end, success " + bSuccess + (bAborted ? ", aborted" : ""));
		XTPAdapter.xtpAdpClose();
		xdmAgentSetSyncMode(0);
		if (m_bShowUi && !bAborted) {
			XDMEvent.XDMSetEvent(null, bSuccess ? 171 : 111);
		}
		XUIAdapter.xuiAdpSetUiMode(0);
		m_Reply = null;
		m_Recv = null;
		m_UicAlert = null;
		XDMMsg.xdmSendMessage(XEVENT_DM_FINISH, new boolean[] { m_bServerInit, m_bLawmoExec, m_bAmtExec }, null);
	}

	/**
	 * Message 26: after the session, the accepted LAWMO / AMT operations run, a push session's
	 * notification is cleared, a kept push session, the next queued push and a kept connect are
	 * started.
	 */
	public void xdmAgentFinish(boolean[] bSession) {
		boolean bLawmoPosted = false;
		if (bSession[1]) {
			XLAWMOAgent.xlawmoAgentExecuteOperation();
			bLawmoPosted = (XDMService.g_hLawmoHandler != null);
		}
		if (bSession[2]) {
			XAMTAdapter.xamtAdpExecuteOperation();
		}
		final boolean bServerInit = bSession[0];
		// The next session clears the LAWMO category mask at its start: it may start only after the
		// LAWMO operation posted above has run on the main looper.
		if (bLawmoPosted) {
			XDMService.g_hLawmoHandler.post(new Runnable() {
				@Override
				public void run() {
					xdmAgentStartNext(bServerInit);
				}
			});
		} else {
			xdmAgentStartNext(bServerInit);
		}
	}

	private void xdmAgentStartNext(boolean bServerInit) {
		if (bServerInit) {
			XNOTIAdapter.xnotiPushAdpClearSessionStatus(XNOTI_SESSION_SAVE_NONE);
		}
		XDBNotiInfo notiInfo = m_PendingNoti;
		m_PendingNoti = null;
		if (notiInfo != null) {
			XDMMsg.xdmSendMessage(XEVENT_NOTI_EXECUTE, notiInfo, null);
		}
		XNOTIAdapter.xnotiPushDataHandling();
		if (m_bConnectPending) {
			XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		}
	}
}
