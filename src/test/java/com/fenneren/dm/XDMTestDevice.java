package com.fenneren.dm;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.db.file.XDBFactoryBootstrap;
import com.fenneren.dm.db.file.XDBProfileInfo;
import com.fenneren.dm.host.DMServer;
import com.fenneren.dm.host.DSMContentProvider;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

/** The device around the app that several test classes set up the same way (not a test). */
public final class XDMTestDevice {
	private XDMTestDevice() {
	}

	/** A new process: the engine's statics outlive a test in the same class loader. */
	public static void reset() {
		XDMTask.g_IsSyncTaskInit = false;
		XDMTask.g_IsDMInitialized = false;
		XDMService.g_bIsInitializing = false;
		// the device id (Wi-Fi-only model: serial number), else the code waits 10 s for one
		ShadowSystemProperties.override("ro.serialno", "R58M12345");
	}

	/** A new process on a device the DM server may act on: DSM provider, remote control on, no resume pending. */
	public static void resetRemoteDevice() {
		reset();
		XDMService.g_nResumeStatus = 0;
		DSMContentProvider.register();
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "remote_control", 1);
	}

	/** The DSM provider names this DM server. */
	public static void dsmServer(String szUrl) {
		DSMContentProvider.register();
		ContentValues row = new ContentValues();
		row.put("Key", "DMServer");
		row.put("Value", szUrl);
		RuntimeEnvironment.getApplication().getContentResolver().insert(DSMContentProvider.URI, row);
	}

	/** The DM server stand-in, holding profile 0's factory client name, password and nonce. */
	public static DMServer dmServer() throws IOException {
		XDBProfileInfo profile = (XDBProfileInfo) XDBFactoryBootstrap.xdbFBGetFactoryBootstrapData(null, 0);
		return new DMServer().client(profile.UserName, profile.Password, profile.ClientNonce).start();
	}

	public static void startService() {
		Robolectric.buildService(XDMService.class).create().startCommand(0, 1);
		idle();
	}

	/** Wi-Fi comes up and the app hears of it. */
	public static void wifiComesUp() {
		setWifi(true);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	public static void setWifi(boolean bConnected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
				bConnected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** Runs the main thread's and the DM task's queues until both are empty and no session runs. */
	public static void idle() {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(XDMTask.g_hDmTask.getLooper()).idle();
			if (i >= 5 && XDMAgent.xdmAgentGetSyncMode() == 0 && shadowOf(Looper.getMainLooper()).isIdle())
				break;
		}
	}

	/** The last broadcast of this action the app sent. */
	public static Intent broadcast(String action) {
		Intent found = null;
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction()))
				found = i;
		}
		assertNotNull(action, found);
		return found;
	}
}
