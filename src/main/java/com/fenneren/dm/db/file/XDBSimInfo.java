/*
 * Serializable SIM record: the IMSI last seen, stored encrypted in the siminfo row.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBSimInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String m_szIMSI;

	public XDBSimInfo()
	{
		m_szIMSI = "";
	}
}
