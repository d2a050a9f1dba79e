/*
 * Answers dual-SIM queries with fixed single-SIM results. It reports no service and no dual SIM,
 * registers no listener, returns empty IDs and IMSIs, unknown SIM states and slot 0.
 */
package com.fenneren.dm.adapter;

import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.interfaces.XDMDefInterface;
import com.fenneren.dm.interfaces.XTPInterface;

public class XDMDsdsAdapter implements XTPInterface {

	//FOR DSDS
	public static boolean xdmDsdsCheckService() {
		return false;
	}

	/**
	 * Takes no action with the listener and reports failure.
	 */
	public static boolean xdmDsdsSetListener(XDMService.XDMPhoneStateListener3 phoneListener) {
		return false;
	}

	public static void xdmDsdsUnsetListener() {
	}

	public static boolean xdmDsdsIsDualSIM() {
		return false;

	}

	public static String xdmDsdsGetTargetDevID() {
		return "";
	}

	public static int xdmDsdsGetTargetSIMState() {
		return TelephonyManager.SIM_STATE_UNKNOWN;
	}

	public static int xdmDsdsGetTargetSIMState2() {
		return TelephonyManager.SIM_STATE_UNKNOWN;
	}

	public static String xdmDsdsGetTargetIMSIFromSIM() {
		return "";
	}

	public static String xdmDsdsGetTargetIMSIFromSIM2() {
		return "";
	}

	public static int xdmDsdsGetSimSlot() {
		return XDMDefInterface.XDM_SIMSLOT_1;
	}

	/**
	 * Returns null, so callers of either telephony data method must handle a missing result.
	 */
	public static XDMTelephonyData xdmDsdsGetTelephonyData1(ServiceState serviceState) {
		return null;
	}

	public static XDMTelephonyData xdmDsdsGetTelephonyData2(ServiceState serviceState) {
		return null;
	}

}
