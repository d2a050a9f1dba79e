/*
 * Stand-in for the device maker's platform class com.sec.android.app.CscFeature (the carrier
 * customisation feature table), which no registry serves. The table is filled from system
 * properties named "csc.<feature>" ("true" enables a feature); an absent feature is disabled.
 */
package com.sec.android.app;

import android.os.SystemProperties;

public class CscFeature {
	private static final CscFeature sInstance = new CscFeature();

	public static CscFeature getInstance() {
		return sInstance;
	}

	public boolean getEnableStatus(String feature) {
		return SystemProperties.getBoolean("csc." + feature, false);
	}
}
