/*
 * Collects the Intent action strings used for remote lock, wipe, factory reset, ring, tracking and
 * forwarding, the short package name keys, and the integer reasons for resuming work after an
 * intent arrives.
 */
package com.fenneren.dm.interfaces;

public interface XCommonInterface {
	//Intent for X Common
	public final static String XCOMMON_INTENT_LOCK_RELEASE = "android.intent.action.dsm.DM_LOCK_RELEASE";
	/**
	 * An action string must equal the one in the matching intent filter character for character,
	 * or the intent is not delivered to that receiver.
	 */
	public final static String XCOMMON_INTENT_LOCK_MY_PHONE = "android.intent.action.dsm.DM_LOCK_MY_PHONE";
	public final static String XCOMMON_INTENT_WIPE = "android.intent.action.dsm.DM_WIPE";
	public final static String XCOMMON_INTENT_FACTORY_RESET = "android.intent.action.dsm.DM_FACTORY_RESET";	
	public final static String XCOMMON_INTENT_RING_MY_PHONE = "android.intent.action.dsm.DM_RING_MY_PHONE";
	public final static String XCOMMON_INTENT_MOBILE_TRACKING_START = "android.intent.action.dsm.DM_MOBILE_TRACKING_START";
	public final static String XCOMMON_INTENT_MOBILE_TRACKING_STOP = "android.intent.action.dsm.DM_MOBILE_TRACKING_STOP";
	public final static String XCOMMON_INTENT_FORWARDING = "android.intent.action.dsm.DM_FORWARDING";
	public final static String XCOMMON_INTENT_FORWARDING_RESULT = "android.intent.action.dsm.DM_FORWARDING_RESULT";
	public final static String XCOMMON_INTENT_WIPE_RESULT = "android.intent.action.dsm.DM_WIPE_RESULT";
	
	/**
	 * Unlike the other actions this one lives under the keyguard policy namespace rather than the
	 * dsm prefix, so it cannot be built from the same prefix.
	 */
	public final static String XCOMMON_INTENT_PCW_UNLOCKED_ACTION = "com.android.internal.policy.impl.Keyguard.PCW_UNLOCKED";
	
	public static final String PACKAGE_NAME_SETTING = "settings";
	public static final String PACKAGE_NAME_ANDROID = "android";
	public static final String PACKAGE_NAME_FOTACLIENT = "fotaclient";
	
	/**
	 * Resume reasons run from 0 to 7 with NONE at 0, so a freshly initialised int field reads as
	 * no pending resume.
	 */
	public static final int XCOMMON_INTENT_RESUME_NONE = 0;
	public static final int XCOMMON_INTENT_RESUME_IP_PUSH = 1;
	public static final int XCOMMON_INTENT_RESUME_PCW_UNLOCKED = 2;
	public static final int XCOMMON_INTENT_RESUME_REGISTRATION_COMPLETED = 3;
	public static final int XCOMMON_INTENT_RESUME_REGISTRATION_CANCELED = 4;
	public static final int XCOMMON_INTENT_RESUME_PCW_WIPE = 5;
	public static final int XCOMMON_INTENT_RESUME_PCW_FORWARDING = 6;
	public static final int XCOMMON_INTENT_RESUME_UPDATE_URL = 7;
}
