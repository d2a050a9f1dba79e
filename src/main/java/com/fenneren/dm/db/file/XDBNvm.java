/*
 * Serializable bundle that holds one instance of each stored record type, such as the profile
 * list, SIM, LAWMO, AMT, notification and agent records, in a single object. The constructor
 * creates every member, so none of the nine fields is null on a new instance and each starts with
 * its own class defaults.
 */
package com.fenneren.dm.db.file;

import com.fenneren.dm.interfaces.XDMDefInterface;

import java.io.Serializable;

public class XDBNvm implements Serializable, XDMDefInterface
{
	private static final long serialVersionUID = 1L;
	public XDBProflieListInfo tProfileList;
	public XDBProfileInfo  NVMSyncMLDMInfo;
	public XDBSimInfo NVMSYNCMLSimInfo;
	public XDBAccXListNode NVMSyncMLAccXNode;
	public XDBResyncModeInfo NVMSyncMLResyncMode;
	public XDBLawmoInfo NVMSyncMLLawmoInfo;
	public XDBAMTInfo NVMSyncMLAMTInfo;
	public XDBNotiInfo NVMSyncMLNotiInfo;
	public XDBAgentInfo NVMSyncMLDmAgentInfo;
	
	public XDBNvm()
	{
		tProfileList = new XDBProflieListInfo();
		NVMSyncMLDMInfo = new XDBProfileInfo();
		NVMSYNCMLSimInfo = new XDBSimInfo();
		NVMSyncMLAccXNode = new XDBAccXListNode();
		NVMSyncMLResyncMode = new XDBResyncModeInfo();
		NVMSyncMLLawmoInfo = new XDBLawmoInfo();
		NVMSyncMLAMTInfo = new XDBAMTInfo();
		NVMSyncMLNotiInfo = new XDBNotiInfo();
		NVMSyncMLDmAgentInfo = new XDBAgentInfo();
	}
}
