/*
 * Tests how the push adapter queues pushes, drops bad ones and starts each valid push on the DM
 * task. Every test fills the queue with xnotiAddPushDataQueue, then lets handle() run one adapter
 * step. The DM task's handler is swapped for one on the main looper, so a start is only recorded
 * and no DM session runs. Each start frees the queue only after xnotiPushAdpClearSessionStatus. A
 * push held for lack of network starts only after xnotiPushAdpResumeNotiAction.
 */
package com.fenneren.dm.noti;

import static com.fenneren.dm.XDMTestDevice.setWifi;
import static com.fenneren.dm.interfaces.XEventInterface.XEVENT_NOTI_EXECUTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBNoti;
import com.fenneren.dm.db.file.XDBNotiInfo;
import com.fenneren.dm.host.PushBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* Parse and digest rules of a push, its queue and its wait for the network (no DM task: message 52 is caught). */
@RunWith(RobolectricTestRunner.class)
public class XNOTIAdapterTest {
	/* profile 0 of the factory bootstrap */
	private static final String ID = "server1", PWD = "server1pwd", NONCE = "c2VydmVyMW5vbmNl";

	/**
	 * Push infos the replacement DM handler received, in the order they arrived.
	 */
	private final List<XDBNotiInfo> started = new ArrayList<>();

	@Before
	public void setUp() {
		Robolectric.buildService(XDMService.class); // attaches the service's context, not created
		XDB.xdbInit();
		XDB.xdbDMffs_Init();
		setWifi(true);
		// Every message sent to the DM task must be XEVENT_NOTI_EXECUTE; any other message fails
		// the test from inside the looper.
		XDMTask.g_hDmTask = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				assertEquals(XEVENT_NOTI_EXECUTE, msg.what);
				started.add((XDBNotiInfo) msg.obj);
			}
		};
		// A session left marked as running by an earlier test would hold back every push in the
		// queue.
		XNOTIAdapter.xnotiPushAdpClearSessionStatus(0);
	}

	@After
	public void tearDown() {
		// These statics outlive a single test, so the next test would otherwise inherit this
		// handler and resume state.
		XDMTask.g_hDmTask = null;
		XDMService.g_nResumeStatus = 0;
	}

	/**
	 * Runs one adapter step, then idles the main looper so the posted start messages reach the
	 * handler. It returns the started session IDs and empties the list, so each call reports only
	 * its own starts.
	 */
	private List<String> handle() {
		XNOTIAdapter.xnotiPushDataHandling();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> ids = new ArrayList<>();
		for (XDBNotiInfo info : started) ids.add(info.m_szSessionId);
		started.clear();
		return ids;
	}

	@Test
	public void badDigestAndUnknownServerIdAreDroppedAndTheNextPushStarts() {
		// The wrong password breaks the digest, and "server9" matches no profile, so both pushes
		// are dropped without blocking the valid one behind them.
		XNOTIAdapter.xnotiAddPushDataQueue(2, PushBuilder.build(ID, "wrong", NONCE, 1, PushBuilder.UI_BACKGROUND));
		XNOTIAdapter.xnotiAddPushDataQueue(2, PushBuilder.build("server9", PWD, NONCE, 2, PushBuilder.UI_BACKGROUND));
		XNOTIAdapter.xnotiAddPushDataQueue(2, PushBuilder.build(ID, PWD, NONCE, 0x1A2B, PushBuilder.UI_BACKGROUND));

		// The session ID comes back as upper-case hex with no leading zeros, so 0x1A2B gives
		// "1A2B".
		assertEquals(List.of("1A2B"), handle());
		assertTrue(XNOTIAdapter.xnotiGetNotiProcessing());
		assertEquals("1A2B", XDB.xdbGetNotiSessionID());
	}

	@Test
	public void wapHeaderIsSkippedAndTheQueuedPushWaitsForTheSessionEnd() {
		byte[] pkg = PushBuilder.build(ID, PWD, NONCE, 7, PushBuilder.UI_INTERACTIVE);
		// Room for the five prefix bytes ahead of the push package.
		byte[] wap = new byte[5 + pkg.length];
		// TID, push PDU, header length 2, content type 0xC4 (application/vnd.syncml.notification), one header byte
		System.arraycopy(new byte[] { 1, 0x06, 2, (byte) 0xC4, (byte) 0xAF }, 0, wap, 0, 5);
		System.arraycopy(pkg, 0, wap, 5, pkg.length);
		XNOTIAdapter.xnotiAddPushDataQueue(2, wap);
		XNOTIAdapter.xnotiAddPushDataQueue(2, PushBuilder.build(ID, PWD, NONCE, 8, PushBuilder.UI_BACKGROUND));

		assertEquals(List.of("7"), handle());
		// Push 8 stays queued while session 7 is still marked as running.
		assertEquals(List.of(), handle());

		XNOTIAdapter.xnotiPushAdpClearSessionStatus(0);
		assertEquals(List.of("8"), handle());
	}

	@Test
	public void pushWithoutNetworkStartsOnResumeAndItsEndRemovesOnlyItsRow() {
		XDBNotiInfo stale = new XDBNotiInfo(); // left by a session cut off earlier
		stale.m_szSessionId = "5";
		XDBNoti.xdbNotiInsertInfo(stale);
		// The push arrives with Wi-Fi off, so the adapter must keep it rather than start it.
		setWifi(false);
		XNOTIAdapter.xnotiAddPushDataQueue(2, PushBuilder.build(ID, PWD, NONCE, 0xFF, PushBuilder.UI_BACKGROUND));
		assertEquals(List.of(), handle());
		// The service records that a start is pending until the network returns.
		assertEquals(1, XDMService.g_nResumeStatus);

		setWifi(true);
		XNOTIAdapter.xnotiPushAdpResumeNotiAction(0);
		assertEquals(List.of("FF"), handle());
		XNOTIAdapter.xnotiPushAdpClearSessionStatus(0);
		assertFalse(XNOTIAdapter.xnotiGetNotiProcessing());
		// Only session FF's row is gone; the stale row with ID "5" is still the one stored.
		assertEquals("5", XDBNoti.xdbNotiGetInfo().m_szSessionId);
	}
}
