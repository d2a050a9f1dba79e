/*
 * Serializable status of a kept user-interaction result, stored in the profile list.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBUICResultKeepInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int eStatus;

	public XDBUICResultKeepInfo()
	{
		eStatus = 0;
	}
}
