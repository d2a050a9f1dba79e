/*
 * Robolectric tests of start-up and of the broadcasts that arrive before DM init. Each test resets
 * the shared test device and the resume case, starts the service through XDMTestDevice, and checks
 * the stores (XDB, XDBLawmo) and the DM tree. Until Wi-Fi comes up, DM init stays false, and the
 * unlock, registration and URL broadcasts leave the stores as they were. Once wifiComesUp runs,
 * those broadcasts are applied, and later ones act at once.
 */
package com.fenneren.dm;

import static com.fenneren.dm.XDMTestDevice.dsmServer;
import static com.fenneren.dm.XDMTestDevice.idle;
import static com.fenneren.dm.XDMTestDevice.setWifi;
import static com.fenneren.dm.XDMTestDevice.startService;
import static com.fenneren.dm.XDMTestDevice.wifiComesUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;

import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.eng.core.XDMEvent;
import com.fenneren.dm.eng.core.XDMOmLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up and the broadcasts that DM init replays, through the
 * Application, the service, the connectivity broadcast and the manifest receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class XDMStartupTest {
	/**
	 * Path of the LAWMO node in the DM tree; its State leaf is read back to check that the tree
	 * mirrors XDBLawmo.
	 */
	private static final String OSP = "./Ext/OSPS/LAWMO/OSP";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		XDMTestDevice.reset();
		// Static state stays set from one test to the next, so each test starts with resume case 0
		// and Wi-Fi down.
		XDMTask.xdmAgentSetNotiResumeCase(0);
		setWifi(false);
	}

	/**
	 * The first onCreate found no account and started nothing; adding an account of type
	 * com.osp.app.signin and calling onCreate again starts XDMService.
	 */
	@Test
	public void applicationStartsServiceOnlyWithSignInAccount() {
		// Robolectric already ran onCreate, with no account
		assertNull(shadowOf(app).getNextStartedService());

		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
		app.onCreate();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(XDMService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void serviceStartBuildsTreeAndWifiInitialisesDmWithProviderUrl() {
		dsmServer("http://127.0.0.1:8080/dm");

		// Starting the service sets up the sync task and the tree (DevId, LAWMO State), but
		// without Wi-Fi g_IsDMInitialized stays false.
		startService();
		assertTrue(XDMTask.g_IsSyncTaskInit);
		assertEquals("TWID:R58M12345", XDMOmLib.xdmOmRead(XDMAgent.xdmAgentGetOM(), "./DevInfo/DevId"));
		assertEquals(String.valueOf(XDBLawmo.xdbLawmoGetState()), XDMOmLib.xdmOmRead(XDMAgent.xdmAgentGetOM(), OSP + "/State"));
		assertFalse(XDMTask.g_IsDMInitialized);

		wifiComesUp();

		assertTrue(XDMTask.g_IsDMInitialized);
		assertEquals("http://127.0.0.1:8080/dm", XDB.xdbGetServerUrl());
		// The port 8080 comes from the provider URL, not from a default.
		assertEquals(8080, XDB.xdbGetServerPort());
	}

	/**
	 * Wi-Fi is already up when the service starts, so DM init happens during the start; with no
	 * DMServer given, the default URL is used.
	 */
	@Test
	public void wifiUpAtServiceStartInitialisesDmWithDefaultUrl() {
		// the connectivity broadcast came before the DM task was ready; no DMServer in the DSM provider
		setWifi(true);
		startService();

		assertTrue(XDMTask.g_IsDMInitialized);
		assertEquals("https://dm.service.example/v1/sdm/magicsync/dm", XDB.xdbGetServerUrl());
	}

	@Test
	public void storedLawmoRowSurvivesRestartAndShowsInTree() {
		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
		startService();
		assertTrue(XDBLawmo.xdbLawmoGetRegistration());
		// State 10 is written to the store, and the restart below must keep it in both the store
		// and the tree.
		XDBLawmo.xdbLawmoSetState(10);

		// next process start: Application (stores the registration again), then the service
		app.onCreate();
		startService();

		assertEquals(10, XDBLawmo.xdbLawmoGetState());
		assertEquals("10", XDMOmLib.xdmOmRead(XDMAgent.xdmAgentGetOM(), OSP + "/State"));
		assertTrue(XDBLawmo.xdbLawmoGetRegistration());
	}

	/**
	 * An unlock before init leaves state 10; after init the saved unlock moves it to 30 and clears
	 * the resume case, and a later unlock acts at once.
	 */
	@Test
	public void unlockBeforeInitIsReplayedAfterIt() {
		startService();
		XDBLawmo.xdbLawmoSetState(10);

		app.sendBroadcast(new Intent("com.android.internal.policy.impl.Keyguard.PCW_UNLOCKED"));
		idle();
		assertEquals(10, XDBLawmo.xdbLawmoGetState());

		wifiComesUp();
		assertEquals(30, XDBLawmo.xdbLawmoGetState());
		assertEquals(0, XDMTask.xdmAgentGetNotiResumeCase());

		XDBLawmo.xdbLawmoSetState(10);
		app.sendBroadcast(new Intent("com.android.internal.policy.impl.Keyguard.PCW_UNLOCKED"));
		idle();
		assertEquals(30, XDBLawmo.xdbLawmoGetState());
	}

	/**
	 * A cancel before init leaves registration true until wifiComesUp; a completion after init
	 * sets it back at once.
	 */
	@Test
	public void registrationCanceledBeforeInitIsReplayedAndCompletedActsAtOnce() {
		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
		startService();

		app.sendBroadcast(new Intent("android.intent.action.REGISTRATION_CANCELED"));
		idle();
		assertTrue(XDBLawmo.xdbLawmoGetRegistration());

		wifiComesUp();
		assertFalse(XDBLawmo.xdbLawmoGetRegistration());

		app.sendBroadcast(new Intent("android.intent.action.REGISTRATION_COMPLETED"));
		idle();
		assertTrue(XDBLawmo.xdbLawmoGetRegistration());
	}

	@Test
	public void updateUrlBeforeInitIsReplayedAndAfterInitActsAtOnce() {
		startService();

		app.sendBroadcast(new Intent("android.intent.action.dsm.UPDATE_URL").putExtra("DMServer", "http://127.0.0.1:9000/dm"));
		idle();
		wifiComesUp();
		assertEquals("http://127.0.0.1:9000/dm", XDB.xdbGetServerUrl());

		// A URL that arrives after init applies at once; the https URL names no port, so 443 is
		// expected.
		app.sendBroadcast(new Intent("android.intent.action.dsm.UPDATE_URL").putExtra("DMServer", "https://127.0.0.1/x/dm"));
		idle();
		assertEquals("https://127.0.0.1/x/dm", XDB.xdbGetServerUrl());
		assertEquals("127.0.0.1", XDB.xdbGetServerAddress());
		assertEquals(443, XDB.xdbGetServerPort());
		assertEquals("https", XDB.xdbGetProtocol());
	}

	@Test
	public void uiEventReachesServiceHandlerAndShowsToast() {
		startService();

		// Event 105 goes to the running service's handler, which shows the Not_Init toast.
		XDMEvent.XDMSetEvent(null, 105);
		idle();

		assertEquals(app.getString(R.string.WSS_STR_DM_Not_Init), ShadowToast.getTextOfLatestToast());
	}
}
