/*
 * Serializable connection reference of a DM profile, stored in network row 1: the network access
 * point (NAP) and the proxy (PX). The constructor creates both parts.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBInfoConRef implements Serializable
{
	private static final long serialVersionUID = 1L;

	public XDBConRefNAP NAP;
	public XDBConRefPX PX;

	public XDBInfoConRef()
	{
		NAP = new XDBConRefNAP();
		PX = new XDBConRefPX();
	}
}
