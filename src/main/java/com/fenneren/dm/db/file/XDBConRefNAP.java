/*
 * Serializable network access point part of XDBInfoConRef: APN name, account address and its PAP
 * credentials.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBConRefNAP implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String NetworkProfileName;
	public String Addr;
	public XDBConRefAuth Auth;

	public XDBConRefNAP()
	{
		NetworkProfileName = "";
		Addr = "";
		Auth = new XDBConRefAuth();
	}
}
