/*
 * Serializable holder for a URL and its parts (address, path, port, protocol), all empty strings
 * or port 0 until set.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBUrlInfo implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	public String 	pURL; 
	public String 	pAddress;
	public String 	pPath;
	public int 		nPort;
	public String 	pProtocol;

	public XDBUrlInfo()
	{
		pURL 		= "";
		pAddress 	= "";
		pPath 		= "";
		nPort 		= 0;
		pProtocol 	= "";
	}
}
