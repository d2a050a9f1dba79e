/*
 * UI events of the engine: hands an event (103 connecting, 104 server question, 105 not
 * initialised, 111 connect failed, 171 no update, 146 DM init done ...) to the UI task (XDMUITask)
 * from any thread.
 */
package com.fenneren.dm.eng.core;

import android.os.Handler;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.XDMUITask;

public class XDMEvent {
	/**
	 * Posts UI event nEvent with pParam to the UI task. Without a UI task (the service has not
	 * been created) the event is logged and dropped.
	 */
	public static void XDMSetEvent(Object pParam, int nEvent) {
		Handler hTask = XDMUITask.g_hUITask;
		if (hTask == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("UI Task is not created, drop event : " + nEvent);
			return;
		}
		XDMDebug.XDM_DEBUG("Event : " + nEvent);
		hTask.sendMessage(hTask.obtainMessage(nEvent, pParam));
	}
}
