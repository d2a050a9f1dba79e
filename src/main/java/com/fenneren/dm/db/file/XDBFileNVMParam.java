/*
 * Serializable slot of XDB's record table: the record id (area code), an extra file id (unused,
 * 0) and the record object attached to it.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBFileNVMParam implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int AreaCode;
	public int pExtFileID;
	public Object pNVMUser;
}
