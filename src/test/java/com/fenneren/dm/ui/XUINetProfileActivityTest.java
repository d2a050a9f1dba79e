/*
 * Fills the network profile screen and saves it through its menu, then reads back the stored
 * connection data. The test also checks the shared UI network info and the update flag, and that
 * an empty proxy and port are saved as "" and 0.
 */
package com.fenneren.dm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.fenneren.dm.R;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBInfoConRef;
import com.fenneren.dm.db.file.XDBNetworkProfileList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XUINetProfileActivityTest {
	@Before
	public void setUp() {
		XDB.xdbInit();
		XDB.xdbDMffs_Init();
	}

	/**
	 * Each call opens a new screen, so every save starts from the form's loaded state.
	 */
	private static XDBInfoConRef save(String apn, String proxy, String port) {
		XUINetProfileActivity net = Robolectric.buildActivity(XUINetProfileActivity.class).setup().get();
		((EditText) net.findViewById(R.id.NProfileEdit1)).setText(apn);
		((EditText) net.findViewById(R.id.NProfileEdit2)).setText(proxy);
		((EditText) net.findViewById(R.id.NProfileEdit3)).setText(port);
		shadowOf(net).clickMenuItem(XUINetProfileActivity.XUI_MENU_SAVE);
		// The saved connection data, read back from the stored network profile list.
		return ((XDBNetworkProfileList) XDB.xdbReadListInfo(XDB.XDM_NET_PROFILE_LIST)).ConRef;
	}

	@Test
	public void savesApnProxyPortAndAnEmptyPortAsZero() {
		XDBInfoConRef conRef = save("dm.apn", "127.0.0.1", "8080");
		assertEquals("dm.apn", conRef.NAP.NetworkProfileName);
		assertEquals("127.0.0.1", conRef.PX.Addr);
		assertEquals(8080, conRef.PX.nPortNbr);
		// Saving also updates the static network info shared with the main activity.
		assertEquals("dm.apn", XUIMainActivity.g_UiNetInfo.napAddr.m_szApn);
		assertEquals(8080, XUIMainActivity.g_UiNetInfo.napAddr.nPrimary_proxy_port);
		assertFalse(XUINetProfileActivity.getUpdateState());

		// An empty port saves as 0 and an empty proxy as an empty address.
		conRef = save("dm.apn", "", "");
		assertEquals(0, conRef.PX.nPortNbr);
		assertEquals("", conRef.PX.Addr);
	}
}
