/*
 * SIM-change alert: the pending flag and the ./Ext/OSPS/devInfo/SIM nodes (MSISDN, MNC, MCC,
 * date). The nodes hold the new SIM's values while the flag is set (XDMInitAdapter sets it when
 * the IMSI changed); the session sends them in the userrequest alert while the flag is set and
 * clears it (and the stored alert flag) when the server accepts the alert.
 */
package com.fenneren.dm.agent.lawmo;

import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.eng.core.XDMOmLib;
import com.fenneren.dm.eng.core.XDMOmTree;
import com.fenneren.dm.interfaces.XLAWMOInterface;

public class XLAWMOSimChange implements XLAWMOInterface {
	private static volatile boolean m_bSimChange = false;

	/**
	 * Sets the pending flag. Setting it refills the SIM nodes with the SIM's values now, when the
	 * tree exists.
	 */
	public static void xlawmoSetbSimChange(boolean bSimChange) {
		XDMDebug.XDM_DEBUG("SimChange : " + bSimChange);
		m_bSimChange = bSimChange;
		if (bSimChange && XDMAgent.xdmAgentGetOM() != null) {
			new XLAWMOSimChange().xlawmoSimChangeMakeNode();
		}
	}

	public static boolean xlawmoGetbSimChange() {
		return m_bSimChange;
	}

	/**
	 * The server accepted the alert: clears the flag and the stored alert flag.
	 */
	public static void xlawmoSimChangeReportDone() {
		XDMDebug.XDM_DEBUG("");
		m_bSimChange = false;
		XDBLawmo.xdbLawmoSetSimChangeAlert(false);
	}

	/**
	 * Builds ./Ext/OSPS/devInfo/SIM/{MSISDN,MNC,MCC,date} (Get). With the flag set they hold the
	 * SIM's number, MNC and MCC and the current date; otherwise they are empty.
	 */
	public void xlawmoSimChangeMakeNode() {
		XDMOmTree om = XDMAgent.xdmAgentGetOM();
		if (om == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("OM Addr is NULL");
			return;
		}
		String szMsisdn = "";
		String szMnc = "";
		String szMcc = "";
		String szDate = "";
		if (m_bSimChange) {
			XLAWMOAdapter.xlawmoAdpGetNonGpsSIM();
			szMsisdn = XLAWMOAdapter.xlawmoAdpGetNonGpsSIMMSISDN();
			szMnc = String.valueOf(XLAWMOAdapter.xlawmoAdpGetNonGpsSIMMNC());
			szMcc = String.valueOf(XLAWMOAdapter.xlawmoAdpGetNonGpsSIMMCC());
			szDate = XLAWMOAdapter.xlawmoAdpGetDate();
		}
		XDMAgent.xdmAgentSetOMAccStr(om, XLAWMO_SIM_CHANGE_DEVINFO_PATH, "", XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_PERMANENT);
		XDMAgent.xdmAgentSetOMAccStr(om, XLAWMO_SIM_CHANGE_SIM_PATH, "", XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
		XDMAgent.xdmAgentSetOMAccStr(om, XLAWMO_SIM_CHANGE_SIM_PATH + XLAWMO_SIM_CHANGE_MSISDN_PATH, szMsisdn, XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
		XDMAgent.xdmAgentSetOMAccStr(om, XLAWMO_SIM_CHANGE_SIM_PATH + XLAWMO_SIM_CHANGE_MNC_PATH, szMnc, XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
		XDMAgent.xdmAgentSetOMAccStr(om, XLAWMO_SIM_CHANGE_SIM_PATH + XLAWMO_SIM_CHANGE_MCC_PATH, szMcc, XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
		XDMAgent.xdmAgentSetOMAccStr(om, XLAWMO_SIM_CHANGE_SIM_PATH + XLAWMO_SIM_CHANGE_DATE_PATH, szDate, XDMOmLib.XDM_OMACL_GET, XDMOmLib.XDM_SCOPE_DYNAMIC);
	}
}
