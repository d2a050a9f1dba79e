/*
 * UI task: takes the engine's UI events (XDMEvent.XDMSetEvent) in its queue on the main thread
 * and hands the ones the service shows (103, 104, 105, 111, 171) to XDMService.g_hDmHandler.
 */
package com.fenneren.dm.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.ui.XUIDialogActivity;

public class XDMUITask {
	/* Handler of the UI task's queue; XDMEvent posts to it. Null until a task exists. */
	public static Handler g_hUITask = null;

	public XDMUITask() {
		g_hUITask = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				xdmUITaskHandler(msg.what, msg.obj);
			}
		};
	}

	/**
	 * 103 connecting, 104 server question (its option, pParam, becomes XUIDialogActivity.g_UicOption
	 * here on the main thread, after the previous dialog has set it to null), 105 DM
	 * not initialised, 111 connect failed and 171 no update go to the service's dialog handler.
	 * 146 (DM init done with nothing to resume) needs no screen.
	 */
	public void xdmUITaskHandler(int nEvent, Object pParam) {
		XDMDebug.XDM_DEBUG("Event : " + nEvent);
		switch (nEvent) {
		case 103:
		case 104:
		case 105:
		case 111:
		case 171:
			if (XDMService.g_hDmHandler == null) {
				XDMDebug.XDM_DEBUG_EXCEPTION("g_hDmHandler is null");
				break;
			}
			if (nEvent == 104) {
				XUIDialogActivity.g_UicOption = pParam;
			}
			XDMService.g_hDmHandler.sendMessage(XDMService.g_hDmHandler.obtainMessage(nEvent, pParam));
			break;
		case 146:
			XDMDebug.XDM_DEBUG("DM Init finished, nothing to resume");
			break;
		default:
			XDMDebug.XDM_DEBUG("Not handled event : " + nEvent);
			break;
		}
	}
}
