/*
 * Serializable list of the three AccX nodes (codes 100..102), stored as accxlistnode rows 1..3.
 * The constructor fills every slot.
 */
package com.fenneren.dm.db.file;

import java.io.Serializable;

public class XDBAccXListNode implements Serializable
{
	private static final long serialVersionUID = 1L;

	public XDBAccXNodeInfo[] stAccXNodeList;

	public XDBAccXListNode()
	{
		stAccXNodeList = new XDBAccXNodeInfo[3];
		for (int i = 0; i < stAccXNodeList.length; i++)
			stAccXNodeList[i] = new XDBAccXNodeInfo();
	}
}
