/*
 * Answers dual-SIM telephony queries with fixed results. Listener setup reports success without
 * using the listener or the managers, IMSIs are empty, and the SIM slot is 0.
 */
package com.fenneren.dm.adapter;

import android.telephony.TelephonyManager;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.interfaces.XDMDefInterface;

public class XDMMarvelAdapter implements XDMDefInterface {

	public static boolean xdmDsdsSetListener(TelephonyManager[] telephonyManagerDual, XDMService.XDMPhoneStateListener4 phoneListener) {
		return true;
	}
	
	public static boolean xdmDsdsSetListener2(TelephonyManager[] telephonyManagerDual, XDMService.XDMPhoneStateListener4 phoneListener) {
		return true;
	}

	public static void xdmDsdsUnsetListener(TelephonyManager[] telephonyManagerDual) {
		
	}
	
	public static String xdmDsdsGetTargetIMSIFromSIM() {
		return "";
	}
	
	public static String xdmDsdsGetTargetIMSIFromSIM2() {
		return "";
	}
	
	public static int xdmDsdsGetSimSlot() {
		return XDM_SIMSLOT_1;
	}

	/**
	 * Returns 0 for any manager and slot, which TelephonyManager defines as NETWORK_TYPE_UNKNOWN.
	 */
	public static int xdmDsdsGetNetworkType(TelephonyManager telephonyManagerDual, int simSlot) {
		return TelephonyManager.NETWORK_TYPE_UNKNOWN;
	}

}
