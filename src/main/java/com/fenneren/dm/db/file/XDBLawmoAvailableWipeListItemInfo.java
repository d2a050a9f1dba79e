/*
 * Serializable wipe-list entry of the LAWMO record: the item name and whether it is to be wiped.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBLawmoAvailableWipeListItemInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String m_szListItemName;
	public boolean bToBeWiped;

	public XDBLawmoAvailableWipeListItemInfo()
	{
		m_szListItemName = "";
		bToBeWiped = false;
	}
}
