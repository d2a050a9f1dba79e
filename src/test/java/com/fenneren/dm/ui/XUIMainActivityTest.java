/*
 * Drives the settings screens through Robolectric and checks their effect on the profile database
 * and on toasts. The admin broadcast opens the main settings screen, which opens the server
 * profile screen. Its save menu writes the URL, its parsed address and port, and the password.
 * Another test picks a second profile in a dialog and checks that its row is saved, not the active
 * one. The last two tests check the toast shown when a server session is asked for without a
 * network or before DM init.
 */
package com.fenneren.dm.ui;

import static com.fenneren.dm.XDMTestDevice.idle;
import static com.fenneren.dm.XDMTestDevice.reset;
import static com.fenneren.dm.XDMTestDevice.setWifi;
import static com.fenneren.dm.XDMTestDevice.startService;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.fenneren.dm.R;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBProfileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XUIMainActivityTest {
	@Before
	public void setUp() {
		// Each test starts from freshly set up profile data.
		XDB.xdbInit();
		XDB.xdbDMffs_Init();
	}

	private static void edit(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(android.app.Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void adminSettingOpensSettingsAndSavesServerAddressAndPassword() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("android.intent.action.FMMDM_ADMIN_SETTING"));
		shadowOf(Looper.getMainLooper()).idle();
		// The broadcast must start the main settings activity itself.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(XUIMainActivity.class.getName(), started.getComponent().getClassName());

		// Built from the started intent so the activity sees the same extras.
		XUIMainActivity main = Robolectric.buildActivity(XUIMainActivity.class, started).setup().get();
		// Tapping the "SettingDM" preference opens the server profile screen.
		main.onPreferenceTreeClick(main.getPreferenceScreen(), main.findPreference("SettingDM"));
		Intent profileIntent = shadowOf(main).getNextStartedActivity();
		XUIProfileActivity profile = Robolectric.buildActivity(XUIProfileActivity.class, profileIntent).setup().get();
		// The profile fields are filled from the stored URL and password.
		assertEquals(XDB.xdbGetServerUrl(), text(profile, R.id.ProfileEdit2));
		assertEquals(XDB.xdbGetServerPassword(), text(profile, R.id.ProfileEdit4));

		edit(profile, R.id.ProfileEdit2, "http://127.0.0.1:8080/dm");
		edit(profile, R.id.ProfileEdit4, "newpwd");
		shadowOf(profile).clickMenuItem(XUIProfileActivity.XUI_MENU_SAVE);

		assertEquals("http://127.0.0.1:8080/dm", XDB.xdbGetServerUrl());
		assertEquals("127.0.0.1", XDB.xdbGetServerAddress());
		assertEquals(8080, XDB.xdbGetServerPort());
		assertEquals("newpwd", XDB.xdbGetServerPassword());
	}

	@Test
	public void anotherProfileShowsAndSavesItsOwnRow() {
		XUIProfileActivity profile = Robolectric.buildActivity(XUIProfileActivity.class).setup().get();
		// The active profile's ID, to show later that choosing and saving another row does not
		// switch profiles.
		String szActiveId = XDB.xdbGetServerID();
		shadowOf(profile).clickMenuItem(XUIProfileActivity.XUI_MENU_SELECT);
		// Item 1 is the second profile in the list.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		XDBProfileInfo row1 = ((XDBProfileInfo[]) XDB.xdbReadListInfo(XDB.XDM_PROFILE_LIST_VIEW))[1];
		assertEquals(row1.ServerID, text(profile, R.id.ProfileEdit3));

		edit(profile, R.id.ProfileEdit3, "other-server");
		shadowOf(profile).clickMenuItem(XUIProfileActivity.XUI_MENU_SAVE);

		// a field write of the engine after the save goes to the active profile's row
		XDB.xdbSetServerNonce("bm9uY2U=");
		// After the engine's write, row 1 still holds the edited ID and the active ID is
		// unchanged.
		assertEquals("other-server", ((XDBProfileInfo[]) XDB.xdbReadListInfo(XDB.XDM_PROFILE_LIST_VIEW))[1].ServerID);
		assertEquals(szActiveId, XDB.xdbGetServerID());
	}

	@Test
	public void serverSessionWithoutNetworkSaysSo() {
		XUIMainActivity main = Robolectric.buildActivity(XUIMainActivity.class).setup().get();
		// The flag is forced only around the click; finally resets it even if the click throws, so
		// it cannot leak into other tests.
		XDMTask.g_IsDMInitialized = true;
		try {
			main.onPreferenceTreeClick(main.getPreferenceScreen(), main.findPreference("SWUpdate"));
		} finally {
			XDMTask.g_IsDMInitialized = false;
		}
		assertEquals(main.getString(R.string.WSS_STR_DM_UnableNetwork), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverSessionBeforeDmInitShowsTheServicesLongNoticeThroughEvent105() {
		reset();
		setWifi(false);
		// With Wi-Fi off at start, the service has not run DM init.
		startService();
		XUIMainActivity main = Robolectric.buildActivity(XUIMainActivity.class).setup().get();
		main.onPreferenceTreeClick(main.getPreferenceScreen(), main.findPreference("SWUpdate"));
		// Runs the loopers so the service's event can show its toast.
		idle();
		assertEquals(main.getString(R.string.WSS_STR_DM_Not_Init), ShadowToast.getTextOfLatestToast());
		// The notice uses a long toast.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
