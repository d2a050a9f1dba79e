/*
 * Serializable proxy part of XDBInfoConRef: proxy address and port.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBConRefPX implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String Addr;
	public int nPortNbr;

	public XDBConRefPX()
	{
		Addr = "";
		nPortNbr = 0;
	}
}
