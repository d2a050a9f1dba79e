/*
 * Runs the whole push path end to end. Each push is sent as the push service's broadcast; the
 * running service opens the server-initiated session with a local DMServer over HTTP. Each test
 * then reads the lines the server printed, finding each push's first package by its session ID.
 * The tests check the session order against a running client session, the wait for Wi-Fi or for DM
 * init, and the commands the server queued.
 */
package com.fenneren.dm.noti;

import static com.fenneren.dm.XDMTestDevice.broadcast;
import static com.fenneren.dm.XDMTestDevice.dmServer;
import static com.fenneren.dm.XDMTestDevice.idle;
import static com.fenneren.dm.XDMTestDevice.resetRemoteDevice;
import static com.fenneren.dm.XDMTestDevice.setWifi;
import static com.fenneren.dm.XDMTestDevice.startService;
import static com.fenneren.dm.XDMTestDevice.wifiComesUp;
import static com.fenneren.dm.interfaces.XEventInterface.XEVENT_DM_CONNECT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.host.DMServer;
import com.fenneren.dm.host.PushBuilder;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* The IP push broadcast opens the server-initiated session with the DM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XNOTIPushSessionTest {
	/**
	 * LAWMO node prefix for the commands the server sends.
	 */
	private static final String OSP = "./Ext/OSPS/LAWMO/OSP";

	private Application app;
	private DMServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		resetRemoteDevice();
		server = dmServer();
		// The device must reach this test's server, whose port changes on every run.
		XDBLawmo.xdbLawmoSetDSMOperationResult("DMServer", server.url()); // profile 0's URL at DM init
	}

	@After
	public void tearDown() {
		// Frees the server's port and thread before the next test.
		server.stop();
	}

	@Test
	public void pushOpensTheServerInitiatedSessionAndTwoPushesRunOneAfterTheOther() {
		start(true);
		// Queued commands go out once, in the first reply that can carry them, so session 1A2B
		// receives all three.
		server.queueReplace(OSP + "/Ext/Password", "1234");
		server.queueReplace(OSP + "/Ext/LockMyPhone/Messages", "Q2FsbCBtZQ=="); // "Call me"
		server.queueExec(OSP + "/Operations/FullyLock", "c-lock");
		push(0x1A2B);
		push(0x1A2C);
		idle();
		List<String> lines = server.received();
		// The lines after the package line are the Cred line and "Cred accepted"; the third one is
		// the first Alert. This holds only because the package has a Cred and no x-syncml-hmac
		// header.
		assertEquals("  Alert 1200", lines.get(find(lines, ": session 1A2B msg 1 ") + 3));
		assertTrue(find(lines, ": session 1A2B msg 1 ") < find(lines, ": session 1A2C msg 1 "));
		// The password Replace from the server reaches the lock broadcast as its "password" extra.
		assertEquals("1234", broadcast("android.intent.action.dsm.DM_LOCK_MY_PHONE").getStringExtra("password"));
	}

	@Test
	public void pushThatComesWhileAClientSessionRunsHasItsSessionAfterIt() {
		start(true);
		server.queueGet("./DevInfo/DmV"); // the client session takes a second package
		// Pausing the DM task's looper keeps the connect message queued while the push arrives
		// behind it.
		shadowOf(XDMTask.g_hDmTask.getLooper()).pause();
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		push(0x1A2E);
		shadowOf(Looper.getMainLooper()).idle(); // message 52 waits behind message 11
		shadowOf(XDMTask.g_hDmTask.getLooper()).unPause();
		idle();
		List<String> lines = server.received();
		assertTrue(find(lines, "Alert 1201") > 0); // the client session's first package, then its second
		// The push's session starts only after the client session has sent its Results for DmV.
		assertTrue(find(lines, ": session 1A2E msg 1 ") > find(lines, "Results ./DevInfo/DmV = 1.2"));
	}

	@Test
	public void pushWithWifiDownRunsWhenWifiComesUp() {
		start(true);
		setWifi(false);
		push(0x0042);
		// With Wi-Fi down, no package may reach the server.
		idle();
		assertEquals(0, server.packageCount());

		wifiComesUp();
		assertTrue(find(server.received(), ": session 42 msg 1 ") >= 0);
	}

	@Test
	public void pushAndReportKeptWithoutNetworkBothRunAndALaterPushStillOpensItsSession() {
		start(true);
		XDBLawmo.xdbLawmoSetLawmoOperation(13); // the wipe's result waits for its report
		XDBLawmo.xdbLawmoSetResultCode("1200");
		setWifi(false);
		push(0x0044);
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		idle();

		wifiComesUp(); // the push's session (with the report) and the client session start together
		push(0x0045);
		idle();
		List<String> lines = server.received();
		// The report's Alert goes out in a package after session 44's first one.
		assertTrue(find(lines, "Alert 1226") > find(lines, ": session 44 msg 1 "));
		// A push arriving after the resume still gets its own session.
		assertTrue(find(lines, ": session 45 msg 1 ") > 0);
	}

	@Test
	public void pushBeforeDmInitRunsAfterIt() {
		// Without Wi-Fi at service start, DM init has not run when the push arrives.
		start(false);
		push(0x0043);
		idle();
		assertEquals(0, server.packageCount());

		wifiComesUp();
		assertTrue(XDMTask.g_IsDMInitialized);
		assertTrue(find(server.received(), ": session 43 msg 1 ") >= 0);
	}

	private void start(boolean bWifi) {
		setWifi(bWifi);
		startService();
		// Clears any session state left by a previous test so the first push can start.
		XNOTIAdapter.xnotiPushAdpClearSessionStatus(0);
	}

	/* what the push service does: the stand-in server's package #0 for profile 0 as Base64 in "pdus" */
	private void push(int nSessionId) {
		byte[] pkg = PushBuilder.build("server1", "server1pwd", "c2VydmVyMW5vbmNl", nSessionId, PushBuilder.UI_BACKGROUND);
		app.sendBroadcast(new Intent("android.intent.action.IP_PUSH_DM_NOTI_RECEIVED").putExtra("pdus", PushBuilder.pdus(pkg)));
	}

	/**
	 * Returns the first line that contains the text, or -1, so "> 0" and ">= 0" checks also assert
	 * that the line exists.
	 */
	private static int find(List<String> lines, String text) {
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).contains(text))
				return i;
		}
		return -1;
	}
}
