/*
 * Settings screen of the client (R.xml.wsdmuimain), opened by XDMBroadcastReceiver on
 * FMMDM_ADMIN_SETTING. "SettingDM" opens the DM profile screen; "SWUpdate" asks the active
 * profile's server for a session the user started, whose dialogs (connecting, then no update or
 * connect failure) come through XDMService.g_hDmHandler, or tells why it cannot start one (before DM
 * init through the service's event 105).
 * g_UiNetInfo holds the network settings being edited; XUINetProfileActivity loads it and XDB
 * fills it when the network screen saves.
 */
package com.fenneren.dm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.fenneren.dm.R;
import com.fenneren.dm.XDMService;
import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.agent.XDMAppProtoNetInfo;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.eng.core.XDMEvent;

public class XUIMainActivity extends PreferenceActivity {
	public static XDMAppProtoNetInfo g_UiNetInfo = null;

	private static final String XUI_PREF_SETTING_DM = "SettingDM";
	private static final String XUI_PREF_SW_UPDATE = "SWUpdate";

	/* Session UI mode of a session the user started: its dialogs are shown */
	private static final int XUI_UI_MODE_USER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wsdmuimain);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		String szKey = preference.getKey();
		XDMDebug.XDM_DEBUG("" + szKey);

		if (XUI_PREF_SETTING_DM.equals(szKey)) {
			// The profiles are read from the store, which the DM task opens when the service starts.
			if (!XDMTask.g_IsSyncTaskInit) {
				Toast.makeText(this, R.string.WSS_STR_DM_Not_Init, Toast.LENGTH_SHORT).show();
				return true;
			}
			startActivity(new Intent(this, XUIProfileActivity.class));
			return true;
		} else if (XUI_PREF_SW_UPDATE.equals(szKey)) {
			xuiMainStartSession();
			return true;
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	private void xuiMainStartSession() {
		if (!XDMTask.g_IsDMInitialized) {
			XDMDebug.XDM_DEBUG("DM is not initialized");
			// The running service shows its notice (event 105); without it (no account) the screen says so.
			if (XDMService.g_hDmHandler != null) {
				XDMEvent.XDMSetEvent(null, 105);
			} else {
				Toast.makeText(this, R.string.WSS_STR_DM_Not_Init, Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// 2 (a session is running) has no notice of its own; xuiAdpStartSession then starts nothing.
		if (XDMInitAdapter.xdmInitAdpCheckNetworkReady() == 1) {
			XDMDebug.XDM_DEBUG("network is not ready");
			Toast.makeText(this, R.string.WSS_STR_DM_UnableNetwork, Toast.LENGTH_SHORT).show();
			return;
		}

		// The session reads the mode when it starts, so it is set first.
		XUIAdapter.xuiAdpSetUiMode(XUI_UI_MODE_USER);
		if (XUIAdapter.xuiAdpStartSession() == false) {
			XDMDebug.XDM_DEBUG("session not started");
			XUIAdapter.xuiAdpSetUiMode(0);
		}
	}
}
