/*
 * URL helpers of the transport. xtpURLParser splits a server URL such as
 * "https://host:8443/dm?x=1" into its protocol ("http" or "https", lower case; "http" when the URL
 * names none), host, port (the given one, else 443 for https and 80 otherwise) and path (from the
 * first slash, query included; "/" when empty). pURL keeps the URL as given, trimmed.
 */
package com.fenneren.dm.tp;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDBUrlInfo;

public class XTPHttpUtil {

	public static XDBUrlInfo xtpURLParser(String szURL) {
		XDBUrlInfo urlInfo = new XDBUrlInfo();
		if (szURL == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("URL is null");
			return urlInfo;
		}
		String szRest = szURL.trim();
		urlInfo.pURL = szRest;

		int nIdx = szRest.indexOf("://");
		if (nIdx >= 0) {
			urlInfo.pProtocol = szRest.substring(0, nIdx).toLowerCase(java.util.Locale.ROOT);
			szRest = szRest.substring(nIdx + 3);
		} else {
			urlInfo.pProtocol = "http";
		}

		// The authority ends at the first '/', '?' or '#'.
		int nEnd = szRest.length();
		for (int i = 0; i < szRest.length(); i++) {
			char c = szRest.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				nEnd = i;
				break;
			}
		}
		String szAuthority = szRest.substring(0, nEnd);
		String szPath = szRest.substring(nEnd);
		if (szPath.length() == 0) {
			szPath = "/";
		} else if (szPath.charAt(0) != '/') {
			szPath = "/" + szPath;
		}
		urlInfo.pPath = szPath;

		// user:password@ before the host is not part of the address.
		int nAt = szAuthority.lastIndexOf('@');
		if (nAt >= 0) {
			szAuthority = szAuthority.substring(nAt + 1);
		}

		int nPort = -1;
		String szHost = szAuthority;
		int nColon = szAuthority.lastIndexOf(':');
		// A colon inside [..] belongs to an IPv6 address, not to the port.
		if (nColon >= 0 && nColon > szAuthority.lastIndexOf(']')) {
			szHost = szAuthority.substring(0, nColon);
			try {
				nPort = Integer.parseInt(szAuthority.substring(nColon + 1));
			} catch (NumberFormatException e) {
				XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			}
		}
		if (nPort <= 0 || nPort > 65535) {
			nPort = "https".equals(urlInfo.pProtocol) ? 443 : 80;
		}
		urlInfo.pAddress = szHost;
		urlInfo.nPort = nPort;
		return urlInfo;
	}
}
