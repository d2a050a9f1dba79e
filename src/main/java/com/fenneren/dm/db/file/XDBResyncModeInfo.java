/*
 * Serializable nonce resync flag, stored as 1 or 0 in the resyncmode row.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBResyncModeInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public boolean nNoceResyncMode;

	public XDBResyncModeInfo()
	{
		nNoceResyncMode = false;
	}
}
