/*
 * Feature table of the client. xdmInitialize fills it once at application start from what the
 * device can tell: a device without mobile network support is a Wi-Fi-only model, and only a
 * device with a SIM slot (not Wi-Fi-only) has the SIM-change alert.
 */
package com.fenneren.dm.adapter;

import com.fenneren.dm.agent.XDMDebug;

public class XDMFeature {
	public static boolean XDM_FEATURE_WIFI_ONLY_MODEL = false;
	public static boolean XDM_FEATURE_SIM_CHANGE = false;

	public static void xdmInitialize() {
		XDM_FEATURE_WIFI_ONLY_MODEL = XDMTargetAdapter.xdmGetCheckWifiOnlyModel();
		XDM_FEATURE_SIM_CHANGE = !XDM_FEATURE_WIFI_ONLY_MODEL;
		XDMDebug.XDM_DEBUG("WIFI_ONLY_MODEL : " + XDM_FEATURE_WIFI_ONLY_MODEL + ", SIM_CHANGE : " + XDM_FEATURE_SIM_CHANGE);
	}
}
