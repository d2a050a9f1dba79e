/*
 * Simulates two process starts with a given IMSI and checks whether a SIM change alert reaches a
 * local DMServer named through the DSM provider. setUp sets a SIM that is ready with its operator
 * and line number; start() then restarts the app, service and phone state, and lets Wi-Fi come up
 * so that DM init runs. The first start records the IMSI, and the second start compares its own
 * IMSI against it.
 */
package com.fenneren.dm.agent.lawmo;

import static com.fenneren.dm.XDMTestDevice.dmServer;
import static com.fenneren.dm.XDMTestDevice.dsmServer;
import static com.fenneren.dm.XDMTestDevice.reset;
import static com.fenneren.dm.XDMTestDevice.setWifi;
import static com.fenneren.dm.XDMTestDevice.startService;
import static com.fenneren.dm.XDMTestDevice.wifiComesUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.fenneren.dm.adapter.XDMFeature;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.host.DMServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * SIM change alert: a start with another SIM's IMSI sends the userrequest alert with the
 * new SIM's values to the DM server stand-in; the same IMSI or no sign-in account sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class XLAWMOSimChangeTest {
	private static final String SIM = "./Ext/OSPS/devInfo/SIM";

	private Application app;
	private DMServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Clears the static SIM-change flag, since statics outlive a test in the same class
		// loader.
		XLAWMOSimChange.xlawmoSetbSimChange(false);
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		tm.setSimState(TelephonyManager.SIM_STATE_READY);
		// The operator code is split into MCC and MNC for the alert: "45005" gives MCC 450 and MNC
		// "05", reported as 5.
		tm.setSimOperator("45005");
		tm.setLine1Number("+821012345678");
		server = dmServer();
		// The DSM provider names this server, so the alert goes to it.
		dsmServer(server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void newSimSendsUserRequestAlertWithItsValues() {
		addAccount();
		// The first start only records this IMSI; the second start, with another IMSI, is what the
		// alert reacts to.
		start("450001111111111");
		start("450002222222222");

		assertTrue(server.received().contains("  Alert 1226"));
		assertTrue(server.received().contains("    item source=" + SIM + "/MCC type=urn:oma:at:lawmo:1.0:userrequest data=450"));
		assertTrue(server.received().contains("    item source=" + SIM + "/MNC type=urn:oma:at:lawmo:1.0:userrequest data=5"));
		assertTrue(server.received().contains("    item source=" + SIM + "/MSISDN type=urn:oma:at:lawmo:1.0:userrequest data=+821012345678"));
		// the server accepted it
		assertFalse(XLAWMOSimChange.xlawmoGetbSimChange());
		assertFalse(XDBLawmo.xdbLawmoGetSimChangeAlert());
	}

	@Test
	public void sameSimSendsNothing() {
		addAccount();
		start("450001111111111");
		start("450001111111111");

		assertEquals(0, server.packageCount());
	}

	@Test
	public void withoutAccountNewSimSendsNothing() {
		start("450001111111111");
		start("450002222222222");

		assertEquals(0, server.packageCount());
		// Without the sign-in account no alert goes out and the flag is never set.
		assertFalse(XLAWMOSimChange.xlawmoGetbSimChange());
	}

	private void addAccount() {
		// Adds an account of the sign-in type; tests without it expect nothing to be sent.
		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
	}

	/** A process start with this SIM: Application, service, phone state, then Wi-Fi brings DM init. */
	private void start(String szImsi) {
		reset();
		app.onCreate();
		XDMFeature.XDM_FEATURE_SIM_CHANGE = true; // a device with a SIM slot
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(szImsi);
		// Wi-Fi is down while the service starts, so DM init waits for the connectivity broadcast
		// from wifiComesUp.
		setWifi(false);
		startService();
		ServiceState state = new ServiceState();
		state.setStateOutOfService();
		// The phone reports out of service, so the network that comes up next is Wi-Fi.
		shadowOf(tm).setServiceState(state);
		wifiComesUp();
	}
}
