/*
 * Builds the LAWMO management-tree nodes in the OM tree and turns exec commands on those nodes
 * into queued device operations. Two builders populate the tree: one with fixed defaults under
 * ./LAWMO, the other under ./Ext/OSPS with values read from XDBLawmo and XDB settings. When an
 * exec arrives, xlawmoAgentIsLawmoExecNode classifies the path and stores a report type. Through
 * xlawmoAgentVerifyOperation it also stores an operation code in XDBLawmo.
 * xlawmoAgentExecuteOperation later reads that code back and posts it to the service's LAWMO
 * handler, and xlawmoAgentExecuteResultReport stores a result code and sends message 11.
 */
package com.fenneren.dm.agent.lawmo;

import android.text.TextUtils;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.adapter.XDMFeature;
import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.eng.core.XDMBase64;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.eng.core.XDMOmLib;
import com.fenneren.dm.eng.core.XDMOmTree;
import com.fenneren.dm.interfaces.XAMTInterface;

/**
 * Almost everything is static; only the constructor and xlawmoAgentMakeNode need an instance, and
 * the category bitmask is shared by every caller.
 */
public class XLAWMOAgent extends XDMAgent {
	/**
	 * Bitmask of operation categories built up by xlawmoAgentSetOperationCategory; being static,
	 * one value is shared across all instances.
	 */
	public static int mCategory;
	
	/**
	 * Creating any instance clears the shared category mask, discarding bits that any caller set
	 * earlier.
	 */
	public XLAWMOAgent() {
		mCategory = 0;
	}

	/**
	 * Creates szPath only when the node does not yet exist, as an empty-valued node, and then
	 * applies the default ACL built from nAclValue and nScope. An existing node keeps its current
	 * value and ACL, so running the builders again does not reset nodes created through this
	 * helper.
	 */
	private static void xlawmoSetOmPath(XDMOmTree Om, String szPath, int nAclValue, int nScope) {
		if ( XDMOmLib.xdmOmGetNodeProp(Om, szPath) == null ) {
			// Create intermediate node
			XDMOmLib.xdmOmWrite(Om, szPath, 0, 0, "", 0);
			// Set ACL
			xdmAgentMakeDefaultAcl(Om, szPath, nAclValue, nScope);
		}
	}

	/**
	 * Builds the ./Ext/OSPS tree first and then, only when the SIM change feature flag is set, the
	 * SIM change nodes through a fresh XLAWMOSimChange.
	 */
	public void xlawmoAgentMakeNode() {
		xlawmoAgentOSPSMakeNode();
		if(XDMFeature.XDM_FEATURE_SIM_CHANGE){
			XLAWMOSimChange simChange = new XLAWMOSimChange();
			simChange.xlawmoSimChangeMakeNode();
		}
	}
	
	/**
	 * Builds the ./LAWMO tree from fixed values rather than stored settings: State is the unlocked
	 * value, internal memory is marked to be wiped and external memory not, and NotifyUser is
	 * false. In each branch parents are created before their children, and interior and Operations
	 * nodes start with empty values because they go through xlawmoSetOmPath.
	 */
	public static void xlawmoAgentDefaultMakeNode() {
		XDMDebug.XDM_DEBUG("xlawmoAgentDefaultMakeNode");
		XDMOmTree om;
		String s;
		String v;
		int nAclValue;

		om = xdmAgentGetOM();
		// Without an OM tree nothing is built; the method only logs and returns.
		if (om == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("OM Addr is NULL");
			return;
		}

		// ./LAWMO
		s = "./LAWMO";
		nAclValue = 8;
		// The root is created with scope 1, while every node below it in this method uses scope 2.
		xlawmoSetOmPath(om, s, nAclValue, 1);

		// ./LAWMO/State
		s = "./LAWMO" + "/State";
		nAclValue = 8;
		// State is written as the decimal string of the inherited unlocked constant, so the node
		// holds digits rather than a word.
		v = Integer.toString(XLAWMO_STATE_UNLOCKED.intValue());
		xdmAgentSetOMAccStr(om, s, v, nAclValue, 2);

		// ./LAWMO/AvailableWipeList
		s = "./LAWMO" + "/AvailableWipeList";
		nAclValue = 8;
		xlawmoSetOmPath(om, s, nAclValue, 2);

		// ./LAWMO/AvailableWipeList/InternalMem
		s = "./LAWMO" + "/AvailableWipeList/InternalMem";
		nAclValue = 8;
		xlawmoSetOmPath(om, s, nAclValue, 2);

		// ./LAWMO/AvailableWipeList/InternalMem/ListItemName
		s = "./LAWMO" + "/AvailableWipeList/InternalMem/ListItemName";
		nAclValue = 8;
		xdmAgentSetOMAccStr(om, s, "InternalMem", nAclValue, 2);

		// ./LAWMO/AvailableWipeList/InternalMem/ToBeWiped
		s = "./LAWMO" + "/AvailableWipeList/InternalMem/ToBeWiped";
		nAclValue = 24;
		// ToBeWiped flags are stored as the text "true" or "false" and take ACL value 24, unlike
		// their sibling ListItemName leaves, which take 8.
		xdmAgentSetOMAccStr(om, s, "true", nAclValue, 2);

		// ./LAWMO/AvailableWipeList/ExternalMem
		s = "./LAWMO" + "/AvailableWipeList/ExternalMem";
		nAclValue = 8;
		xlawmoSetOmPath(om, s, nAclValue, 2);

		// ./LAWMO/AvailableWipeList/ExternalMem/ListItemName
		s = "./LAWMO" + "/AvailableWipeList/ExternalMem/ListItemName";
		nAclValue = 8;
		xdmAgentSetOMAccStr(om, s, "ExternalMem", nAclValue, 2);

		// ./LAWMO/AvailableWipeList/ExternalMem/ToBeWiped
		s = "./LAWMO" + "/AvailableWipeList/ExternalMem/ToBeWiped";
		nAclValue = 24;
		xdmAgentSetOMAccStr(om, s, "false", nAclValue, 2);

		// ./LAWMO/LAWMOConfig
		s = "./LAWMO" + "/LAWMOConfig";
		nAclValue = 8;
		xlawmoSetOmPath(om, s, nAclValue, 2);

		// ./LAWMO/LAWMOConfig/NotifyUser
		s = "./LAWMO" + "/LAWMOConfig/NotifyUser";
		nAclValue = 24;
		xdmAgentSetOMAccStr(om, s, "false", nAclValue, 2);

		// [Interior Node]  ./LAWMO/Operations
		s = "./LAWMO" + "/Operations";
		nAclValue = 8;		
		xlawmoSetOmPath(om, s, nAclValue, 2);
		
		// ./LAWMO/Operations/FullyLock
		s = "./LAWMO" + "/Operations/FullyLock";
		// Operation nodes here are empty placeholders with ACL value 12; the OSPS builder gives
		// most of its Operations entries 4 instead.
		nAclValue = 12;		
		xlawmoSetOmPath(om, s, nAclValue,  2);
		
		// ./LAWMO/Operations/PartiallyLock
		s = "./LAWMO" + "/Operations/PartiallyLock";
		nAclValue = 12;		
		xlawmoSetOmPath(om, s, nAclValue,  2);
		
		// ./LAWMO/Operations/UnLock 
		s = "./LAWMO" + "/Operations/UnLock";
		nAclValue = 12;		
		xlawmoSetOmPath(om, s, nAclValue,  2);		

		// ./LAWMO/Operations/Wipe
		s = "./LAWMO" + "/Operations/Wipe";
		nAclValue = 12;		
		xlawmoSetOmPath(om, s, nAclValue,  2);
		
		// ./LAWMO/Operations/FactoryReset
		s = "./LAWMO" + "/Operations/FactoryReset";
		nAclValue = 12;		
		xlawmoSetOmPath(om, s, nAclValue,  2);		 

		// [Interior Node] ./LAWMO/Ext
		s = "./LAWMO" + "/Ext";
		nAclValue = 8;
		xlawmoSetOmPath(om, s, nAclValue,  2);

		// ./LAWMO/Ext/Operations
		s = "./LAWMO" + "/Ext/Operations";
		nAclValue = 8;
		xlawmoSetOmPath(om, s, nAclValue, 2);

		// ./LAWMO/Ext/Reset
		s = "./LAWMO" + "/Ext/Reset";
		// Ext/Reset is an empty placeholder like the Operations entries; an exec on it maps to
		// operation code 6 in xlawmoAgentVerifyOperation.
		nAclValue = 12;
		xlawmoSetOmPath(om, s, nAclValue, 2);

		// ./LAWMO/Ext/Pin
		s = "./LAWMO" + "/Ext/Pin";
		nAclValue = 16;
		xdmAgentSetOMAccStr(om, s, "00000000", nAclValue, 2);
	}

	/**
	 * Builds the ./Ext/OSPS tree, filling its leaves from persisted settings so that the tree
	 * reflects stored state at build time. ./Ext, ./Ext/OSPS, ./Ext/OSPS/LAWMO and OSP are created
	 * with scope 1, and everything deeper with scope 2. Values come from XDBLawmo getters,
	 * converted with Integer.toString, Boolean.toString or String.valueOf, and the AMT status
	 * comes from the remote-control setting.
	 */
	private static void xlawmoAgentOSPSMakeNode() {
		XDMDebug.XDM_DEBUG("xLawmoAgentOSPMakeNode");
		XDMOmTree om;
		int nAclValue;

		om = xdmAgentGetOM();
		if (om == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("OM Addr is NULL");
			return;
		}

		// ./Ext, ./Ext/OSPS
		nAclValue = 8;
		// Paths are created top-down so that each node's parent already exists when it is added.
		xlawmoSetOmPath(om, "./Ext", nAclValue, 1);
		nAclValue = 8;
		xlawmoSetOmPath(om, "./Ext/OSPS", nAclValue, 1);

		// ./Ext/OSPS/LAWMO
		nAclValue = 8;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO", nAclValue, 1);

		// [Interior Node] ./Ext/OSPS/LAWMO/OSP
		nAclValue = 8;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO/OSP", nAclValue, 1);
		// ./Ext/OSPS/LAWMO/OSP/State
		nAclValue = 8;
		// Unlike the default tree, State here is taken from the stored LAWMO state rather than
		// from a constant.
		xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP/State", 
				Integer.toString(XDBLawmo.xdbLawmoGetState()), nAclValue, 2);
		// [Interior Node] ./Ext/OSPS/LAWMO/OSP/AvailableWipeList
		nAclValue = 8;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP/AvailableWipeList", nAclValue, 2);
		// [Interior Node] ./Ext/OSPS/LAWMO/OSP/LAWMOConfig
		nAclValue = 8;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP/LAWMOConfig", nAclValue, 2);		
		// ./Ext/OSPS/LAWMO/OSP/LAWMOConfig/NotifyUser
		nAclValue = 24;
		// NotifyUser is written with Boolean.toString, so it holds "true" or "false" like the
		// ./LAWMO default.
		xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP/LAWMOConfig/NotifyUser", 
				Boolean.toString(XDBLawmo.xdbLawmoGetNotifyUser()), nAclValue, 2);	
		// [Interior Node] ./Ext/OSPS/LAWMO/OSP/Operations
		nAclValue = 8;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP/Operations", nAclValue, 2);
		// ./Ext/OSPS/LAWMO/OSP/Operations/FullyLock 
		nAclValue = 4;
		// Most OSPS operation nodes take ACL value 4; Wipe below takes 12, matching the ./LAWMO
		// operations.
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP/Operations/" + "FullyLock", nAclValue, 2);

		// ./Ext/OSPS/LAWMO/OSP/Operations/PartiallyLock  
		nAclValue = 4;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP/Operations/" + "PartiallyLock", nAclValue, 2);		

		// ./Ext/OSPS/LAWMO/OSP/Operations/UnLock 
		nAclValue = 4;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP/Operations/" + "UnLock", nAclValue, 2);		
		// ./Ext/OSPS/LAWMO/OSP/Operations/FactoryReset
		nAclValue = 4;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP/Operations/" + "FactoryReset", nAclValue, 2);		
		// ./Ext/OSPS/LAWMO/OSP/Operations/Wipe
		nAclValue = 12;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP/Operations" + "/Wipe", nAclValue, 2);		
		// [Interior Node]  ./Ext/OSPS/LAWMO/OSP/Ext
		nAclValue = 8;
		xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext", nAclValue, 2);		
		
			// ./Ext/OSPS/LAWMO/OSP/Ext/Password
			nAclValue = 24;
			xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/Password", nAclValue, 2);			
			// [Interior Node]  ./Ext/OSPS/LAWMO/OSP/Ext/AMT
			nAclValue = 8;
			xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/AMT", nAclValue, 2);	
				// [Leaf Node] ./Ext/OSPS/LAWMO/OSP/Ext/AMT/Status
			nAclValue = 24;
			// The remote-control setting is mapped to "1" when enabled and "0" otherwise, so this
			// leaf never holds true/false text.
			xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/AMT" + "/Status", 
					(XDB.xdbGetSettingRemoteControlEnabled() ? "1": "0"), nAclValue, 2);					
			
			// ./Ext/OSPS/LAWMO/OSP/Ext/LockMyPhone
			nAclValue = 8;
			String szPassword = XDBLawmo.xdbLawmoGetExtPassword();
			xdmAgentSetOMAccStr(om,"./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/LockMyPhone", szPassword, nAclValue, 2);				
				//  ./Ext/OSPS/LAWMO/OSP/Ext/LockMyPhone/Messages
				nAclValue = 24;
				String szLockMyPhoneMessages = XDBLawmo.xdbLawmoGetExtLockMyPhoneMessages();
				xdmAgentSetOMAccStr(om,"./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/LockMyPhone" + "/Messages", 
						szLockMyPhoneMessages, nAclValue, 2);								
				// [Interior Node]  ./Ext/OSPS/LAWMO/OSP/Ext/LockMyPhone/Operations
				nAclValue = 8;
				xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/LockMyPhone" + "/Operations", nAclValue, 2);	
				//  ./Ext/OSPS/LAWMO/OSP/Ext/LockMyPhone/Operations/ChangeMsg
				nAclValue = 4;
				xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/LockMyPhone" + "/Operations" + "/ChangeMsg", nAclValue, 2);								
			// [Interior Node] ./Ext/OSPS/LAWMO/OSP/Ext/CallRestriction
			nAclValue = 8;
			xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/CallRestriction", nAclValue, 2);
				// ./Ext/OSPS/LAWMO/OSP/Ext/CallRestriction/PhoneNumber
				nAclValue = 24;
				String szCallRestrictionPhoneNumber = XDBLawmo.xdbLawmoGetExtCallRestrictionPhoneNumber();
				xdmAgentSetOMAccStr(om,"./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/CallRestriction" + "/PhoneNumber",
						szCallRestrictionPhoneNumber, nAclValue, 2);								
				// [Interior Node] ./Ext/OSPS/LAWMO/OSP/Ext/CallRestriction/Operations
				nAclValue = 8;
				xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/CallRestriction" + "/Operations", nAclValue, 2);								
				// ./Ext/OSPS/LAWMO/OSP/Ext/CallRestriction/Operations/Restriction
				nAclValue = 4;
				xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/CallRestriction" + "/Operations" + "/Restriction", nAclValue, 2);								
				// ./Ext/OSPS/LAWMO/OSP/Ext/CallRestriction/Operations/Stop
				nAclValue = 4;
				xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/CallRestriction" + "/Operations" + "/Stop", nAclValue, 2);					
				
				// ./Ext/OSPS/LAWMO/OSP/Ext/CallRestriction/Status
				nAclValue = 8;
				String szCallRestrictionStatus = XDBLawmo.xdbLawmoGetExtCallRestrictionStatus();
				xdmAgentSetOMAccStr(om,"./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/CallRestriction" + "/Status", 
						szCallRestrictionStatus, nAclValue, 2);											
			// [Interior Node] ./Ext/OSPS/LAWMO/OSP/Ext/RingMyPhone			
			nAclValue = 8;
			xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/RingMyPhone", nAclValue, 2);								
				// [Interior Node] ./Ext/OSPS/LAWMO/OSP/Ext/RingMyPhone/Operations
				nAclValue = 8;
				xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/RingMyPhone" + "/Operations", nAclValue, 2);										
				
				// ./Ext/OSPS/LAWMO/OSP/Ext/RingMyPhone/Operations/Start
				nAclValue = 4;
				xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/RingMyPhone" + "/Operations" + "/Start", nAclValue, 2);														
				// ./Ext/OSPS/LAWMO/OSP/Ext/RingMyPhone/Operations/Stop
				nAclValue = 4;
				xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/RingMyPhone" + "/Operations" + "/Stop", nAclValue, 2);														
				
				// ./Ext/OSPS/LAWMO/OSP/Ext/RingMyPhone/Status
				nAclValue = 8;
				String szRingMyPhoneStatus = XDBLawmo.xdbLawmoGetExtRingMyPhoneStatus();
				xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/RingMyPhone" + "/Status",
						szRingMyPhoneStatus, nAclValue, 2);														
				// [Leaf Node] ./Ext/OSPS/LAWMO/OSP/Ext/RingMyPhone/Messages
				nAclValue = 24;
				String szRingMyPhoneMessages = XDBLawmo.xdbLawmoGetExtRingMyPhoneMessages();
				xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/Ext" + "/RingMyPhone" + "/Messages", 
						szRingMyPhoneMessages, nAclValue, 2);														
				
			// ./Ext/OSPS/LAWMO/OSP/AvailableWipeList/External 
			nAclValue = 8;
			xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/AvailableWipeList" + "/External" , nAclValue, 2);														
			
				// ./Ext/OSPS/LAWMO/OSP/AvailableWipeList/External/ListItemName 
				nAclValue = 8;
				// The ListItemName leaves for External and SIM are written as a single space
				// rather than a descriptive name as in the ./LAWMO tree.
				xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/AvailableWipeList" + "/External" + "/ListItemName" , " ", nAclValue, 2);														
			
				// ./Ext/OSPS/LAWMO/OSP/AvailableWipeList/External/ToBeWiped
				nAclValue = 24;
				String szExternalWiped = String.valueOf(XDBLawmo.xdbLawmoGetExternalToBeWiped());
				xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/AvailableWipeList" + "/External" + "/ToBeWiped" , 
						szExternalWiped, nAclValue, 2);														
		
			// ./Ext/OSPS/LAWMO/OSP/AvailableWipeList/SIM
			nAclValue = 8;
			xlawmoSetOmPath(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/AvailableWipeList" + "/SIM" , nAclValue, 2);														
			
				// ./Ext/OSPS/LAWMO/OSP/AvailableWipeList/SIM/ListItemName 
				nAclValue = 8;
				xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/AvailableWipeList" + "/SIM" + "/ListItemName" , " ", nAclValue, 2);														
			
				// ./Ext/OSPS/LAWMO/OSP/AvailableWipeList/SIM/ToBeWiped
				nAclValue = 24;
				String szSIMWiped = String.valueOf(XDBLawmo.xdbLawmoGetSIMToBeWiped());
				xdmAgentSetOMAccStr(om, "./Ext/OSPS/LAWMO" + "/OSP" + "/AvailableWipeList" + "/SIM" + "/ToBeWiped" , 
						szSIMWiped, nAclValue, 2);														
			
			// ./Ext/OSPS/Forwarding
			nAclValue = 8;
			// Forwarding and MasterKey sit directly under ./Ext/OSPS, beside LAWMO rather than
			// inside OSP, which is why the exec and path checks test their full paths separately.
			xlawmoSetOmPath(om, "./Ext/OSPS" + "/Forwarding", nAclValue, 2);														
				// ./Ext/OSPS/Forwarding/Numbers
				nAclValue = 8;
				xlawmoSetOmPath(om, "./Ext/OSPS" + "/Forwarding" + "/Numbers", nAclValue, 2);																			
					// ./Ext/OSPS/Forwarding/Numbers/CallForwarding
					nAclValue = 24;
					String szCallForwardingNumbers = XDBLawmo.xdbLawmoGetCallForwardingNumbers();
					xdmAgentSetOMAccStr(om, "./Ext/OSPS" + "/Forwarding" + "/Numbers" + "/CallForwarding" , szCallForwardingNumbers , nAclValue, 2);
					
					// ./Ext/OSPS/Forwarding/Numbers/SMSForwarding
					nAclValue = 24;
					String szSMSForwardingNumbers = XDBLawmo.xdbLawmoGetSMSForwardingNumbers();
					xdmAgentSetOMAccStr(om, "./Ext/OSPS" + "/Forwarding" + "/Numbers" + "/SMSForwarding" , szSMSForwardingNumbers , nAclValue, 2);
					
				// ./Ext/OSPS/Forwarding/ToBeEnabled
				nAclValue = 8;
				xlawmoSetOmPath(om, "./Ext/OSPS" + "/Forwarding" + "/ToBeEnabled", nAclValue, 2);																					
				
					// ./Ext/OSPS/Forwarding/ToBeEnabled/CallForwarding
					nAclValue = 24;
					String szCallForwardingEnabled = String.valueOf(XDBLawmo.xdbLawmoGetCallForwardingToBeEnabled());
					xdmAgentSetOMAccStr(om, "./Ext/OSPS" + "/Forwarding" + "/ToBeEnabled" + "/CallForwarding", szCallForwardingEnabled, nAclValue, 2);
					
					// ./Ext/OSPS/Forwarding/ToBeEnabled/SMSForwarding
					nAclValue = 24;
					String szSMSForwardingEnabled = String.valueOf(XDBLawmo.xdbLawmoGetSMSForwardingToBeEnabled());
					xdmAgentSetOMAccStr(om, "./Ext/OSPS" + "/Forwarding" + "/ToBeEnabled" + "/SMSForwarding", szSMSForwardingEnabled, nAclValue, 2);
					
				// ./Ext/OSPS/Forwarding/ToBeDisabled
				nAclValue = 8;
				xlawmoSetOmPath(om, "./Ext/OSPS" + "/Forwarding" + "/ToBeDisabled", nAclValue, 2);																					
				
					// ./Ext/OSPS/Forwarding/ToBeDisabled/CallForwarding
					nAclValue = 24;
					String szCallForwardingDisabled = String.valueOf(XDBLawmo.xdbLawmoGetCallForwardingToBeDisabled());
					xdmAgentSetOMAccStr(om, "./Ext/OSPS" + "/Forwarding" + "/ToBeDisabled" + "/CallForwarding", szCallForwardingDisabled, nAclValue, 2);
					
					// ./Ext/OSPS/Forwarding/ToBeDisabled/SMSForwarding
					nAclValue = 24;
					String szSMSForwardingDisabled = String.valueOf(XDBLawmo.xdbLawmoGetSMSForwardingToBeDisabled());
					xdmAgentSetOMAccStr(om, "./Ext/OSPS" + "/Forwarding" + "/ToBeDisabled" + "/SMSForwarding", szSMSForwardingDisabled, nAclValue, 2);																						
					
				// ./Ext/OSPS/Forwarding/Operations
				nAclValue = 8;
				xlawmoSetOmPath(om, "./Ext/OSPS" + "/Forwarding" + "/Operations", nAclValue, 2);																					
					
					// ./Ext/OSPS/Forwarding/Operations/DivertRequest
					nAclValue = 4;
					// DivertRequest is the only exec node under Forwarding;
					// xlawmoAgentIsLawmoExecNode gives it report type 1, and it maps to operation
					// code 11.
					xlawmoSetOmPath(om, "./Ext/OSPS" + "/Forwarding" + "/Operations" + "/DivertRequest", nAclValue, 2);																					
			// ./Ext/OSPS/MasterKey
			nAclValue = 8;
			xlawmoSetOmPath(om, "./Ext/OSPS" + "/MasterKey", nAclValue, 2);												
				// ./Ext/OSPS/MasterKey/Operations
				nAclValue = 8;
				xlawmoSetOmPath(om, "./Ext/OSPS" + "/MasterKey" + "/Operations", nAclValue, 2);																	
					// ./Ext/OSPS/MasterKey/Operations/LockRelease
					nAclValue = 4;
					// LockRelease maps to operation code 12 and, not being in the report-type-1
					// list, report type 0.
					xlawmoSetOmPath(om, "./Ext/OSPS" + "/MasterKey" + "/Operations" + "/LockRelease", nAclValue, 2);																						

	}

	
	/**
	 * @param szNodePath Execute Node Path.
	 * @return true : Operation, false : Other operation
	 */
	public static boolean xlawmoAgentIsLawmoExecNode(String szNodePath) {
		// Accepts a path only if it lies under a LAWMO node or the Forwarding or MasterKey
		// subtrees. Every accepted path gets a report type and goes through
		// xlawmoAgentVerifyOperation, and true is returned even when that method recognises no
		// operation and stores nothing.
		boolean bRtn = false;
		// Null or empty input returns false before any substring test, so the later contains calls
		// never see null.
		if (TextUtils.isEmpty(szNodePath) == true) {
			return bRtn;
		}
		// Matching is by substring, so any path containing "/LAWMO", such as
		// ./LAWMO/Operations/Wipe or ./Ext/OSPS/LAWMO/OSP/Operations/FullyLock, passes this gate.
		if (!szNodePath.contains("/LAWMO")
				&& !szNodePath.contains("./Ext/OSPS/Forwarding")
				&& !szNodePath.contains("./Ext/OSPS/MasterKey")) {
			return bRtn;
		}
		// These operations report their result with report type 1
		if (szNodePath.contains("/PartiallyLock")
				|| szNodePath.contains("/UnLock") 
				|| szNodePath.contains("/Wipe")
				|| szNodePath.contains("/LockMyPhone/Operations/ChangeMsg")
				|| szNodePath.contains("/CallRestriction/Operations/Restriction")
				|| szNodePath.contains("/CallRestriction/Operations/Stop")
				|| szNodePath.contains("./Ext/OSPS/Forwarding/Operations/DivertRequest")) {
			// Example: .../OSP/Operations/Wipe contains "/Wipe", so report type 1 is stored and
			// then operation code 4. The wipe-list paths do not match here, because
			// "AvailableWipeList" has no slash directly before "Wipe".
			XDBLawmo.xdbLawmoSetResultReportType(1);	
			xlawmoAgentVerifyOperation(szNodePath);			
			bRtn = true;
		} else {
			// All other accepted paths use report type 0; for example .../Operations/FullyLock
			// stores 0 and then operation code 1, and FactoryReset, Reset, RingMyPhone Start and
			// LockRelease take the same route.
			XDBLawmo.xdbLawmoSetResultReportType(0);
			xlawmoAgentVerifyOperation(szNodePath);			
			bRtn = true;
		}
		return bRtn;
	}

	/**
	 * Verify LAWMO Operation and Save to DB.
	 * @param szPath Exec Node Path.
	 */
	public static void xlawmoAgentVerifyOperation(String szPath) {
		// Maps the path to an operation code from 1 to 12 using the first substring that matches,
		// then stores it in XDBLawmo for xlawmoAgentExecuteOperation, which posts the same numbers
		// as handler messages. szPath must not be null, since contains is called on it directly.
		int nOperation;		
		
		if ( szPath.contains("/FullyLock") ) {
			nOperation = XLAWMO_OPERATION_FULLYLOCK;
		} else if ( szPath.contains("/PartiallyLock") ) {
			nOperation = XLAWMO_OPERATION_PARTIALLYLOCK;
		} else if ( szPath.contains("/UnLock") ) {
			nOperation = XLAWMO_OPERATION_UNLOCK;
		} else if ( szPath.contains("/Wipe") ) {
			nOperation = XLAWMO_OPERATION_WIPE;									
		} else if ( szPath.contains("/FactoryReset") ) {
			// "/FactoryReset" has no slash directly before "Reset", so it could not reach this
			// branch anyway. "/Reset" catches paths such as ./LAWMO/Ext/Reset, giving code 6.
			nOperation = XLAWMO_OPERATION_FACTORYRESET;
		} else if ( szPath.contains("/Reset") ) {
			nOperation = XLAWMO_OPERATION_RESET;
		} else if ( szPath.contains("/LockMyPhone/Operations/ChangeMsg") ) {
			nOperation = XLAWMO_LOCKMYPHONE_OPERATION_CHANGEMSG;
		} else if ( szPath.contains("/CallRestriction/Operations/Restriction") )  {
			nOperation = XLAWMO_CALLRESTRICTION_OPERATIONS_RESTRICTION;
		} else if ( szPath.contains("/CallRestriction/Operations/Stop") ) {
			nOperation = XLAWMO_CALLRESTRICTION_OPERATIONS_STOP;
		} else if ( szPath.contains("/RingMyPhone/Operations/Start") ) {
			nOperation = XLAWMO_RINGMYPHONE_OPERATIONS_START;
		} else if ( szPath.contains("./Ext/OSPS/Forwarding/Operations/DivertRequest") ) {  
			nOperation = XLAWMO_FORWARDING_OPERATIONS_DIVERT;
		} else if ( szPath.contains("./Ext/OSPS/MasterKey/Operations/LockRelease") ) {  
			nOperation = XLAWMO_MASTERKEY_OPERATIONS_LOCKRELEASE;
		} else {
			// Unrecognised paths, for example .../RingMyPhone/Operations/Stop, are only logged;
			// this method then stores no code, leaving the previously stored operation as it was.
			XDMDebug.XDM_DEBUG_PRIVATE("wsLawmoAgentVerifyOperation Not support operation : " + szPath); 
			return;
		}
		XDBLawmo.xdbLawmoSetLawmoOperation(nOperation);
	}

	/**
	 * Send Message to LAWMO Handler to execute LAWMO Operation.
	 */
	public static void xlawmoAgentExecuteOperation() {
		XDMDebug.XDM_DEBUG("");
		// Reads back the code saved by xlawmoAgentVerifyOperation and posts that same number as an
		// empty message to the LAWMO handler; for example, a stored 4 from a Wipe exec becomes
		// message 4.
		int nOperation = XDBLawmo.xdbLawmoGetLawmoOperation();		
		switch ( nOperation ) {
		case XLAWMO_OPERATION_FULLYLOCK:
			// Every case checks the static handler for null; when it is null, the operation is
			// dropped without a log entry or error.
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_OPERATION_FULLYLOCK);
			}			
			break;
		case XLAWMO_OPERATION_PARTIALLYLOCK:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_OPERATION_PARTIALLYLOCK);
			}
			break;
		case XLAWMO_OPERATION_UNLOCK:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_OPERATION_UNLOCK);
			}
			break;
		case XLAWMO_OPERATION_WIPE:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_OPERATION_WIPE);
			}	
			break;
		case XLAWMO_OPERATION_FACTORYRESET:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_OPERATION_FACTORYRESET);
			}
			break;
		case XLAWMO_OPERATION_RESET:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_OPERATION_RESET);
			}
			break;
		case XLAWMO_LOCKMYPHONE_OPERATION_CHANGEMSG:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_LOCKMYPHONE_OPERATION_CHANGEMSG);
			}
			break;
		case XLAWMO_CALLRESTRICTION_OPERATIONS_RESTRICTION:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_CALLRESTRICTION_OPERATIONS_RESTRICTION);
			}
			break;
		case XLAWMO_CALLRESTRICTION_OPERATIONS_STOP:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_CALLRESTRICTION_OPERATIONS_STOP);
			}
			break;
		case XLAWMO_RINGMYPHONE_OPERATIONS_START:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_RINGMYPHONE_OPERATIONS_START);
			}
			break;
		case XLAWMO_FORWARDING_OPERATIONS_DIVERT:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_FORWARDING_OPERATIONS_DIVERT); 
			}
			break;
		case XLAWMO_MASTERKEY_OPERATIONS_LOCKRELEASE:
			if(XDMService.g_hLawmoHandler != null) {
				XDMService.g_hLawmoHandler.sendEmptyMessage(XLAWMO_MASTERKEY_OPERATIONS_LOCKRELEASE); 
			}
			break;
		default:
			// Any stored code outside 1 to 12 is only logged and nothing is posted.
			XDMDebug.XDM_DEBUG_EXCEPTION("Not support operation : " + nOperation);
			break;
		}
	}

	/**
	 * Send Result Report to Server
	 */
	public static void xlawmoAgentExecuteResultReport(boolean bAMTCheck, String szResultCode) {
		// When bAMTCheck is false, szResultCode is ignored and the fixed code "1452" is stored
		// instead. In both cases message 11 is sent only after the code has been saved.
		if ( bAMTCheck ) {
			XDBLawmo.xdbLawmoSetResultCode(szResultCode);
		} else
			XDBLawmo.xdbLawmoSetResultCode(XAMTInterface.XAMT_GENERIC_AMT_OFF);
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
	}
	
	/**
	 * Sends message 11 without storing any result code, leaving whatever result code is already
	 * stored untouched.
	 */
	public static void xlawmoAgentExecuteResultReportTest() {
		XDMMsg.xdmSendMessage(XEVENT_DM_CONNECT, null, null);
	}
	
	/**
	 * Like the path checks below, this returns false for null or empty input and otherwise tests
	 * containment, not equality, so deeper paths also match. For example,
	 * ./Ext/OSPS/LAWMO/OSP/AvailableWipeList/SIM/ToBeWiped satisfies this check,
	 * xlawmoAgentIsWipeListPath and xlawmoAgentIsSIMToBeWipePath at once.
	 */
	public static boolean xlawmoAgentIsLawmoPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/LAWMO/OSP") ) {
			return true;
		}
		return false;
	}
	
	public static boolean xlawmoAgentIsLockMyPhoneMessagesPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/LAWMO/OSP/Ext/LockMyPhone/Messages") ) {
			return true;
		}
		return false;		
	}
	
	public static boolean xlawmoAgentIsCallRestrictionPhoneNumberPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/LAWMO/OSP/Ext/CallRestriction/PhoneNumber") ) {
			return true;
		}
		return false;				
	}
	public static boolean xlawmoAgentIsPasswordPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/LAWMO/OSP/Ext/Password") ) {
			return true;
		}
		return false;				
	}
	public static boolean xlawmoAgentIsRingMyPhoneMessagesPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/LAWMO/OSP/Ext/RingMyPhone/Messages") ) {
			return true;
		}
		return false;				
	}	
	/**
	 * Also true for every node below the wipe list, including the External and SIM ToBeWiped
	 * leaves that have their own checks.
	 */
	public static boolean xlawmoAgentIsWipeListPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/LAWMO/OSP/AvailableWipeList") ) {
			return true;
		}
		return false;				
	}	
	public static boolean xlawmoAgentIsExternalToBeWipePath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/LAWMO/OSP/AvailableWipeList/External/ToBeWiped") ) {
			return true;
		}
		return false;						
	}
	
	public static boolean xlawmoAgentIsSIMToBeWipePath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/LAWMO/OSP/AvailableWipeList/SIM/ToBeWiped") ) {
			return true;
		}
		return false;									
	}

	/**
	 * True for the whole Forwarding subtree, so it overlaps every specific Forwarding check below
	 * and also matches the DivertRequest exec node.
	 */
	public static boolean xlawmoAgentForwardingPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/Forwarding") ) {
			return true;
		}
		return false;									
	}

	/**
	 * Matches only under the Numbers branch; ./Ext/OSPS/Forwarding/ToBeEnabled/CallForwarding does
	 * not match because the middle segment differs.
	 */
	public static boolean xlawmoAgentNumbersCallForwardingbPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/Forwarding/Numbers/CallForwarding") ) {
			return true;
		}
		return false;									
	}
	
	public static boolean xlawmoAgentNumbersSMSForwardingbPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/Forwarding/Numbers/SMSForwarding") ) {
			return true;
		}
		return false;									
	}
	public static boolean xlawmoAgentToBeEnabledCallForwardingbPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/Forwarding/ToBeEnabled/CallForwarding") ) {
			return true;
		}
		return false;									
	}
	public static boolean xlawmoAgentToBeEnabledSMSForwardingbPath(String szPath) { 
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/Forwarding/ToBeEnabled/SMSForwarding") ) {
			return true;
		}
		return false;									
	}	
	public static boolean xlawmoAgentToBeDisabledCallForwardingbPath(String szPath) { 
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/Forwarding/ToBeDisabled/CallForwarding") ) {
			return true;
		}
		return false;									
	}
	public static boolean xlawmoAgentToBeDisabledSMSForwardingbPath(String szPath) {
		if ( TextUtils.isEmpty(szPath) == false 
				&& szPath.contains("./Ext/OSPS/Forwarding/ToBeDisabled/SMSForwarding") ) {
			return true;
		}
		return false;									
	}		
	
	public static void xlawmoAgentSetOperationCategory(int nCategory)
	{
		// Adds bits with OR and never clears them: setting 1 and then 2 leaves 3, and setting 2
		// twice still leaves 2. Only the constructor resets the mask.
		mCategory |= nCategory;
	}
	
	public static int xlawmoAgentGetOperationCategory()
	{
		// Returns the accumulated mask, which is 0 until a category is set and again after any
		// instance is constructed.
		return mCategory;
	}
	
	public static String xlawmoAgentDecodeUtf8Message(String szMsg) {
		String szRet;
		try {
			// Base64-decodes the bytes of szMsg, obtained with getBytes() in the platform default
			// charset, and reads the decoded bytes as UTF-8.
			szRet = new String(XDMBase64.xdmBase64Decode(szMsg.getBytes()), "UTF-8");
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("UTF-8 Decode Error.");
			// Any exception, including the NullPointerException from a null szMsg, is logged and
			// turned into an empty result instead of propagating.
			szRet = "";						
		}
		return szRet;
	}
}
