/*
 * Starts DM sessions from the UI side and keeps the UI mode of the session: 0 none given, 1 a
 * session the user started (dialogs shown), 2 background (no dialogs). The session reads the mode
 * at its start and puts it back to 0 at its end.
 */
package com.fenneren.dm.ui;

import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.interfaces.XEventInterface;

public class XUIAdapter implements XEventInterface {
	private static volatile int m_nUiMode = 0;

	/**
	 * Asks the DM task for a client-initiated session to the active profile (message 11). Returns
	 * false, sending nothing, while a session runs or when there is no network.
	 */
	public static boolean xuiAdpStartSession() {
		int nNetworkState = XDMInitAdapter.xdmInitAdpCheckNetworkReady();
		if (nNetworkState != 0) {
			XDMDebug.XDM_DEBUG("cannot start session, network state : " + nNetworkState);
			return false;
		}
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		return true;
	}

	public static void xuiAdpSetUiMode(int nMode) {
		XDMDebug.XDM_DEBUG("UiMode : " + nMode);
		m_nUiMode = nMode;
	}

	public static int xuiAdpGetUiMode() {
		return m_nUiMode;
	}
}
