/*
 * Serializable state of one XDB .cfg file: its id, a handle (unused, 0) and its recorded size.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBFileParam implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int FileID;
	public int hFile;
	public int nSize;
}
