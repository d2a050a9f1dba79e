/*
 * Serializable backup of a network connection profile, held in XDBProfileInfo.ConBackup. No
 * field of it is read or written yet.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBNetConProfileBackup implements Serializable
{
	private static final long serialVersionUID = 1L;
}
