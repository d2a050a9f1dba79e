/*
 * Tests the get-location operation: the first test runs it through a full session against a local
 * DMServer, and the others call XAMTAdapter directly on an initialised DB with a simulated GPS
 * fix. They check the result code the operation reports, whether the latitude node was filled, and
 * that a finished operation does not run again at init. setUp turns remote control on; a test
 * turns it off where needed.
 */
package com.fenneren.dm.agent.amt;

import static com.fenneren.dm.XDMTestDevice.dmServer;
import static com.fenneren.dm.XDMTestDevice.idle;
import static com.fenneren.dm.XDMTestDevice.resetRemoteDevice;
import static com.fenneren.dm.XDMTestDevice.setWifi;
import static com.fenneren.dm.XDMTestDevice.startService;
import static com.fenneren.dm.interfaces.XEventInterface.XEVENT_DM_CONNECT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBAMT;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.host.DMServer;
import com.fenneren.dm.interfaces.XAMTInterface;
import com.fenneren.dm.interfaces.XDBInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XAMTAdapterTest implements XAMTInterface, XDBInterface {
	private Context context;

	@After
	public void tearDown() {
		// Clears the static DM task handler that starting the service sets, since statics outlive
		// a test in the same class loader.
		XDMTask.g_hDmTask = null;
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The DB and the adapter's context are set up directly, so the direct adapter calls work
		// without the service.
		XDB.xdbInit();
		XDB.xdbDMffs_Init();
		XAMTAdapter.xamtAdpSetContext(context);
		remoteControl(1);
	}

	private void remoteControl(int value) {
		Settings.System.putInt(context.getContentResolver(), "remote_control", value);
	}

	private void deviceLocation(double latitude) {
		// Only the latitude varies between tests; the fix is fed to the LocationManager shadow as
		// the latest GPS position, timestamped now.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(127.0);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	private void getLocation() {
		// The Exec path must be recognised (returns 1) with its correlator before the operation
		// runs; the operation then sets the result code the tests read.
		assertEquals(1, XAMTAdapter.xamtAdpIsAmtExecNode(OSPS_AMT_OPERATION_GET_LOCATION_PATH, "corr-1"));
		XAMTAdapter.xamtAdpOerationGetLocation();
	}

	/** A client-initiated session, then the main thread's and the DM task's queues until what follows it is done. */
	private void session() {
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
		idle();
	}

	@Test
	public void execGetLocationReports1200AndAGetReadsTheLatitude() throws Exception {
		// Only this test needs the whole service and a server, so it sets them up here rather than
		// in setUp.
		resetRemoteDevice();
		setWifi(true);
		startService();
		DMServer server = dmServer();
		try {
			XDB.xdbChangeLawmoServerInfo(server.url());
			deviceLocation(37.5);
			server.queueExec(OSPS_AMT_OPERATION_GET_LOCATION_PATH, "c-loc");
			session();
			assertTrue(server.received().contains("  Alert 1226 correlator=c-loc"));
			assertTrue(server.received().contains("    item source=" + OSPS_AMT_OPERATION_GET_LOCATION_PATH + " type=" + XAMT_ALERT_TYPE_RESULT_REPORT + " data=1200"));

			// A second session reads back the latitude that the Exec in the first session stored.
			server.queueGet(OSPS_AMT_GPS_LATITUDE_PATH);
			session();
			assertTrue(server.received().contains("  Results " + OSPS_AMT_GPS_LATITUDE_PATH + " = 37.5"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void noPositionReports1400() {
		// With no simulated fix the operation reports the generic client error.
		getLocation();
		assertEquals(XAMT_GENERIC_CLIENT_ERROR, XAMTAdapter.xamtAdpGetResultCode());
	}

	@Test
	public void remoteControlOffReports1452() {
		// Remote control is off although a fix exists: the result is AMT-off and the latitude node
		// stays empty, so nothing was stored.
		remoteControl(0);
		deviceLocation(37.5);
		getLocation();
		assertEquals(XAMT_GENERIC_AMT_OFF, XAMTAdapter.xamtAdpGetResultCode());
		assertEquals("", XDB.xdbRead(E2P_XAMT_GPS_LATITUDE));
	}

	@Test
	public void finishedGetLocationIsNotRunAgainAtInit() {
		deviceLocation(37.5);
		getLocation();
		// A new fix at 10.0 before init; the latitude still reading 37.5 and the state staying
		// DONE show that init did not run the operation again.
		deviceLocation(10.0);
		XDMInitAdapter.xdmInitAdpEXTInit();
		assertEquals(XAMT_OPERATION_DONE, XDBAMT.xdbAmtGetDBOperation());
		assertEquals("37.5", XDB.xdbRead(E2P_XAMT_GPS_LATITUDE));
	}
}
