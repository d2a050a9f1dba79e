/*
 * Connection settings of the DM network profile: APN name and primary proxy address and port,
 * empty strings and port 0 until set.
 */
package com.fenneren.dm.agent;

public class XDMAppConnectSetting {
	public String m_szApn = "";
	public String m_szPrimaryProxyAddr = "";
	public int nPrimary_proxy_port = 0;
}
