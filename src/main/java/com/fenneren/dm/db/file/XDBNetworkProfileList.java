/*
 * Serializable network profile view: a display name and the connection reference read from the
 * network table.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBNetworkProfileList implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String m_szConRefName;
	public XDBInfoConRef ConRef;

	public XDBNetworkProfileList()
	{
		m_szConRefName = "";
		ConRef = new XDBInfoConRef();
	}
}
