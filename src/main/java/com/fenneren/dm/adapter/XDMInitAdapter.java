/*
 * Decides at start-up whether the DM agent can run and what it should resume. The network and SIM
 * checks combine Wi-Fi, mobile data and SIM state from XDMService and XDMTargetAdapter.
 * xdmInitAdpEXTInit loads the persisted LAWMO and AMT operations and may start a SIM change alert
 * session. Otherwise it resumes a pending location, wipe or forwarding report, or posts an event.
 */
package com.fenneren.dm.adapter;

import android.telephony.TelephonyManager;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.agent.amt.XAMTAdapter;
import com.fenneren.dm.agent.lawmo.XLAWMOAdapter;
import com.fenneren.dm.agent.lawmo.XLAWMOSimChange;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBAMT;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.eng.core.XDMEvent;
import com.fenneren.dm.interfaces.XAMTInterface;
import com.fenneren.dm.interfaces.XCommonInterface;
import com.fenneren.dm.interfaces.XDMDefInterface;
import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;
import com.fenneren.dm.interfaces.XNOTIInterface;
import com.fenneren.dm.interfaces.XUIInterface;
import com.fenneren.dm.noti.XNOTIAdapter;
import com.fenneren.dm.ui.XUIAdapter;

public class XDMInitAdapter implements XDMDefInterface, XDMInterface, XCommonInterface, XUIInterface, XAMTInterface, XLAWMOInterface {

	/**
	 * Returns 0 when Wi-Fi is connected or mobile data is connected, and -1 otherwise. A
	 * Wi-Fi-only model always returns -1 without Wi-Fi.
	 */
	public static int xdmInitAdpGetNetStatus() {
		int nret = 0;
		if (!XDMService.xdmProtoIsWIFIConnected()) {
			if (XDMFeature.XDM_FEATURE_WIFI_ONLY_MODEL == false) {
				int state = XDMService.xdmGetDataState();
				XDMDebug.XDM_DEBUG("SIM : " + xdmGetDataStateString(state));
				if (state != TelephonyManager.DATA_CONNECTED) {
					nret = -1;
				}
			} else {
				nret = -1;
			}
		}

		return nret;
	}

	/**
	 * Returns true only when both the target and the service report SIM_STATE_READY. The service
	 * state wins, so a ready target with a PIN-locked service state returns false.
	 */
	public static boolean xdmInitAdpGetSIMLockState() {
		boolean bret = false;
		int SIMState = XDMTargetAdapter.xdmGetTargetSIMState();
		XDMDebug.XDM_DEBUG_PRIVATE("SIMState : " + SIMState);
		XDMDebug.XDM_DEBUG_PRIVATE("xdmGetSimState() : " + XDMService.xdmGetSimState());
		if (SIMState == TelephonyManager.SIM_STATE_READY) {
			bret = true;
		}
		if (XDMService.xdmGetSimState() != TelephonyManager.SIM_STATE_READY) {
			if ((XDMService.xdmGetSimState() == TelephonyManager.SIM_STATE_PUK_REQUIRED) || (XDMService.xdmGetSimState() == TelephonyManager.SIM_STATE_PIN_REQUIRED)) {
				XDMService.xdmSetPinLockState(true);
			}
			XDMDebug.XDM_DEBUG_EXCEPTION("SIM Status is not WORKING");
			bret = false;
		}
		XDMDebug.XDM_DEBUG("bret : " + bret);
		return bret;
	}

	// 0: network ready, 1: network not ready, 2: a SyncML session is using the network
	public static int xdmInitAdpCheckNetworkReady() {
		int nret;

		// This check runs first, so an active sync returns 2 even when there is no network.
		if (XDMAgent.xdmAgentGetSyncMode() != 0) {
			XDMDebug.XDM_DEBUG("XDM_NETWORK_STATE_SYNCML_USE");
			nret = 2;
			return nret;
		}

		if (xdmInitAdpGetNetStatus() == -1) {
			nret = 1;
		} else {
			nret = 0;
		}

		return nret;
	}

	/**
	 * Marks DM init as started before anything else and always returns true, including when it
	 * starts a SIM change session.
	 */
	public static boolean xdmInitAdpEXTInit() {
		XDMTask.xdmAgentTaskSetDmInitStatus(true);
		String szUrl = XDMService.xdmGetServerURLFromDSMProvider();
		XDB.xdbChangeLawmoServerInfo(szUrl);

		// Copies the persisted LAWMO and AMT operations into their in-memory values, which the
		// resume checks below read.
		XDBLawmo.xdbLawmoSetLawmoOperation(XDBLawmo.xdbLawmoGetDbLawmoOperation());
		XDBAMT.xdbAmtSetOperation(XDBAMT.xdbAmtGetDBOperation());

		if (XDMFeature.XDM_FEATURE_SIM_CHANGE == true) {
			XDMDebug.XDM_DEBUG("DmAgentType [" + XDB.xdbGetDmAgentType() + "]");
			if (xdmInitAdpGetSIMLockState()) {

				/* SIM Change Process */
				if (XDB.xdbGetDmAgentType() == 0) {
					// A started alert session returns early, so pending operations are not resumed
					// in this call.
					if (xdmSimChangeAlertReport()) {
						return true;
					}
				}
			}
		}

		// 1: pending get location operation
		if (XDBAMT.xdbAmtGetDBOperation() == XAMT_OPERATION_GET_LOCATION) {
			XDMDebug.XDM_DEBUG("Resume Get Location");
			XAMTAdapter.xamtAdpOerationGetLocation();
		} else {
			// Reads the in-memory LAWMO value loaded above. Any other value falls through to event
			// 146, which is posted only when the notification resume case is 0.
			int nOperation = XDBLawmo.xdbLawmoGetLawmoOperation();
			// 4: wipe, 11: call forwarding
			if (nOperation == XLAWMO_OPERATION_WIPE) {
				XDMDebug.XDM_DEBUG("Report Wipe Operation Result");
				XLAWMOAdapter.xlawmoAdpResumeWipeResult();
			} else if (nOperation == XLAWMO_FORWARDING_OPERATIONS_DIVERT) {
				XDMDebug.XDM_DEBUG("Report Forwarding Operation Result");
				XLAWMOAdapter.xlawmoAdpResumeForwardingResult();
			} else {
				if (XDMTask.xdmAgentGetNotiResumeCase() == XCOMMON_INTENT_RESUME_NONE) {
					XDMEvent.XDMSetEvent(null, 146);
				}
			}
		}
		return true;

	}

	/**
	 * The IMSI check reports a swap only once, so the persisted alert flag carries it forward, and
	 * the saved flag decides when no new swap is seen. The swap check runs before the registration
	 * check, so the new IMSI is saved even when an unregistered device makes this return false.
	 */
	public static boolean xdmSimChangeAlertReport() {
		boolean bSimSwap = XDMDevinfAdapter.xdmDevAdpVerifySubscId();
		boolean bPrevState = false;

		if (bSimSwap == false) {
			bPrevState = XDBLawmo.xdbLawmoGetSimChangeAlert();
			XDMDebug.XDM_DEBUG("Previous state is " + bPrevState);
		}

		if (!XDMService.xdmGetAccountRegistration(XDMApplication.xdmGetContext())) {
			XDMDebug.XDM_DEBUG("Device registration wasn't registered or MobileTracker is off");
			return false;
		}

		if (bSimSwap || bPrevState) {
			XDMDebug.XDM_DEBUG("SIM Changer Alert start");
			XLAWMOSimChange.xlawmoSetbSimChange(true);
			// The flag is set before the session starts and is not cleared here, so if the session
			// fails to start, the next init tries the alert again.
			XDBLawmo.xdbLawmoSetSimChangeAlert(true);
			/* Start SIM Change Alert */
			XNOTIAdapter.xnotiPushAdpClearSessionStatus(XNOTIInterface.XNOTI_SESSION_SAVE_NONE);
			XDB.xdbSetProfileIndex(0);

			if (XUIAdapter.xuiAdpStartSession() == true) {
				XUIAdapter.xuiAdpSetUiMode(2);
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps a TelephonyManager data state to log text, and any other value gives Network unknown.
	 */
	public static String xdmGetDataStateString(int nstate) {
		String s;
		switch (nstate) {
		case TelephonyManager.DATA_CONNECTED:
			s = "Network Status is DATA CONNECTED!";
			break;
		case TelephonyManager.DATA_CONNECTING:
			s = "Network Status is DATA CONNECTING!";
			break;
		case TelephonyManager.DATA_DISCONNECTED:
			s = "Network Status is DATA DISCONNECTED!";
			break;
		case TelephonyManager.DATA_SUSPENDED:
			s = "Network Status is DATA SUSPENDED!";
			break;
		default:
			s = "Network unknown";
		}
		return s;
	}
}
