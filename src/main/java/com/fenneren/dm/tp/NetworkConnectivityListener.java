/*
 * Watches the device's connectivity for the transport: each CONNECTIVITY_ACTION broadcast keeps
 * the network it names and posts XDM_EVENT_DATA_STATE_CHANGED to the service's APN handler, which
 * reads it back through getNetworkInfo. The code never names this type (only
 * XTPAdapter.g_ConnectivityListener uses it).
 */
package com.fenneren.dm.tp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMDebug;

public class NetworkConnectivityListener {
	private volatile NetworkInfo m_NetworkInfo = null;

	private final BroadcastReceiver m_Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			m_NetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (XDMService.g_hApnHandler != null) {
				XDMService.g_hApnHandler.sendEmptyMessage(XDMService.XDM_EVENT_DATA_STATE_CHANGED);
			}
		}
	};

	public void startListening(Context context) {
		try {
			context.registerReceiver(m_Receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	public NetworkInfo getNetworkInfo() {
		return m_NetworkInfo;
	}
}
