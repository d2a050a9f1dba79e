/*
 * Supplies device information strings, each read from XDMTargetAdapter with a hard-coded fallback
 * when the target returns empty. The device ID path picks TWID or DevID from the live-demo CSC
 * flag and the Wi-Fi-only feature. It treats placeholder values as missing and then falls back to
 * a blocking retry loop. The full ID, the user agent and the SIM-swap check build on these
 * getters, and the swap check stores the current IMSI through XDB.
 */
package com.fenneren.dm.adapter;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBSimInfo;
import com.fenneren.dm.interfaces.XDMDefInterface;
import com.sec.android.app.CscFeature;

public class XDMDevinfAdapter implements XDMDefInterface {

	/**
	 * The target may report these values before a real ID is available, and every ID check here
	 * rejects all three the same way as an empty string.
	 */
	private static final String	DEFAULT_DEVID_VALUE			= "Default";
	private static final String	DEFAULT_NULL_DEVID_VALUE	= "000000000000000";
	private static final String	DEFAULT_NULL_DEVID_VALUE2	= "B0000000";

	/**
	 * Only the user agent uses these, and only when the manufacturer or model getter comes back
	 * empty.
	 */
	private static final String	DEFAULT_MANUFACTURER		= "SAMSUNG";
	private static final String	DEFAULT_MODEL_NAME			= "GT-I9100";

	/**
	 * Returns the first read when it is real and otherwise hands off to the retry loop. The caller
	 * can therefore block for about ten seconds and may still receive the all-zero placeholder.
	 */
	public static String xdmDevAdpGetDeviceID() {
		String szDeviceId;
		// The retry loop and the full ID prefix repeat this same source choice, so changing it
		// here alone would mismatch the ID and its TWID, IMEI or MEID label.
		if (xdmGetEnableLiveDemoFromCSCFeature() || XDMFeature.XDM_FEATURE_WIFI_ONLY_MODEL == true) {
			szDeviceId = XDMTargetAdapter.xdmGetTargetTWID();
		} else {
			szDeviceId = XDMTargetAdapter.xdmGetTargetDevID();
		}

		if (TextUtils.isEmpty(szDeviceId) || DEFAULT_DEVID_VALUE.equals(szDeviceId) || DEFAULT_NULL_DEVID_VALUE.equals(szDeviceId)
		        || DEFAULT_NULL_DEVID_VALUE2.equals(szDeviceId)) {
			szDeviceId = xdmDevAdpRetryGetDeviceID();
		}

		return szDeviceId;
	}

	/**
	 * Polls up to 10 times and sleeps 1000 ms before each read, so an ID that never becomes valid
	 * costs about 10 seconds. Every placeholder read is normalised to the all-zero value, which is
	 * what the method returns when all reads fail.
	 */
	public static String xdmDevAdpRetryGetDeviceID() {
		String szDeviceId = DEFAULT_NULL_DEVID_VALUE;
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			}
			if (xdmGetEnableLiveDemoFromCSCFeature() || XDMFeature.XDM_FEATURE_WIFI_ONLY_MODEL == true) {
				szDeviceId = XDMTargetAdapter.xdmGetTargetTWID();
			} else {
				szDeviceId = XDMTargetAdapter.xdmGetTargetDevID();
			}

			if (TextUtils.isEmpty(szDeviceId) || DEFAULT_DEVID_VALUE.equals(szDeviceId) || DEFAULT_NULL_DEVID_VALUE.equals(szDeviceId)
			        || DEFAULT_NULL_DEVID_VALUE2.equals(szDeviceId)) {
				szDeviceId = DEFAULT_NULL_DEVID_VALUE;
			} else {
				// Stops on the first real ID and returns it as read.
				break;
			}
		}
		return szDeviceId;
	}

	/**
	 * Labels the ID with its kind. For an ID of 123, a CDMA phone gives MEID:123, any other phone
	 * gives IMEI:123, and a live-demo or Wi-Fi-only device gives TWID:123.
	 */
	public static String xdmDevAdpGetFullDeviceID() {
		String szPrefix = "";
		String szDeviceID;

		if (xdmGetEnableLiveDemoFromCSCFeature() || XDMFeature.XDM_FEATURE_WIFI_ONLY_MODEL == true) {
			szDeviceID = String.format("%s:%s", "TWID", xdmDevAdpGetDeviceID());
		} else {
			if (TextUtils.isEmpty(szPrefix)) {
				// Every phone type other than CDMA, including none, gets the IMEI label.
				switch (XDMTargetAdapter.xdmGetPhoneType()) {
				case TelephonyManager.PHONE_TYPE_CDMA:
					szPrefix = "MEID";
					break;
				default:
					szPrefix = "IMEI";
					break;
				}
			}
			szDeviceID = String.format("%s:%s", szPrefix, xdmDevAdpGetDeviceID());
		}
		return szDeviceID;
	}

	public static String xdmDevAdpGetManufacturer() {
		String szManufacturer;
		szManufacturer = XDMTargetAdapter.xdmGetTargetManufacturer();
		if (TextUtils.isEmpty(szManufacturer)) {
			szManufacturer = "Samsung";
		}
		return szManufacturer;
	}

	public static String xdmDevAdpGetModel() {
		String szModel;
		szModel = XDMTargetAdapter.xdmGetTargetModel();
		if (TextUtils.isEmpty(szModel)) {
			szModel = "GT-I9070";
		}
		return szModel;
	}

	public static String xdmDevAdpGetLanguage() {
		String szLanguage;
		szLanguage = XDMTargetAdapter.xdmGetTargetLanguage();
		if (TextUtils.isEmpty(szLanguage)) {
			szLanguage = "en-us";
		}
		return szLanguage;
	}

	public static String xdmDevAdpGetOEMName() {
		String szOem;
		szOem = XDMTargetAdapter.xdmGetTargetOEM();
		if (TextUtils.isEmpty(szOem)) {
			szOem = "Samsung Electronics.";
		}
		return szOem;
	}

	public static String xdmDevAdpGetFirmwareVersion() {
		String szFirmwareVer;
		// Joins the firmware, CSC and phone versions with slashes, so A, B and C give A/B/C; when
		// all three are empty the default stands instead of bare slashes.
		szFirmwareVer = String.format("%s/%s/%s", XDMTargetAdapter.xdmGetTargetFwV(), XDMTargetAdapter.xdmGetTargetCscV(), XDMTargetAdapter.xdmGetTargetPhoneV());
		if (TextUtils.isEmpty(szFirmwareVer.replace("/", ""))) {
			szFirmwareVer = "I9300XX";
		}
		return szFirmwareVer;

	}

	/**
	 * Uses the same layout as the firmware version, with the software version in the first
	 * position.
	 */
	public static String xdmDevAdpGetSoftwareVersion() {
		String szSoftwareVer;
		szSoftwareVer = String.format("%s/%s/%s", XDMTargetAdapter.xdmGetTargetSwV(), XDMTargetAdapter.xdmGetTargetCscV(), XDMTargetAdapter.xdmGetTargetPhoneV());
		if (TextUtils.isEmpty(szSoftwareVer.replace("/", ""))) {
			szSoftwareVer = "I9300XX";
		}
		return szSoftwareVer;
	}

	public static String xdmDevAdpGetHardwareVersion() {
		String szHardwareVer;
		szHardwareVer = XDMTargetAdapter.xdmGetTargetHwV();
		if (TextUtils.isEmpty(szHardwareVer)) {
			szHardwareVer = "REV0.4";
		}
		return szHardwareVer;
	}

	public static String xdmDevAdpGetSalesCode() {
		String szSalesCode;
		szSalesCode = XDMTargetAdapter.xdmGetTargetSalesCode();
		XDMDebug.XDM_DEBUG_PRIVATE("getSalesCode = " + szSalesCode);
		if (TextUtils.isEmpty(szSalesCode)) {
			szSalesCode = "XEU";
		}
		return szSalesCode;
	}

	/**
	 * Joins manufacturer, model and a fixed client tag with spaces, so M and X give M X SyncML_DM
	 * Client.
	 */
	public static String xdmDevAdpGetHttpUserAgent() {
		String szManufacturer = xdmDevAdpGetManufacturer();
		String szModelName = xdmDevAdpGetModel();
		if (TextUtils.isEmpty(szManufacturer)) {
			szManufacturer = DEFAULT_MANUFACTURER;
		}
		if (TextUtils.isEmpty(szModelName)) {
			szModelName = DEFAULT_MODEL_NAME;
		}
		return String.format("%s %s %s", szManufacturer, szModelName, "SyncML_DM Client");
	}

	/**
	 * Delegates to the dual-SIM adapter, which returns slot 0.
	 */
	public static int xdmDevAdpGetSIMSlot() {
		return XDMDsdsAdapter.xdmDsdsGetSimSlot();
	}

	public static String xdmDevAdpGetIMSIFromSIM() {
		return XDMTargetAdapter.xdmGetTargetIMSIFromSIM();
	}

	public static String xdmDevAdpGetIMSIFromSIM1() {
		return XDMTargetAdapter.xdmGetTargetIMSIFromSIM1();
	}

	public static String xdmDevAdpGetIMSIFromSIM2() {
		return XDMTargetAdapter.xdmGetTargetIMSIFromSIM2();
	}

	/**
	 * Returns true only when the SIM reports an IMSI, an earlier IMSI is stored, and the two
	 * differ. The current IMSI is stored whenever it is non-empty, so a swap is reported only once
	 * and a second call with the same SIM returns false. An empty current IMSI returns false and
	 * leaves the stored one untouched.
	 */
	public static boolean xdmDevAdpVerifySubscId() {
		boolean bRet = false;
		XDBSimInfo nIMSI = new XDBSimInfo();
		nIMSI.m_szIMSI = xdmDevAdpGetIMSIFromSIM();
		if (!TextUtils.isEmpty(nIMSI.m_szIMSI)) {
			XDBSimInfo oIMSI = XDB.xdbGetSimIMSI();
			if (!TextUtils.isEmpty(oIMSI.m_szIMSI) && !nIMSI.m_szIMSI.equals(oIMSI.m_szIMSI)) {
				XDMDebug.XDM_DEBUG("SIM Swap");
				bRet = true;
			}
			XDB.xdbSetSimIMSI(nIMSI);
		}
		return bRet;
	}

	/**
	 * Returns true only for a real device ID. The lookup may retry, so this call can block for
	 * about ten seconds.
	 */
	public static boolean xdmDevAdpVerifyDevID() {
		String szDeviceId = xdmDevAdpGetDeviceID();
		if (TextUtils.isEmpty(szDeviceId) || DEFAULT_NULL_DEVID_VALUE.equals(szDeviceId) || DEFAULT_NULL_DEVID_VALUE2.equals(szDeviceId)
		        || DEFAULT_DEVID_VALUE.equals(szDeviceId)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Reads the CSC flag fresh on every call and logs it, so each device ID read attempt queries
	 * it again.
	 */
	public static boolean xdmGetEnableLiveDemoFromCSCFeature() {
		boolean bEnable = CscFeature.getInstance().getEnableStatus("CscFeature_Common_EnableLiveDemo");
		XDMDebug.XDM_DEBUG("enable LiveDemo : " + bEnable);

		return bEnable;
	}

}
