/*
 * Stand-in for the phone's connectivity service as far as Robolectric lacks it: the device has a
 * mobile network (SIM slot) besides Wi-Fi, so ConnectivityManager.isNetworkSupported answers true
 * for both (Robolectric answers false, which makes the app a Wi-Fi-only model). The rest is
 * Robolectric's ShadowConnectivityManager. Used by DeviceSession (@Config shadows).
 */
package com.fenneren.dm.host;

import android.net.ConnectivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

@Implements(ConnectivityManager.class)
public class DeviceConnectivityManager extends ShadowConnectivityManager {
	@Implementation
	protected boolean isNetworkSupported(int networkType) {
		return networkType == ConnectivityManager.TYPE_MOBILE || networkType == ConnectivityManager.TYPE_WIFI;
	}
}
