/*
 * Message queue of the DM task: hands a message to the DM task (XDMTask) from any thread. The
 * task's thread runs the messages one at a time in the order they were sent.
 */
package com.fenneren.dm.eng.core;

import android.os.Handler;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.XDMTask;

public class XDMMsg {
	/**
	 * Posts message nType with pParam to the DM task. pMsgItem is not used by any sender. Without
	 * a DM task (the service has not been created) the message is logged and dropped.
	 */
	public static void xdmSendMessage(int nType, Object pParam, Object pMsgItem) {
		Handler hTask = XDMTask.g_hDmTask;
		if (hTask == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("DM Task is not created, drop message : " + nType);
			return;
		}
		XDMDebug.XDM_DEBUG("Message : " + nType);
		hTask.sendMessage(hTask.obtainMessage(nType, pParam));
	}

	/**
	 * Builds the parameter of an abort message (25): the abort reason (XEVENT_ABORT_*) and whether
	 * the user asked for it.
	 */
	public static XDMAbortMsgParam xdmCreateAbortMessage(int nReason, boolean bUserReq) {
		XDMAbortMsgParam param = new XDMAbortMsgParam();
		param.abortCode = nReason;
		param.userReq = bUserReq;
		return param;
	}
}
