/*
 * Serializable PAP credentials of a network access point.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBConRefAuth implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String PAP_ID;
	public String PAP_Secret;

	public XDBConRefAuth()
	{
		PAP_ID = "";
		PAP_Secret = "";
	}
}
