package com.fenneren.dm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XUIDialogActivityTest {
	@Test
	public void connectFailedNoticeShowsItsText() {
		Robolectric.buildActivity(XUIDialogActivity.class, new Intent("111")).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Connection to the server failed.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}
}
