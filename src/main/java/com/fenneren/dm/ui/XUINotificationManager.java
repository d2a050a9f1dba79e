/*
 * Status-bar notifications of the client. xuiNotiInitialize, called by XDMService.onCreate, keeps
 * the notification manager and, from API 26 on, creates the channel the client's notifications are
 * posted on.
 */
package com.fenneren.dm.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.fenneren.dm.R;
import com.fenneren.dm.agent.XDMDebug;

public class XUINotificationManager {
	public static final String XUI_NOTI_CHANNEL_ID = "XDM";

	public static NotificationManager m_NotiManager = null;

	public static void xuiNotiInitialize(Context context) {
		m_NotiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (m_NotiManager == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("NotificationManager is null");
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(XUI_NOTI_CHANNEL_ID, context.getString(R.string.WSS_STR_DM_Title2),
					NotificationManager.IMPORTANCE_DEFAULT);
			m_NotiManager.createNotificationChannel(channel);
		}
	}
}
