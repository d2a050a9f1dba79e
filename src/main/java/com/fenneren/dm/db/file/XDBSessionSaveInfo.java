/*
 * Serializable resume state of a notification session, kept in the profile list.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBSessionSaveInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int nSessionSaveState;
	public int nNotiUiEvent;
	public int nNotiRetryCount;

	public XDBSessionSaveInfo()
	{
		nSessionSaveState = 0;
		nNotiUiEvent = 0;
		nNotiRetryCount = 0;
	}
}
