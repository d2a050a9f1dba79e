/*
 * Push (server-initiated session) handling. Pushes are queued in arrival order and handled one at
 * a time: the OMA DM 1.2 notification (package #0, a WAP push header in front is skipped) is
 * parsed, its digest checked against the profile whose server id it names, and a good one is
 * stored and started as a server-initiated session (message 52 with its XDBNotiInfo). The
 * processing flag stays set from then until the session's end clears it
 * (xnotiPushAdpClearSessionStatus); with no network the push waits for
 * xnotiPushAdpResumeNotiAction.
 */
package com.fenneren.dm.noti;

import android.util.Base64;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBNoti;
import com.fenneren.dm.db.file.XDBNotiInfo;
import com.fenneren.dm.eng.core.XDMAuth;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.interfaces.XEventInterface;
import com.fenneren.dm.interfaces.XNOTIInterface;

import java.util.LinkedList;

public class XNOTIAdapter implements XNOTIInterface, XEventInterface {
	/* package #0: digest, then 8 header bytes (version..server id length), then the server id */
	private static final int XNOTI_TRIGGER_HDR_LEN = 8;

	private static final LinkedList<byte[]> g_PushQueue = new LinkedList<byte[]>();
	private static boolean g_bNotiProcessing = false;
	/* the accepted push that found no network, run by xnotiPushAdpResumeNotiAction */
	private static XDBNotiInfo g_ResumeNoti = null;

	public static void xnotiAddPushDataQueue(int nType, byte[] pData) {
		XDMDebug.XDM_DEBUG("push type " + nType);
		synchronized (g_PushQueue) {
			g_PushQueue.add(pData);
		}
	}

	public static boolean xnotiGetNotiProcessing() {
		synchronized (g_PushQueue) {
			return g_bNotiProcessing;
		}
	}

	/**
	 * Handles the queued pushes in order until one is accepted; bad ones are logged and dropped.
	 * Does nothing while a push is processing or a session runs (the session's end calls again).
	 */
	public static void xnotiPushDataHandling() {
		while (true) {
			byte[] pData;
			synchronized (g_PushQueue) {
				if (g_bNotiProcessing || g_PushQueue.isEmpty()) {
					return;
				}
				if (XDMAgent.xdmAgentGetSyncMode() != 0) {
					XDMDebug.XDM_DEBUG("DM session running, push stays queued");
					return;
				}
				pData = g_PushQueue.removeFirst();
				g_bNotiProcessing = true;
			}

			XDBNotiInfo notiInfo = xnotiPushAdpParseNoti(pData);
			if (notiInfo != null) {
				xnotiPushAdpExecute(notiInfo);
				return;
			}
			synchronized (g_PushQueue) {
				g_bNotiProcessing = false;
			}
		}
	}

	/**
	 * Ends the push of the finished (or replaced) session: its stored notification (by the stored
	 * session id), session id and noti event are cleared, the session save state set to nStatus
	 * and the processing flag dropped.
	 */
	public static void xnotiPushAdpClearSessionStatus(int nStatus) {
		String szSessionId = XDB.xdbGetNotiSessionID();
		if (szSessionId != null && !"".equals(szSessionId)) {
			XDBNoti.xdbNotiDeleteSessionId(szSessionId);
		}
		XDB.xdbSetNotiSessionID("");
		XDB.xdbSetNotiEvent(0);
		XDB.xdbSetSessionSaveStatus(nStatus, 0, 0);
		synchronized (g_PushQueue) {
			g_bNotiProcessing = false;
			g_ResumeNoti = null;
		}
	}

	/**
	 * The network is back (XDMService.g_nResumeStatus 1): runs the accepted push that found none,
	 * and the DM connect (report) kept for the same reason.
	 */
	public static void xnotiPushAdpResumeNotiAction(int nAction) {
		XDBNotiInfo notiInfo;
		synchronized (g_PushQueue) {
			notiInfo = g_ResumeNoti;
			g_ResumeNoti = null;
		}
		if (notiInfo != null) {
			XDMDebug.XDM_DEBUG("resume push session " + notiInfo.m_szSessionId);
			XDMMsg.xdmSendMessage(XEVENT_NOTI_EXECUTE, notiInfo, null);
		}
		XDMAgent.xdmAgentResumeConnect();
	}

	/**
	 * Parses package #0 and checks its digest. Returns the notification of a good push, or null
	 * (logged) for a malformed one, an unknown server id or a bad digest.
	 */
	private static XDBNotiInfo xnotiPushAdpParseNoti(byte[] pData) {
		if (pData == null) {
			return null;
		}
		int nPos = 0;
		// A WAP push PDU: TID, PDU type 0x06, header length (uintvar), content type 0xC4, headers.
		if (pData.length > XNOTI_CONTENT_TYPE_CODE_IDX && pData[XNOTI_WAP_PUSH_PDU_IDX] == XNOTI_WAP_PUSH_PDU_CODE
				&& (pData[XNOTI_CONTENT_TYPE_CODE_IDX] & 0x80) != 0
				&& (pData[XNOTI_CONTENT_TYPE_CODE_IDX] & XNOTI_MIME_TYPE_MASK_CODE) == XNOTI_MIMETYPE_SYNCML_DM_NOTI) {
			int nHeaderLen = 0;
			nPos = XNOTI_WAP_PUSH_HEADER_LEN_IDX;
			int nByte;
			do {
				nByte = pData[nPos++] & 0xFF;
				nHeaderLen = (nHeaderLen << 7) | (nByte & 0x7F);
			} while ((nByte & 0x80) != 0 && nPos < pData.length);
			nPos += nHeaderLen;
			XDMDebug.XDM_DEBUG("WAP push header skipped, " + nPos + " bytes");
		}

		int nTrigger = nPos + XNOTI_DIGEST_LEN;
		if (pData.length < nTrigger + XNOTI_TRIGGER_HDR_LEN) {
			XDMDebug.XDM_DEBUG_EXCEPTION("push dropped: too short (" + pData.length + " bytes)");
			return null;
		}
		int nVersion = ((pData[nTrigger] & 0xFF) << 2) | ((pData[nTrigger + 1] & 0xFF) >> 6);
		int nUiMode = ((pData[nTrigger + 1] >> 4) & 0x03) + XNOTI_MODE_NOT_SPECIFIED;
		int nInitiator = (pData[nTrigger + 1] >> 3) & 0x01;
		int nSessionId = ((pData[nTrigger + 5] & 0xFF) << 8) | (pData[nTrigger + 6] & 0xFF);
		int nServerIdLen = pData[nTrigger + 7] & 0xFF;
		if (pData.length < nTrigger + XNOTI_TRIGGER_HDR_LEN + nServerIdLen) {
			XDMDebug.XDM_DEBUG_EXCEPTION("push dropped: server id longer than the data");
			return null;
		}
		String szServerId = new String(pData, nTrigger + XNOTI_TRIGGER_HDR_LEN, nServerIdLen);
		XDMDebug.XDM_DEBUG("version " + nVersion + ", ui mode " + nUiMode + ", initiator " + nInitiator + ", server id " + szServerId);

		if (!XDB.xdbCheckActiveProfileIndexByServerID(szServerId)) {
			XDMDebug.XDM_DEBUG_EXCEPTION("push dropped: unknown server id " + szServerId);
			return null;
		}
		int nTriggerLen = pData.length - nTrigger;
		byte[] pTrigger = new byte[nTriggerLen];
		System.arraycopy(pData, nTrigger, pTrigger, 0, nTriggerLen);
		String szDigest = XDB.xdbGetNotiDigest(szServerId, XDMAuth.XDM_AUTH_TYPE_MD5, pTrigger, nTriggerLen);
		String szRecvDigest = Base64.encodeToString(pData, nPos, XNOTI_DIGEST_LEN, Base64.NO_WRAP);
		if (szDigest == null || !szDigest.equals(szRecvDigest)) {
			XDMDebug.XDM_DEBUG_EXCEPTION("push dropped: bad digest for server id " + szServerId);
			return null;
		}

		XDBNotiInfo notiInfo = new XDBNotiInfo();
		notiInfo.appId = XNOTI_PUSH_DM;
		notiInfo.uiMode = nUiMode;
		notiInfo.m_szSessionId = String.format("%X", nSessionId);
		notiInfo.m_szServerId = szServerId;
		return notiInfo;
	}

	/**
	 * Stores the accepted push and starts its session, or keeps it for the network's return.
	 */
	private static void xnotiPushAdpExecute(XDBNotiInfo notiInfo) {
		XDMDebug.XDM_DEBUG("push accepted, session id " + notiInfo.m_szSessionId + ", ui mode " + notiInfo.uiMode);
		XDB.xdbSetNotiSessionID(notiInfo.m_szSessionId);
		XDBNoti.xdbNotiInsertInfo(notiInfo);
		XDB.xdbSetNotiEvent(XEVENT_NOTI_EXECUTE + notiInfo.uiMode);
		XDB.xdbSetSessionSaveStatus(XNOTI_SESSION_PROGRESSING, XEVENT_NOTI_EXECUTE + notiInfo.uiMode, 0);

		if (XDMInitAdapter.xdmInitAdpGetNetStatus() == -1) {
			XDMDebug.XDM_DEBUG("no network, push session waits for it");
			synchronized (g_PushQueue) {
				g_ResumeNoti = notiInfo;
			}
			XDMService.g_nResumeStatus = 1;
			return;
		}
		XDMMsg.xdmSendMessage(XEVENT_NOTI_EXECUTE, notiInfo, null);
	}
}
