/*
 * DM profile editing screen (R.layout.xdmui_profile). It opens on the active profile; the menu
 * chooses one of the three DM profiles (R.array.Profile), opens the network profile screen and
 * saves. Fields are read from the chosen profile's row, not from the active profile that the XDB
 * getters read. On save, xuiGetRowState is true and xuiGetRow gives the chosen row only for the
 * duration of the write, so XDB writes that row; the engine's own writes go to the active profile.
 */
package com.fenneren.dm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenneren.dm.R;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBProfileInfo;
import com.fenneren.dm.db.file.XDBUrlInfo;
import com.fenneren.dm.tp.XTPHttpUtil;

public class XUIProfileActivity extends Activity {
	public static final int XUI_MENU_SELECT = Menu.FIRST;
	public static final int XUI_MENU_NETPROFILE = Menu.FIRST + 1;
	public static final int XUI_MENU_SAVE = Menu.FIRST + 2;

	private static boolean m_bRowState = false;
	private static int m_nRow = 0;

	public static boolean xuiGetRowState() {
		return m_bRowState;
	}

	public static int xuiGetRow() {
		return m_nRow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xdmui_profile);

		xuiProfileSetSpinner(R.id.spinner7);
		xuiProfileSetSpinner(R.id.spinner8);

		m_nRow = XDB.xdbGetProfileIndex();
		if (m_nRow < 0 || m_nRow > 2)
			m_nRow = 0;
		xuiProfileShow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, XUI_MENU_SELECT, 0, R.string.WSS_STR_COMMON_Select);
		menu.add(0, XUI_MENU_NETPROFILE, 0, R.string.WSS_STR_MENU_NetworkProfile);
		menu.add(0, XUI_MENU_SAVE, 0, R.string.WSS_STR_COMMON_OK);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case XUI_MENU_SELECT:
			new AlertDialog.Builder(this).setTitle(R.string.WSS_STR_COMMON_Select)
					.setSingleChoiceItems(R.array.Profile, m_nRow, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							m_nRow = which;
							xuiProfileShow();
							dialog.dismiss();
						}
					}).show();
			return true;
		case XUI_MENU_NETPROFILE:
			startActivity(new Intent(this, XUINetProfileActivity.class));
			return true;
		case XUI_MENU_SAVE:
			xuiProfileSave();
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void xuiProfileSetSpinner(int nId) {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Auth_Type, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(nId)).setAdapter(adapter);
	}

	private XDBProfileInfo xuiProfileRead() {
		XDBProfileInfo[] ProfileInfo = (XDBProfileInfo[]) XDB.xdbReadListInfo(XDB.XDM_PROFILE_LIST_VIEW);
		if (ProfileInfo == null || ProfileInfo[m_nRow] == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("profile " + m_nRow + " is null");
			return null;
		}
		return ProfileInfo[m_nRow];
	}

	private void xuiProfileShow() {
		XDBProfileInfo info = xuiProfileRead();
		if (info == null)
			info = new XDBProfileInfo();

		((TextView) findViewById(R.id.ProfileText0)).setText(getResources().getStringArray(R.array.Profile)[m_nRow]);
		((EditText) findViewById(R.id.ProfileEdit1)).setText(info.ProfileName);
		((EditText) findViewById(R.id.ProfileEdit2)).setText(info.ServerUrl);
		((EditText) findViewById(R.id.ProfileEdit3)).setText(info.ServerID);
		((EditText) findViewById(R.id.ProfileEdit4)).setText(info.ServerPwd);
		((EditText) findViewById(R.id.ProfileEdit5)).setText(info.UserName);
		((EditText) findViewById(R.id.ProfileEdit6)).setText(info.Password);
		((Spinner) findViewById(R.id.spinner7)).setSelection(info.AuthType);
		((Spinner) findViewById(R.id.spinner8)).setSelection(info.nServerAuthType);
	}

	private void xuiProfileSave() {
		XDBProfileInfo info = xuiProfileRead();
		if (info == null)
			return;

		info.ProfileName = ((EditText) findViewById(R.id.ProfileEdit1)).getText().toString();
		String szServerUrl = ((EditText) findViewById(R.id.ProfileEdit2)).getText().toString();
		if (!szServerUrl.equals(info.ServerUrl)) {
			// A new address replaces the current and the original (_Org) address alike, as
			// xdbChangeLawmoServerInfo does, so that a protocol fallback does not restore the old one.
			XDBUrlInfo UrlInfo = XTPHttpUtil.xtpURLParser(szServerUrl);
			info.ServerUrl = UrlInfo.pURL;
			info.ServerIP = UrlInfo.pAddress;
			info.Path = UrlInfo.pPath;
			info.ServerPort = UrlInfo.nPort;
			info.Protocol = UrlInfo.pProtocol;
			info.ServerUrl_Org = UrlInfo.pURL;
			info.ServerIP_Org = UrlInfo.pAddress;
			info.Path_Org = UrlInfo.pPath;
			info.ServerPort_Org = UrlInfo.nPort;
			info.Protocol_Org = UrlInfo.pProtocol;
			info.bChangedProtocol = false;
		}
		info.ServerID = ((EditText) findViewById(R.id.ProfileEdit3)).getText().toString();
		info.ServerPwd = ((EditText) findViewById(R.id.ProfileEdit4)).getText().toString();
		info.UserName = ((EditText) findViewById(R.id.ProfileEdit5)).getText().toString();
		info.Password = ((EditText) findViewById(R.id.ProfileEdit6)).getText().toString();
		info.AuthType = ((Spinner) findViewById(R.id.spinner7)).getSelectedItemPosition();
		info.nServerAuthType = ((Spinner) findViewById(R.id.spinner8)).getSelectedItemPosition();

		m_bRowState = true;
		try {
			XDB.xdbSetProfileInfo(info);
		} finally {
			m_bRowState = false;
		}
		// The write left this row's record cached; reload the active one, which the engine's field
		// writes update.
		XDB.xdbGetProfileInfo();
		XDMDebug.XDM_DEBUG("profile " + m_nRow + " saved");
	}
}
