/*
 * Drives whole DM sessions: setUp gives each test a fresh device with the service running and a
 * local DMServer that holds profile 0's factory credentials and serves as the LAWMO server. A test
 * queues commands on that server, sends XEVENT_DM_CONNECT and lets idle() run the main and DM task
 * loopers until the session ends. It then checks the lines the server logged, the broadcasts the
 * app sent or the activities it started. The question tests go one step further: question() opens
 * an XUIDialogActivity for each action the app started, and the test clicks in the last dialog so
 * that answer() can read the Status the app returned.
 */
package com.fenneren.dm.agent;

import static com.fenneren.dm.XDMTestDevice.broadcast;
import static com.fenneren.dm.XDMTestDevice.dmServer;
import static com.fenneren.dm.XDMTestDevice.idle;
import static com.fenneren.dm.XDMTestDevice.resetRemoteDevice;
import static com.fenneren.dm.XDMTestDevice.setWifi;
import static com.fenneren.dm.XDMTestDevice.startService;
import static com.fenneren.dm.XDMTestDevice.wifiComesUp;
import static com.fenneren.dm.interfaces.XEventInterface.XEVENT_DM_CONNECT;
import static com.fenneren.dm.interfaces.XEventInterface.XEVENT_UIC_RESPONSE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fenneren.dm.R;
import com.fenneren.dm.XDMService;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.db.file.XDBProfileInfo;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.host.DMServer;
import com.fenneren.dm.ui.XUIAdapter;
import com.fenneren.dm.ui.XUIDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The DM session through the service, the DM task and XDMAgent against the DM server
 * stand-in, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class XDMAgentSessionTest {
	/**
	 * Tree path prefixes that the node paths queued below are built from: the LAWMO operation
	 * subtree and the forwarding subtree.
	 */
	private static final String OSP = "./Ext/OSPS/LAWMO/OSP";
	private static final String FWD = "./Ext/OSPS/Forwarding";

	private Application app;
	private DMServer server;
	/**
	 * Controller of the last XUIDialogActivity that question() built; the multiple-choice test
	 * pauses and resumes it and runs its close timer.
	 */
	private ActivityController<XUIDialogActivity> shown;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Statics, the DSM provider and the remote-control setting are put in place before
		// startService, so the service starts from a fresh process state with Wi-Fi already up.
		resetRemoteDevice();
		setWifi(true);
		startService();
		// The server takes the client name, password and nonce from factory profile 0, which is
		// what the client presents unless a test changes them.
		server = dmServer();
		// Points the stored server URL at this test's server so every XEVENT_DM_CONNECT session
		// reaches it.
		XDB.xdbChangeLawmoServerInfo(server.url());
	}

	@After
	public void tearDown() {
		// Each setUp starts a new server, so the one from this test is stopped here.
		server.stop();
	}

	@Test
	public void fullyLockBroadcastsPasswordAndMessageAndStateReadsLocked() throws Exception {
		server.queueReplace(OSP + "/Ext/Password", "1234");
		// The message goes over the wire Base64-encoded; the broadcast at the assertion below
		// carries the decoded text.
		server.queueReplace(OSP + "/Ext/LockMyPhone/Messages", b64("Call me"));
		server.queueExec(OSP + "/Operations/FullyLock", "c-lock");
		// The receiver is registered with no permission; `heard` staying empty shows the lock
		// broadcast does not reach it, even though the broadcast itself was sent.
		List<Intent> heard = new ArrayList<>(); // an app without the lock permission
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent);
			}
		}, new IntentFilter("android.intent.action.dsm.DM_LOCK_MY_PHONE"));
		session();

		Intent lock = broadcast("android.intent.action.dsm.DM_LOCK_MY_PHONE");
		assertEquals("1234", lock.getStringExtra("password"));
		assertTrue(heard.isEmpty());
		assertEquals("Call me", lock.getStringExtra("message"));
		assertTrue(printed("cmd=Exec data=200"));

		// A second session holding only a Get reads the lock state back after the first session's
		// Exec ran.
		server.queueGet(OSP + "/State");
		session();
		assertTrue(server.received().contains("  Results " + OSP + "/State = 10"));
	}

	@Test
	public void wipeOfSimBroadcastsStatus30AndReportsTheDeviceResult() throws Exception {
		server.queueReplace(OSP + "/AvailableWipeList/SIM/ToBeWiped", "true");
		server.queueExec(OSP + "/Operations/Wipe", "c-wipe");
		session();
		assertEquals(30, broadcast("android.intent.action.dsm.DM_WIPE").getIntExtra("status", 0));
		assertTrue(printed("cmd=Exec data=202"));

		// The device reports the wipe result later with its own broadcast; idle() lets that start
		// a new session whose Alert 1226 carries the Exec's correlator and the reported code,
		// after which the stored operation is 0.
		app.sendBroadcast(new Intent("android.intent.action.dsm.DM_WIPE_RESULT").putExtra("result", 1200));
		idle();
		assertTrue(server.received().contains("  Alert 1226 correlator=c-wipe"));
		assertTrue(server.received().contains("    item source=" + OSP + "/Operations/Wipe type=urn:oma:at:lawmo:1.0:OperationComplete data=1200"));
		assertEquals(0, XDBLawmo.xdbLawmoGetLawmoOperation());
	}

	@Test
	public void ringStartBroadcastsDecodedMessageAndStatusReadsStarted() throws Exception {
		// The non-ASCII text checks that b64 encodes UTF-8 and that the app decodes the same
		// charset.
		server.queueReplace(OSP + "/Ext/RingMyPhone/Messages", b64("Où es-tu ?"));
		server.queueExec(OSP + "/Ext/RingMyPhone/Operations/Start", "c-ring");
		session();
		assertEquals("Où es-tu ?", broadcast("android.intent.action.dsm.DM_RING_MY_PHONE").getStringExtra("message"));

		server.queueGet(OSP + "/Ext/RingMyPhone/Status");
		session();
		assertTrue(server.received().contains("  Results " + OSP + "/Ext/RingMyPhone/Status = 20"));
	}

	@Test
	public void divertRequestBroadcastsNumbersAndFlagsAndReportsTheResult() throws Exception {
		server.queueReplace(FWD + "/Numbers/CallForwarding", "+15550100");
		server.queueReplace(FWD + "/ToBeEnabled/CallForwarding", "true");
		server.queueExec(FWD + "/Operations/DivertRequest", "c-fwd");
		session();
		Intent fwd = broadcast("android.intent.action.dsm.DM_FORWARDING");
		assertEquals("+15550100", fwd.getStringExtra("callnumber"));
		assertTrue(fwd.getBooleanExtra("callEnable", false));

		// Same pattern as the wipe: the result broadcast leads to a report whose item names the
		// DivertRequest node and carries 1471.
		app.sendBroadcast(new Intent("android.intent.action.dsm.DM_FORWARDING_RESULT").putExtra("result", 1471));
		idle();
		assertTrue(server.received().contains("    item source=" + FWD + "/Operations/DivertRequest type=urn:oma:at:lawmo:1.0:OperationComplete data=1471"));
	}

	@Test
	public void reportIsClearedOnlyWhenTheServerAcceptsIt() throws Exception {
		// Seeds a pending report (operation 13, result 1200) with no Exec queued, so the session
		// sends it on its own; a 500 Status leaves operation 13 in place, and only the 200 in the
		// next session clears it to 0.
		XDBLawmo.xdbLawmoSetLawmoOperation(13);
		XDBLawmo.xdbLawmoSetResultCode("1200");
		server.setAlertStatus("500");
		session();
		assertTrue(server.received().contains("  Alert 1226"));
		assertEquals(13, XDBLawmo.xdbLawmoGetLawmoOperation());

		server.setAlertStatus("200");
		session();
		assertEquals(0, XDBLawmo.xdbLawmoGetLawmoOperation());
	}

	@Test
	public void reportWithoutNetworkIsKeptForTheResume() throws Exception {
		// With Wi-Fi down the connect attempt sends no package and sets the resume status to 1;
		// wifiComesUp broadcasts the change, the app resumes, one package reaches the server and
		// the status returns to 0.
		setWifi(false);
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		idle();
		assertEquals(0, server.packageCount());
		assertEquals(1, XDMService.g_nResumeStatus);

		wifiComesUp();
		assertEquals(1, server.packageCount());
		assertEquals(0, XDMService.g_nResumeStatus);
	}

	@Test
	public void nodeTheServerMayNotReplaceGets425AndMissingNodeGets404() throws Exception {
		// The Replace targets a node the client refuses to change and the Get a path that does not
		// exist; each one is checked through its own Status line.
		server.queueReplace("./DevInfo/DevId", "IMEI:0");
		server.queueGet("./Ext/OSPS/Nothing");
		session();
		assertTrue(printed("cmd=Replace data=425"));
		assertTrue(printed("cmd=Get data=404"));
	}

	@Test
	public void clientPasswordTheServerDoesNotHoldGets401AndTheSessionFailsAfterItsRetries() throws Exception {
		XDBProfileInfo profile = XDB.xdbGetProfileInfo(); // as the DM settings screen saves it
		// The stored password no longer matches the server's factory one, so every credential
		// check is refused: three refusals, then the app starts the actions 103 and 111.
		profile.Password = "notmine";
		XDB.xdbSetProfileInfo(profile);
		XUIAdapter.xuiAdpSetUiMode(1);
		session();
		assertEquals(3, count("Cred refused: 401"));
		assertEquals(Arrays.asList("103", "111"), started());
	}

	@Test
	public void nonceTheServerDidNotGiveGets401AndTheRetryWithItsNextNonceGets212() throws Exception {
		// The stored client nonce was never issued by the server; the first credential is refused,
		// the retry uses the nonce from the server's challenge and is accepted with 212, and the
		// queued Get is still answered.
		XDB.xdbSetClientNonce(b64("stale"));
		server.queueGet("./DevInfo/DmV");
		session();
		assertEquals(1, count("Cred refused: 401"));
		assertTrue(printed("Cred accepted: 212"));
		assertTrue(printed("Results ./DevInfo/DmV = 1.2"));
	}

	/* ---- the server's questions (Alerts 1100-1104) through XUIDialogActivity ---- */

	@Test
	public void confirmAlertShowsTheServersTextAndYesGoesOnWithTheSession() throws Exception {
		AlertDialog dialog = question(1101, "MINDT=5", "Lock the phone?");
		assertEquals("Lock the phone?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("200", answer());
		assertTrue(printed("Results ./DevInfo/DmV = 1.2"));
	}

	@Test
	public void displayAlertOkAnswers200() throws Exception {
		question(1100, "", "Hello").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("200", answer());
	}

	@Test
	public void confirmNoAnswers304() throws Exception {
		question(1101, "", "Wipe?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("304", answer());
	}

	@Test
	public void inputAnswersTheTypedTextAndTheAlertRightAfterItOpens() throws Exception {
		// This Alert is queued before the one inside question(), so the input question comes first
		// and the 1101 confirm follows it.
		server.queueAlert(1102, "MAXLEN=10&DR=abc", "Your name");
		AlertDialog dialog = question(1101, "", "Sure?"); // the first one, 1102, is shown
		// Keeps the real DM task handler so that the wrapper below can forward every message to
		// it.
		final Handler dm = XDMTask.g_hDmTask; // the DM task takes 102 before the dialog's own code goes on
		// The wrapper forwards each message, and for XEVENT_UIC_RESPONSE it drains the DM looper
		// at once, so the DM task handles the answer before performClick returns.
		XDMTask.g_hDmTask = new Handler(dm.getLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				boolean bSent = dm.sendMessageAtTime(msg, uptimeMillis);
				if (msg.what == XEVENT_UIC_RESPONSE)
					shadowOf(dm.getLooper()).idle();
				return bSent;
			}
		};
		((EditText) dialog.findViewById(R.id.wssdmUicInput_edit)).setText("Kim");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// started() keeps only activities launched since question() drained the list, so index 0
		// is the dialog for the second Alert.
		Robolectric.buildActivity(XUIDialogActivity.class, new Intent(started().get(0))).setup();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// answer() returns the first Alert Status line, which belongs to the input question; the
		// count below shows that both questions got 200.
		assertEquals("200 items=Kim", answer());
		assertEquals(2, server.received().stream().filter(l -> l.contains("cmd=Alert data=200")).count());
	}

	@Test
	public void singleChoiceAnswersTheChosenItem() throws Exception {
		// Choice answers number items from 1: clicking zero-based index 1 ("green") gives items=2.
		assertEquals("200 items=2", choose(1103, "DR=1", "Pick one", 1));
	}

	@Test
	public void multipleChoiceKeepsItsItemsOverAPauseAndAnswersOnceWhenItsTimerEndsAtOk() throws Exception {
		AlertDialog dialog = question(1104, "DR=10", "Pick some", "red", "green", "blue");
		// Index 2 is "blue", item 3; the answer must list 1 and 3 after the pause and resume.
		shadowOf(dialog).clickOnItem(2);
		shown.pause().resume(); // the screen went off and on
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Running the close timer after OK must not send a second answer, so exactly one Alert
		// Status line is logged.
		shown.get().new XUICloseTimerTask(109).run(); // its display time ran out as OK was pressed
		assertEquals("200 items=1,3", answer());
		assertEquals(1, count("cmd=Alert data="));
	}

	@Test
	public void cancelAnswers214() throws Exception {
		question(1102, "", "Your name").cancel();
		assertEquals("214", answer());
	}

	@Test
	public void dialogLeftUntilMaxdtAnswersTimeout() throws Exception {
		question(1101, "MAXDT=1", "Still there?");
		// A real Thread.sleep of 1.5 s outlasts MAXDT=1; answer() then idles the loopers so that
		// the 408 Status goes out.
		Thread.sleep(1500);
		assertEquals("408", answer());
	}

	@Test
	public void userSessionShowsConnectingAndAtItsEndNoUpdate() throws Exception {
		// UI mode 1 marks a session the user started: the app starts actions 103 and then 171, and
		// the mode is back to 0 when the session ends.
		XUIAdapter.xuiAdpSetUiMode(1);
		session();
		assertEquals(Arrays.asList("103", "171"), started());
		assertEquals(0, XUIAdapter.xuiAdpGetUiMode());
	}

	@Test
	public void userSessionThatCannotConnectShowsConnectFailed() throws Exception {
		// With the server stopped no connection can be made, so the app starts 103 and then 111;
		// building the activity for 111 shows the ConnectFail string.
		server.stop();
		XUIAdapter.xuiAdpSetUiMode(1);
		session();
		assertEquals(Arrays.asList("103", "111"), started());
		Robolectric.buildActivity(XUIDialogActivity.class, new Intent("111")).setup();
		assertEquals(app.getString(R.string.WSS_STR_DM_ConnectFail), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void cancelOfTheConnectingDialogEndsTheSessionWithoutRetry() throws Exception {
		XUIAdapter.xuiAdpSetUiMode(1);
		question(1100, "", "Hello");
		// In UI mode 1 the first dialog shown is the connecting progress dialog; cancelling it
		// while the question is open ends the session with one package sent, no new activity, sync
		// mode 0 and no resume pending.
		ProgressDialog connecting = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		connecting.cancel();
		idle();
		assertEquals(0, XDMAgent.xdmAgentGetSyncMode());
		assertEquals(1, server.packageCount());
		assertTrue(started().isEmpty());
		assertEquals(0, XDMService.g_nResumeStatus);
	}

	/** Queues the Alert (and a Get after it), runs the session to the question and opens its dialog. */
	private AlertDialog question(int type, String options, String text, String... menu) {
		// The Get after the Alert lets a test see the session carry on past the answer, through
		// its Results line.
		server.queueAlert(type, options, text, menu);
		server.queueGet("./DevInfo/DmV");
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		idle();
		List<String> actions = started();
		// The app must have started 104 last, and question() treats that activity's dialog as the
		// question.
		assertEquals("104", actions.get(actions.size() - 1));
		for (String action : actions)
			shown = Robolectric.buildActivity(XUIDialogActivity.class, new Intent(action)).setup();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Opens the choice question, clicks the item, then OK; the app's answer. */
	private String choose(int type, String options, String text, int item) {
		AlertDialog dialog = question(type, options, text, "red", "green", "blue");
		shadowOf(dialog).clickOnItem(item);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return answer();
	}

	/** The Status (data and items) the app gave the server's Alert, after the session went on. */
	private String answer() {
		// Runs the loopers so the answer is sent and the session finishes; the sync-mode check
		// fails if the session is still running.
		idle();
		assertEquals(0, XDMAgent.xdmAgentGetSyncMode());
		// Returns the text after "data=" in the first Alert Status line, for example "200
		// items=1,3", or null when no such line was logged.
		for (String line : server.received()) {
			if (line.contains("cmd=Alert data="))
				return line.substring(line.indexOf("data=") + 5);
		}
		return null;
	}

	private void session() {
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		idle();
		// Fails if the session has not ended within idle()'s rounds.
		assertEquals(0, XDMAgent.xdmAgentGetSyncMode());
	}

	/** Actions of the activities the app started, oldest first. */
	private List<String> started() {
		List<String> actions = new ArrayList<String>();
		// The shadow returns the newest intent first and removes it, so inserting each at the
		// front gives oldest first, and a later call sees only activities started since this one.
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity())
			actions.add(0, i.getAction());
		return actions;
	}

	private boolean printed(String text) {
		return count(text) > 0;
	}

	private int count(String text) {
		// Counts the logged lines that contain the text anywhere, so a text found on several lines
		// counts once per line.
		int n = 0;
		for (String line : server.received()) {
			if (line.contains(text))
				n++;
		}
		return n;
	}

	private static String b64(String text) throws Exception {
		// NO_WRAP keeps line breaks out of the encoded value the server sends.
		return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
	}
}
