/*
 * Status-bar notifications of the client. xuiNotiInitialize, called by XDMService.onCreate, keeps
 * the notification manager.
 */
package com.fenneren.dm.ui;

import android.app.NotificationManager;
import android.content.Context;

import com.fenneren.dm.agent.XDMDebug;

public class XUINotificationManager {
	public static NotificationManager m_NotiManager = null;

	public static void xuiNotiInitialize(Context context) {
		m_NotiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (m_NotiManager == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("NotificationManager is null");
		}
	}
}
