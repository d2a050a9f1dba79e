/*
 * DM task: the engine's own thread with its message queue. XDMMsg.xdmSendMessage hands a message
 * to it from any thread and xdmAgentTaskHandler runs the messages one at a time on that thread.
 * Message 0 initialises the store and builds the OM tree; message 12 runs DM init once and then
 * replays the broadcast that came in while DM was not yet initialised (the resume case). The
 * session's messages come into the same switch.
 */
package com.fenneren.dm.agent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.XDMBroadcastReceiver;
import com.fenneren.dm.XDMService;
import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.agent.lawmo.XLAWMOAdapter;
import com.fenneren.dm.agent.lawmo.XLAWMOAgent;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.db.file.XDBNotiInfo;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.eng.core.XDMUicResult;
import com.fenneren.dm.interfaces.XCommonInterface;
import com.fenneren.dm.interfaces.XEventInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;
import com.fenneren.dm.noti.XNOTIAdapter;

public class XDMTask implements XEventInterface, XCommonInterface, XLAWMOInterface {
	public static volatile boolean g_IsSyncTaskInit = false;
	public static volatile boolean g_IsDMInitialized = false;
	public static volatile boolean g_IsPhoneBookInitialized = false;

	/* Handler on the DM task's thread; XDMMsg posts to it. Null until a task exists. */
	public static Handler g_hDmTask = null;

	/* Single pending-resume slot (XCOMMON_INTENT_RESUME_*), set by the receivers before DM init */
	private static volatile int m_nNotiResumeCase = XCOMMON_INTENT_RESUME_NONE;

	public XDMAgent m_DmAgent;

	private HandlerThread m_hThread = null;

	public XDMTask() {
		m_DmAgent = new XDMAgent();

		m_hThread = new HandlerThread("XDMTask");
		m_hThread.start();
		g_hDmTask = new Handler(m_hThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				xdmAgentTaskHandler(msg.what, msg.obj);
			}
		};
	}

	public static void xdmAgentTaskSetDmInitStatus(boolean bInit) {
		g_IsDMInitialized = bInit;
	}

	public static int xdmAgentGetNotiResumeCase() {
		return m_nNotiResumeCase;
	}

	public static void xdmAgentSetNotiResumeCase(int nCase) {
		XDMDebug.XDM_DEBUG("Resume Case : " + nCase);
		m_nNotiResumeCase = nCase;
	}

	/**
	 * Called by the transport timers (on their Timer thread) when a phase got no progress: posts
	 * the failure to the DM task, which ends the session there.
	 */
	public void xdmAgentDmTimeoutFail() {
		XDMDebug.XDM_DEBUG("");
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECTFAIL, null, null);
	}

	/**
	 * Runs one message on the DM task's thread. An exception is logged and the task goes on with
	 * the next message.
	 */
	public void xdmAgentTaskHandler(int nEvent, Object pParam) {
		XDMDebug.XDM_DEBUG("Event : " + nEvent);
		try {
			switch (nEvent) {
			case XEVENT_OS_INITIALIZED:
				xdmAgentTaskInit();
				break;

			case XEVENT_DM_INIT:
				xdmAgentTaskDmInit();
				break;

			/* the session's messages */
			case XEVENT_DM_CONNECT:
				m_DmAgent.xdmAgentConnect();
				break;

			case XEVENT_NOTI_EXECUTE:
				m_DmAgent.xdmAgentNotiExecute((XDBNotiInfo) pParam);
				break;

			case XEVENT_DM_CONTINUE:
				m_DmAgent.xdmAgentContinue();
				break;

			case XEVENT_DM_ABORT:
				m_DmAgent.xdmAgentAbort();
				break;

			case XEVENT_DM_CONNECTFAIL:
			case XEVENT_DM_SENDFAIL:
			case XEVENT_DM_RECEIVEFAIL:
				m_DmAgent.xdmAgentFail(nEvent);
				break;

			case XEVENT_DM_FINISH:
				m_DmAgent.xdmAgentFinish((boolean[]) pParam);
				break;

			case XEVENT_UIC_RESPONSE:
				m_DmAgent.xdmAgentUicResponse((XDMUicResult) pParam);
				break;

			default:
				XDMDebug.XDM_DEBUG("Not handled event : " + nEvent);
				break;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	/**
	 * Message 0: initialise the store (every default row), store the sign-in registration now that
	 * the LAWMO row is loaded, build the OM tree and mark the task ready. A network that is already
	 * up starts DM init at once, because its broadcast may have come before the task was ready.
	 */
	private void xdmAgentTaskInit() {
		XDB.xdbInit();
		XDB.xdbDMffs_Init();

		XDMService.xdmGetAccountRegistration(XDMApplication.xdmGetContext());

		XDMAgent.xdmAgentInitTree();

		g_IsPhoneBookInitialized = true;
		g_IsSyncTaskInit = true;
		XDMDebug.XDM_DEBUG("Sync Task Init");

		if (!g_IsDMInitialized && !XDMService.g_bIsInitializing && XDMInitAdapter.xdmInitAdpGetNetStatus() == 0) {
			XDMService.g_bIsInitializing = true;
			XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);
		}
	}

	/**
	 * Message 12: DM init runs once (12 can be posted by several listeners). Then the stored resume
	 * case is taken, cleared and replayed as the receiver's initialised branch does it. When init
	 * fails, both flags go back so that a later network event tries again.
	 */
	private void xdmAgentTaskDmInit() {
		if (g_IsDMInitialized) {
			XDMDebug.XDM_DEBUG("DM already initialized");
			return;
		}

		boolean bRet = false;
		try {
			bRet = XDMInitAdapter.xdmInitAdpEXTInit();
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		if (!bRet) {
			XDMDebug.XDM_DEBUG_EXCEPTION("DM Init failed");
			xdmAgentTaskSetDmInitStatus(false);
			XDMService.g_bIsInitializing = false;
			return;
		}

		int nCase = xdmAgentGetNotiResumeCase();
		xdmAgentSetNotiResumeCase(XCOMMON_INTENT_RESUME_NONE);
		xdmAgentTaskResume(nCase);
	}

	private void xdmAgentTaskResume(int nCase) {
		XDMDebug.XDM_DEBUG("Resume Case : " + nCase);
		switch (nCase) {
		case XCOMMON_INTENT_RESUME_IP_PUSH:
			if (XNOTIAdapter.xnotiGetNotiProcessing()) {
				XDMDebug.XDM_DEBUG("Noti Processing...");
			} else {
				XNOTIAdapter.xnotiPushDataHandling();
			}
			break;
		case XCOMMON_INTENT_RESUME_PCW_UNLOCKED:
			XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_UNLOCK);
			XLAWMOAgent.xlawmoAgentExecuteOperation();
			break;
		case XCOMMON_INTENT_RESUME_REGISTRATION_COMPLETED:
			XDMBroadcastReceiver.xdmBroadcastSSAccountRegisterCompleted();
			break;
		case XCOMMON_INTENT_RESUME_REGISTRATION_CANCELED:
			XDMBroadcastReceiver.xdmBroadcastSSAccountRegisterCanceled();
			break;
		case XCOMMON_INTENT_RESUME_PCW_WIPE:
			XLAWMOAdapter.xlawmoAdpReceiveIntentWipeResult(XDMBroadcastReceiver.xdmBroadcastGetInitResumeResult());
			break;
		case XCOMMON_INTENT_RESUME_PCW_FORWARDING:
			XLAWMOAdapter.xlawmoAdpReceiveIntentForwardingResult(XDMBroadcastReceiver.xdmBroadcastGetInitResumeResult());
			break;
		case XCOMMON_INTENT_RESUME_UPDATE_URL:
			XDMBroadcastReceiver.xdmBroadcastSetUpdateURL(null);
			break;
		default:
			break;
		}
	}
}
