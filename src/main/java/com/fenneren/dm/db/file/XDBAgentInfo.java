/*
 * Serializable DM agent record: the agent type, 0 by default.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBAgentInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int m_nAgentType;

	public XDBAgentInfo()
	{
		m_nAgentType = 0;
	}
}
