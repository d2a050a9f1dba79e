/*
 * Network profile editing screen (R.layout.xdmui_netprofile): APN, proxy, port, PAP id and
 * password of network row 1, with the auth type and APN type in the two spinners. Opening it
 * loads XUIMainActivity.g_UiNetInfo; saving sets the update state and writes the connection
 * reference with XDB.xdbSetConRef, which then copies it into g_UiNetInfo, saves that through the
 * transport and clears the state. An empty port is stored as 0.
 */
package com.fenneren.dm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenneren.dm.R;
import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMAppProtoNetInfo;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBInfoConRef;
import com.fenneren.dm.db.file.XDBNetworkProfileList;

public class XUINetProfileActivity extends Activity {
	public static final int XUI_MENU_SAVE = Menu.FIRST;

	private static boolean m_bUpdateState = false;
	/* Spinner positions (Authentification_type, Apn_type): no table column holds them */
	private static int m_nAuthType = 0;
	private static int m_nApnType = 0;

	public static boolean getUpdateState() {
		return m_bUpdateState;
	}

	public static void setUpdateState(int nState) {
		m_bUpdateState = (nState != 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xdmui_netprofile);

		xuiNetProfileSetSpinner(R.id.Spinner01, R.array.Authentification_type);
		xuiNetProfileSetSpinner(R.id.Spinner02, R.array.Apn_type);

		XUIMainActivity.g_UiNetInfo = (XDMAppProtoNetInfo) XDMService.xdmGetProxyData();
		xuiNetProfileShow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, XUI_MENU_SAVE, 0, R.string.WSS_STR_COMMON_OK);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == XUI_MENU_SAVE) {
			xuiNetProfileSave();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void xuiNetProfileSetSpinner(int nId, int nArrayId) {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, nArrayId, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(nId)).setAdapter(adapter);
	}

	private XDBInfoConRef xuiNetProfileRead() {
		XDBNetworkProfileList NetProfile = (XDBNetworkProfileList) XDB.xdbReadListInfo(XDB.XDM_NET_PROFILE_LIST);
		if (NetProfile == null || NetProfile.ConRef == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("network profile is null");
			return new XDBInfoConRef();
		}
		return NetProfile.ConRef;
	}

	private void xuiNetProfileShow() {
		XDBInfoConRef ConRef = xuiNetProfileRead();

		((EditText) findViewById(R.id.NProfileEdit1)).setText(ConRef.NAP.NetworkProfileName);
		((EditText) findViewById(R.id.NProfileEdit2)).setText(ConRef.PX.Addr);
		((EditText) findViewById(R.id.NProfileEdit3)).setText(ConRef.PX.nPortNbr == 0 ? "" : String.valueOf(ConRef.PX.nPortNbr));
		((EditText) findViewById(R.id.NProfileEdit4)).setText(ConRef.NAP.Auth.PAP_ID);
		((EditText) findViewById(R.id.NProfileEdit5)).setText(ConRef.NAP.Auth.PAP_Secret);
		((Spinner) findViewById(R.id.Spinner01)).setSelection(m_nAuthType);
		((Spinner) findViewById(R.id.Spinner02)).setSelection(m_nApnType);
	}

	private void xuiNetProfileSave() {
		XDBInfoConRef ConRef = xuiNetProfileRead();

		ConRef.NAP.NetworkProfileName = ((EditText) findViewById(R.id.NProfileEdit1)).getText().toString();
		ConRef.PX.Addr = ((EditText) findViewById(R.id.NProfileEdit2)).getText().toString();
		int nPort = 0;
		try {
			nPort = Integer.parseInt(((EditText) findViewById(R.id.NProfileEdit3)).getText().toString());
		} catch (NumberFormatException e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		ConRef.PX.nPortNbr = nPort;
		ConRef.NAP.Auth.PAP_ID = ((EditText) findViewById(R.id.NProfileEdit4)).getText().toString();
		ConRef.NAP.Auth.PAP_Secret = ((EditText) findViewById(R.id.NProfileEdit5)).getText().toString();
		m_nAuthType = ((Spinner) findViewById(R.id.Spinner01)).getSelectedItemPosition();
		m_nApnType = ((Spinner) findViewById(R.id.Spinner02)).getSelectedItemPosition();

		// xdbWrite(72) keeps the reference in the cached DM info record, so that must be loaded.
		if (XDB.xdbGetProfileInfo() == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("profile info is null");
			return;
		}
		setUpdateState(1);
		XDB.xdbSetConRef(ConRef);
		// XDB clears the state only when it updated an existing row.
		setUpdateState(0);
		XDMDebug.XDM_DEBUG("network profile saved");
	}
}
