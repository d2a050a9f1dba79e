/*
 * HTTP transport of the DM session. xtpAdpExchange POSTs one SyncML package
 * (application/vnd.syncml.dm+xml) to the server URL with the device's User-Agent and returns the
 * server's package; the connect, send and receive timers of tp/ watch each phase (each phase ends
 * the running timers before it starts its own). The static flags tell whether a session holds the
 * connection and whether the user cancelled it; a cancel closes the open connection at once. The
 * network profile (APN, proxy, PAP) given by the settings screen is what a mobile-data session
 * uses as its proxy.
 */
package com.fenneren.dm.tp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.XDMService;
import com.fenneren.dm.adapter.XDMDevinfAdapter;
import com.fenneren.dm.adapter.XDMFeature;
import com.fenneren.dm.agent.XDMAppProtoNetInfo;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBInfoConRef;
import com.fenneren.dm.eng.core.XDMSyncML;
import com.fenneren.dm.interfaces.XTPInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class XTPAdapter implements XTPInterface {
	public static NetworkConnectivityListener g_ConnectivityListener = null;

	private static volatile boolean m_bIsConnected = false;
	private static volatile boolean m_bUserCancel = false;
	/* network profile of the DM connection (APN, proxy, PAP), as the settings screen saved it */
	private static XDMAppProtoNetInfo m_NetProfile = null;
	/* the connection of the running exchange, so that a cancel can close it from another thread */
	private static volatile HttpURLConnection m_HttpConn = null;

	private static final int XTP_HTTP_TIMEOUT = 60 * 1000;

	/**
	 * Stock Android has no separate DM APN: the session uses the connected default network.
	 * Returns 0 when that network is up (nothing to bring up), -1 otherwise.
	 */
	public int xtpAdpApnActive() {
		try {
			ConnectivityManager cm = (ConnectivityManager) XDMApplication.xdmGetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				return 0;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return -1;
	}

	public static boolean xtpAdpGetIsConnected() {
		return m_bIsConnected;
	}

	public static void xtpAdpSetIsConnected(boolean bConnected) {
		m_bIsConnected = bConnected;
	}

	public static boolean xtpAdpGetUserCancel() {
		return m_bUserCancel;
	}

	/**
	 * A cancel also closes the connection of a running exchange, so the DM task stops waiting.
	 */
	public static void xtpAdpSetUserCancel(boolean bCancel) {
		XDMDebug.XDM_DEBUG("UserCancel : " + bCancel);
		m_bUserCancel = bCancel;
		if (bCancel) {
			xtpAdpClose();
		}
	}

	/**
	 * Fills netInfo with the DM network profile: the one saved through xtpAdpNetSaveProfile, else
	 * the stored connection reference. XDMAppProtoNetInfo.g_bExistApn tells whether it names an APN.
	 */
	public static void xtpAdpNetGetProfileData(XDMAppProtoNetInfo netInfo) {
		if (netInfo == null) {
			return;
		}
		try {
			if (m_NetProfile != null) {
				xtpAdpCopyProfile(m_NetProfile, netInfo);
			} else {
				XDBInfoConRef conRef = XDB.xdbGetConRef();
				if (conRef != null) {
					netInfo.szAccountName = conRef.NAP.Addr;
					netInfo.napAddr.m_szApn = conRef.NAP.NetworkProfileName;
					netInfo.napAddr.m_szPrimaryProxyAddr = conRef.PX.Addr;
					netInfo.napAddr.nPrimary_proxy_port = conRef.PX.nPortNbr;
					netInfo.authInfo.szId = conRef.NAP.Auth.PAP_ID;
					netInfo.authInfo.szPasswd = conRef.NAP.Auth.PAP_Secret;
				}
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		XDMAppProtoNetInfo.g_bExistApn = !TextUtils.isEmpty(netInfo.napAddr.m_szApn);
	}

	public static void xtpAdpNetSaveProfile(XDMAppProtoNetInfo netInfo) {
		if (netInfo == null) {
			return;
		}
		XDMAppProtoNetInfo profile = new XDMAppProtoNetInfo(null);
		xtpAdpCopyProfile(netInfo, profile);
		m_NetProfile = profile;
		XDMDebug.XDM_DEBUG_PRIVATE("Net profile saved : " + profile.napAddr.m_szApn);
	}

	private static void xtpAdpCopyProfile(XDMAppProtoNetInfo from, XDMAppProtoNetInfo to) {
		to.szAccountName = from.szAccountName;
		to.napAddr.m_szApn = from.napAddr.m_szApn;
		to.napAddr.m_szPrimaryProxyAddr = from.napAddr.m_szPrimaryProxyAddr;
		to.napAddr.nPrimary_proxy_port = from.napAddr.nPrimary_proxy_port;
		to.authInfo.szId = from.authInfo.szId;
		to.authInfo.szPasswd = from.authInfo.szPasswd;
	}

	/**
	 * One SyncML exchange: POST pBody to szUrl and return the response body. szHmac, when not
	 * empty, goes in the x-syncml-hmac header. Throws on a network error, a cancel or an HTTP
	 * status other than 200.
	 */
	public byte[] xtpAdpExchange(String szUrl, byte[] pBody, String szHmac) throws IOException {
		if (g_ConnectivityListener == null) {
			g_ConnectivityListener = new NetworkConnectivityListener();
			g_ConnectivityListener.startListening(XDMApplication.xdmGetContext());
		}
		HttpURLConnection conn = null;
		try {
			XDMDebug.XDM_DEBUG_PRIVATE("POST " + szUrl + " (" + pBody.length + " bytes)");
			URL url = new URL(szUrl);
			Proxy proxy = xtpAdpGetProxy();
			conn = (HttpURLConnection) ((proxy == null) ? url.openConnection() : url.openConnection(proxy));
			m_HttpConn = conn;
			conn.setConnectTimeout(XTP_HTTP_TIMEOUT);
			conn.setReadTimeout(XTP_HTTP_TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", XDMSyncML.XDM_SYNCML_MIME_TYPE);
			conn.setRequestProperty("Accept", XDMSyncML.XDM_SYNCML_MIME_TYPE);
			conn.setRequestProperty("User-Agent", XDMDevinfAdapter.xdmDevAdpGetHttpUserAgent());
			if (!TextUtils.isEmpty(szHmac)) {
				conn.setRequestProperty("x-syncml-hmac", szHmac);
			}
			conn.setFixedLengthStreamingMode(pBody.length);

			XTPNetConnectTimer.xtpNetConnEndTimer();
			new XTPNetConnectTimer();
			conn.connect();
			xtpAdpSetIsConnected(true);

			XTPNetConnectTimer.xtpNetConnEndTimer();
			new XTPNetSendTimer();
			OutputStream out = conn.getOutputStream();
			out.write(pBody);
			out.close();

			XTPNetSendTimer.xtpEndTimer();
			new XTPNetRecvTimer();
			int nCode = conn.getResponseCode();
			if (nCode != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + nCode);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) > 0) {
				buf.write(chunk, 0, n);
			}
			in.close();
			return buf.toByteArray();
		} catch (IOException e) {
			if (m_bUserCancel) {
				throw new IOException("user cancel");
			}
			throw e;
		} finally {
			XTPNetRecvTimer.xtpNetRecvEndTimer();
			m_HttpConn = null;
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Closes the connection of a running exchange (any thread) and ends the timers.
	 */
	public static void xtpAdpClose() {
		XTPNetConnectTimer.xtpNetConnEndTimer();
		HttpURLConnection conn = m_HttpConn;
		if (conn != null) {
			conn.disconnect();
		}
		xtpAdpSetIsConnected(false);
	}

	/**
	 * Mobile data (not Wi-Fi) goes through the network profile's proxy when it names one.
	 */
	private static Proxy xtpAdpGetProxy() {
		if (XDMFeature.XDM_FEATURE_WIFI_ONLY_MODEL || XDMService.xdmProtoIsWIFIConnected()) {
			return null;
		}
		XDMAppProtoNetInfo netInfo = (XDMAppProtoNetInfo) XDMService.xdmGetProxyData();
		if (netInfo == null || TextUtils.isEmpty(netInfo.napAddr.m_szPrimaryProxyAddr) || netInfo.napAddr.nPrimary_proxy_port <= 0) {
			return null;
		}
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(netInfo.napAddr.m_szPrimaryProxyAddr, netInfo.napAddr.nPrimary_proxy_port));
	}
}
