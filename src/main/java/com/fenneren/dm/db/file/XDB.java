/*
 * Persists the client's settings and records, holding one static in-memory copy of each record in
 * XDMNvmClass and mirroring it to SQL tables through XDMDbSqlQuery, plus a few .cfg files on disk.
 * Callers pick a record or one of its fields by an integer type code. xdbRead reloads the whole
 * record from its table, caches it and returns the field; xdbWrite edits the field in the cached
 * record and writes the entire record back. The many xdbGet/xdbSet helpers are thin wrappers over
 * those two calls. xdbInit must run first to allocate the shared state, then xdbDMffs_Init creates
 * default rows for absent records, and xdbFullRestAll repeats that sequence after wiping
 * everything.
 */
package com.fenneren.dm.db.file;

import android.provider.Settings;
import android.text.TextUtils;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.sql.XAMTDbSqlQuery;
import com.fenneren.dm.db.sql.XDMDbSqlQuery;
import com.fenneren.dm.db.sql.XLAWMODbSqlQuery;
import com.fenneren.dm.eng.core.XDMAuth;
import com.fenneren.dm.eng.core.XDMBase64;
import com.fenneren.dm.interfaces.XDBInterface;
import com.fenneren.dm.interfaces.XUICInterface;
import com.fenneren.dm.interfaces.XUIInterface;
import com.fenneren.dm.tp.XTPAdapter;
import com.fenneren.dm.tp.XTPHttpUtil;
import com.fenneren.dm.ui.XUIMainActivity;
import com.fenneren.dm.ui.XUINetProfileActivity;
import com.fenneren.dm.ui.XUIProfileActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class XDB extends XDBFactoryBootstrap
    implements Serializable, XUIInterface, XDBInterface, XUICInterface
{
    /**
     * Each constant pairs a slot in XDMFileParam (nIndex) with the file id that
     * xdbFileGetNameFromCallerID turns into a file name. FileMax is not a file but the count of
     * real entries, so loops over the slots stop at its index 3.
     */
    enum XDMFileParameter
    {
        /**
         * With the naming rule in xdbFileGetNameFromCallerID, id 256 becomes file 2400256.cfg, 257
         * becomes 2400257.cfg and 258 becomes 2400258.cfg.
         */
        FileObjectTreeInfo(0, 256),
        FileObjectData(1, 257),
        FileTndsXmlData(2, 258),
        FileMax(3, 259);

        private final int nIndex;
        private final int nFileId;

        XDMFileParameter(int nIndex, int nFileId) 
        {
            this.nIndex = nIndex;
            this.nFileId = nFileId;
        }

        int Index() {
            return nIndex;
        }
        int FileId() {
           return nFileId;
        }
    };

    /**
     * Slot numbers into xdmSyncMLFileParam for each record kind. NVM_MAX (9) is the slot count,
     * used both as the array length and as the bound that xdbSyncMLFileParmInit fills up to. The
     * three DM info records share the single NVM_DM_INFO slot.
     */
    enum XDMNVMParameter
    {
        NVM_DM_PROFILE(0),
        NVM_DM_INFO (1),
        NVM_IMSI_INFO(2),
        NVM_DM_ACC_X_NODE(3),
        NVM_NOTI_RESYNC_MODE(4),
        NVM_LAWMO_INFO(5),
        NVM_AMT_INFO(6),
        NVM_DM_AGENT_INFO(7),
        NVM_NOTI_INFO(8),
        NVM_MAX(9);

        private final int nIndex;

        XDMNVMParameter(int nIndex) {
            this.nIndex = nIndex;
        }

        int Value() {
            return nIndex;
        }
    };

    private static final long serialVersionUID = 1L;
 
    private static final int FFS_OWNER_SYNCML = 0xF0;
    /**
     * One entry per XDMFileParameter file, created by xdbInit and null until then, so
     * xdbFullResetFFS and xdbGetXDMFileParamFileID depend on xdbInit having run.
     */
    private static XDBFileParam XDMFileParam[] ;
    /**
     * Per-record-kind parameters indexed by XDMNVMParameter. xdbInitFfsFile borrows an entry,
     * stores the record object in its pNVMUser and creates the SQL row from it, so each entry ends
     * up holding the last record initialised for that kind.
     */
    private static XDBFileNVMParam xdmSyncMLFileParam[];
    /**
     * Fixed when the class loads: it always equals 9, the number of record kinds.
     */
    private static int XDMNVMParamCount = XDMNVMParameter.NVM_MAX.Value();
    /**
     * Filled by xdbReadListInfo(XDM_PROFILE_LIST_VIEW): element i comes from table NVMDMInfo1 + i,
     * and elements stay null until that call.
     */
    public static XDBProfileInfo ProfileInfoClass[];
    public static XDBNetworkProfileList NetProfileClass;
    /**
     * Shared cache of every record. xdbRead refreshes one of its members from the database before
     * answering, while xdbWrite edits the member already held and then persists it. A field write
     * on a record that was never loaded therefore meets a null member. xdbInit replaces the whole
     * object, which drops everything cached before.
     */
    public static XDBNvm XDMNvmClass;
    public static XDBInfoConRef ConRef;

    public static final int XDM_PROFILE_LIST = 0;
    public static final int XDM_NET_PROFILE_LIST = 1;
    public static final int XDM_PROFILE_LIST_VIEW = 2;

    /**
     * Magic numbers stamped into newly created records. The three DM info records get DMINFOMAGIC,
     * DMINFOMAGIC + 1 and DMINFOMAGIC + 2. xdbInitNVMSyncDMInfo subtracts 2355, the value of
     * DMINFOMAGIC, to recover the profile slot 0..2.
     */
    public static final int DMPROFILEMAGIC = 0xEC7;
    public static final int DMINFOMAGIC = 0x933;

    public static final String XDM_FFS_FILE_EXTENTION = ".cfg";

	/**
	 * File helper created by xdbInit. The size, exists, delete and read helpers call through it,
	 * and xdbGetFileSize catches the NullPointerException raised while it is still null.
	 */
	public static XDBAdapter dbadapter = null;


    /**
     * Record ids, used as SQL table ids for XDMDbSqlQuery and as area codes. NVMDMInfo1..3 must
     * stay consecutive because server n is reached as NVMDMInfo1 + n and the range
     * NVMDMInfo1..NVMDMInfo3 is tested. xdbInitFfsFile only creates rows for ids between
     * NVMDMProfile (81) and NVMNotiInfo (96).
     */
    public static final int NVMDMProfile    		 = 81;
    public static final int NVMDMInfo1      		 = 82; //Server1
    public static final int NVMDMInfo2      		 = 83; //Server2
    public static final int NVMDMInfo3      		 = 84; //Server3
    public static final int NVMDMNetworkInfo1 		 = 128;
    public static final int NVMIMSIInfo    			 = 85;
    public static final int NVMDMAccXNode   		 = 131;
    public static final int NVMResyncMode 			 = 86;
    public static final int NVMDMAgentInfo 			 = 87; 
    public static final int NVMLawmoInfo 			 = 88; 
    public static final int NVMAMTInfo 				 = 89;
    public static final int NVMNotiInfo 			 = 96;

    /**
     * Builds the area-code table. Each XDMNVMParameter slot gets its record id; for example slot
     * NVM_IMSI_INFO (2) gets NVMIMSIInfo (85). maxIndex must not exceed the array length. A slot
     * with no entry in the table would keep area code 0, which xdbGetSyncMLFileParamAreaCode never
     * matches.
     */
    private static XDBFileNVMParam[] xdbSyncMLFileParmInit(XDBFileNVMParam[] fileParams, int maxIndex)
    {
        int[] Areacodeindex = new int[maxIndex];
        
        Areacodeindex[XDMNVMParameter.NVM_DM_PROFILE.Value()] = NVMDMProfile;
        Areacodeindex[XDMNVMParameter.NVM_DM_INFO.Value()] = NVMDMInfo1;
        Areacodeindex[XDMNVMParameter.NVM_IMSI_INFO.Value()] = NVMIMSIInfo;
        Areacodeindex[XDMNVMParameter.NVM_DM_ACC_X_NODE.Value()] = NVMDMAccXNode;
        Areacodeindex[XDMNVMParameter.NVM_NOTI_RESYNC_MODE.Value()] = NVMResyncMode;
        Areacodeindex[XDMNVMParameter.NVM_DM_AGENT_INFO.Value()] = NVMDMAgentInfo;
        Areacodeindex[XDMNVMParameter.NVM_LAWMO_INFO.Value()] = NVMLawmoInfo;
        Areacodeindex[XDMNVMParameter.NVM_AMT_INFO.Value()] = NVMAMTInfo;
        Areacodeindex[XDMNVMParameter.NVM_NOTI_INFO.Value()] =NVMNotiInfo;
        
        // Every slot gets a fresh object, replacing whatever the array held, so calling xdbInit
        // again discards records attached by earlier xdbInitFfsFile calls.
        for( int i=0; i< maxIndex; i++)
        {
            fileParams[i] =  new XDBFileNVMParam( ); 
           fileParams[i].AreaCode = Areacodeindex[i];
           fileParams[i].pExtFileID = 0;
           fileParams[i].pNVMUser = 0;

        }
         // The same array that was passed in is returned, filled in place.
         return fileParams;
    }

    /*************************************************************************************************
     Function : xdbInit
     Description : XDB Binary Read/Write/Execute Control Init.
    *************************************************************************************************/
    public static boolean xdbInit()
    {
        try
        {
        	// Walks the constants in declaration order; nIndex equals each constant's position, so
        	// slots 0, 1 and 2 are filled in turn.
        	XDMFileParameter[] Files;
            Files = XDMFileParameter.values();
            // Sized by FileMax's index (3), so only the three real files get slots.
            XDMFileParam = new XDBFileParam[XDMFileParameter.FileMax.Index()];
            
            for (XDMFileParameter File : Files) 
            {
                // values() also yields FileMax, whose index 3 would be out of bounds; stopping
                // here keeps the loop to slots 0..2.
                if (File.Index() == XDMFileParameter.FileMax.Index()) break;
                
                XDMFileParam[File.Index()] = new XDBFileParam();
                XDMFileParam[File.Index()].FileID = File.FileId();
                XDMFileParam[File.Index()].hFile = 0;
                XDMFileParam[File.Index()].nSize = 0;
            }

              // The array is allocated and then filled in place; xdbSyncMLFileParmInit returns the
              // same array.
              xdmSyncMLFileParam = new XDBFileNVMParam[XDMNVMParamCount];
              xdmSyncMLFileParam = xdbSyncMLFileParmInit(xdmSyncMLFileParam, XDMNVMParamCount);

            // Only the array of three references is made here; its elements stay null until
            // xdbReadListInfo fills them.
            ProfileInfoClass    = new XDBProfileInfo[3];
            NetProfileClass = new XDBNetworkProfileList();
            XDMNvmClass = new XDBNvm();
            ConRef  =  new XDBInfoConRef();
            // Any exception in this block makes the call return false and may leave some of these
            // statics from an earlier run next to new ones.
            dbadapter = new XDBAdapter();

        }
        catch(Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION("xdbInit Exception");
            return false;
        }
        return true;    
    }
    /**
     * Turns a profile slot 0..2 into the xdbRead/xdbWrite type code for that slot's name (3, 4 or
     * 5). Any other slot yields 0, which those methods treat as the profile list's MagicNumber
     * field.
     */
    public static int xdb_E2P_XDM_PROFILENAME(int nType)
    {
        int eType = 0;
        switch(nType)
        {
            case 0:
                eType = E2P_XDM_PROFILENAME1;
                break;
            case 1:
                eType = E2P_XDM_PROFILENAME2;
                break;
            case 2:
                eType = E2P_XDM_PROFILENAME3;
                break;
            default:
                break;
        }
        return eType;
    }

    /**
     * Turns an AccX node slot 0..2 into type code 100..102. Any other slot yields 0, which xdbRead
     * answers with the profile list's MagicNumber.
     */
    public static int xdb_E2P_XDM_ACCXNODE_INFO(int nIndex)
    {
        int eIndex = 0;
        switch(nIndex)
        {
            case 0:
                eIndex = E2P_XDM_ACCXNODE_INFO1;
                break;
            case 1:
                eIndex = E2P_XDM_ACCXNODE_INFO2;
                break;
            case 2:
                eIndex = E2P_XDM_ACCXNODE_INFO3;
                break;
            default:
                break;
        }
        return eIndex;
    }

    /**
     * Loads one of three list views straight from the tables, without xdbRead's type codes. The
     * profile list also replaces the cached XDMNvmClass.tProfileList, the network view fills
     * NetProfileClass, and the list view refills ProfileInfoClass. An unknown nType returns null.
     * Reads are not null-checked, so an absent row shows up as a null member or element.
     */
    public static Object xdbReadListInfo(int nType)
    {
        Object outPut = null;
        int i = 0;
        switch(nType)
        {
           case XDM_PROFILE_LIST:
               XDMNvmClass.tProfileList= (XDBProflieListInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMProfile);
               outPut = XDMNvmClass.tProfileList;
               break;
            case XDM_NET_PROFILE_LIST:
                // The display name is set on every call, before the connection reference is
                // reloaded into the same object.
                NetProfileClass.m_szConRefName = "NetWork Info";
                NetProfileClass.ConRef = (XDBInfoConRef) XDMDbSqlQuery.xdmDbSqlRead(NVMDMNetworkInfo1);
                outPut = NetProfileClass;
                break;
            case XDM_PROFILE_LIST_VIEW:
                // Tables 82, 83 and 84 map to elements 0, 1 and 2. ProfileInfoClass must already
                // have been allocated by xdbInit.
                for(i = 0; i < 3; i++)
                {
                     ProfileInfoClass[i] = (XDBProfileInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMInfo1+i);
                }
                outPut = ProfileInfoClass;
                break;
            default:
                break;
        }
        return outPut;
    }


    /**
     * Returns either the whole cached agent record (110) or its agent type (111). Callers reach it
     * through xdbRead, which reloads the record first. Any other code logs and yields null.
     */
    public static Object xdbAgentInfoDbRead(int nType) {
    	Object outPut;
    	switch(nType)
        {
            case E2P_XDM_AGENT_INFO:
                outPut = XDMNvmClass.NVMSyncMLDmAgentInfo;
                break;
            case E2P_XDM_AGENT_INFO_AGENT_TYPE:
                outPut = XDMNvmClass.NVMSyncMLDmAgentInfo.m_nAgentType;
                break;
            default:
                outPut = null;
                XDMDebug.XDM_DEBUG_EXCEPTION("Wrong Type");
                break;
        }
        return outPut;
	}

	/**
	 * Changes the cached agent record only; xdbWrite follows it with the SQL update. Code 111
	 * needs an Integer input, because the cast throws ClassCastException for a String.
	 */
	public static void xdbAgentInfoDbWrite(int nType, Object input) {
		switch(nType)
	    {
	        case E2P_XDM_AGENT_INFO:
	           XDMNvmClass.NVMSyncMLDmAgentInfo= (XDBAgentInfo)input;
	            break;
	        case E2P_XDM_AGENT_INFO_AGENT_TYPE:
	           XDMNvmClass.NVMSyncMLDmAgentInfo.m_nAgentType = (Integer)input;
	            break;
	        default:
	            XDMDebug.XDM_DEBUG_EXCEPTION("Wrong Type");
	            break;
	    }		
	}
	
	/**
	 * Maps codes 200..223 onto the cached LAWMO record: 200 is the whole record, and each later
	 * code is one field, including the internal and external memory items. It reads whatever
	 * XDMNvmClass holds, so xdbRead reloads the record before calling it. An unknown code logs and
	 * returns null.
	 */
	public static Object xdbLawmoDbRead(int nType) {
		Object outPut;
		switch(nType)
	    {
	        case E2P_XLAWMO_INFO:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo;
	            break;
	        case E2P_XLAWMO_STATE:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.nState;
	            break;
	        case E2P_XLAWMO_INTERNALMEM_LISTITEMNAME:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.InternalMem.m_szListItemName;
	            break;
	        case E2P_XLAWMO_INTERNALMEM_TOBEWIPED:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.InternalMem.bToBeWiped;
	            break;
	        case E2P_XLAWMO_EXTERNALMEM_LISTITEMNAME:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.ExternalMem.m_szListItemName;
	            break;
	        case E2P_XLAWMO_EXTERNALMEM_TOBEWIPED:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.ExternalMem.bToBeWiped;
	            break;
	        case E2P_XLAWMO_NOTIFYUSER:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.bNotifyUser;
	            break;
	        case E2P_XLAWMO_OPERATION:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.nOperation;
	            break;
	        case E2P_XLAWMO_EXTOPERATION:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.nExtOperation;
	            break;
	        case E2P_XLAWMO_PIN:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szPin;
	            break;
	        case E2P_XLAWMO_RESULT_REPORT_TYPE:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.nResultReportType;
	            break;
	        case E2P_XLAWMO_RESULT_REPORT_SOURCE_URI:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szResultReportSourceUri;
	            break;
	        case E2P_XLAWMO_RESULT_REPORT_TARGET_URI:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szResultReportTargetUri;
	            break;
	        case E2P_XLAWMO_RESULT_CODE:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szResultCode;
	            break;
	        case E2P_XLAWMO_AMT_STATUS:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.nAmtStaus;
	            break;
	        case E2P_XLAWMO_REGISTRATION:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.bRegistration;
	            break;
	        case E2P_XLAWMO_SIMCHANGESTATE:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.bSimChangeState;
	            break;
	        case E2P_XLAWMO_PASSWORD:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szPassword;
	            break;
	        case E2P_XLAWMO_LOCKMYPHONE_MESSAGES:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szLockMyPhoneMessages;
	            break;
	        case E2P_XLAWMO_CALLRESTRICTION_PHONENUMBER:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szCallRestrictionPhoneNumber;
	            break;
	        case E2P_XLAWMO_CALLRESTRICTION_STATUS:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szCallRestrictionStatus;
	            break;
	        case E2P_XLAWMO_RINGMYPHONE_STATUS:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szRingMyPhoneStatus;
	            break;
	        case E2P_XLAWMO_RINGMYPHONE_MESSAGES:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szRingMyPhoneMessages;
	            break;
	        case E2P_XLAWMO_CORRELATOR:
	        	outPut = XDMNvmClass.NVMSyncMLLawmoInfo.m_szCorrelator;
	            break;
	        default:
	        	outPut = null;
	            XDMDebug.XDM_DEBUG_EXCEPTION("Wrong Type");
	            break;
	    }
	    return outPut;
	}

	/**
	 * Mirror of xdbLawmoDbRead for writing into the cached record. Text fields go through
	 * String.valueOf, so any object is accepted and a null would become the text null. Numeric and
	 * flag fields are cast and need Integer or Boolean inputs. Persisting is left to the caller.
	 */
	public static void xdbLawmoDbWrite(int nType, Object input) {
		switch(nType)
	    {
	        case E2P_XLAWMO_INFO:
	           XDMNvmClass.NVMSyncMLLawmoInfo = (XDBLawmoInfo)input;
	            break;
	        case E2P_XLAWMO_STATE:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.nState= (Integer)input;
	            break;
	        case E2P_XLAWMO_INTERNALMEM_LISTITEMNAME:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.InternalMem.m_szListItemName = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_INTERNALMEM_TOBEWIPED:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.InternalMem.bToBeWiped= (Boolean)input;
	            break;
	        case E2P_XLAWMO_EXTERNALMEM_LISTITEMNAME:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.ExternalMem.m_szListItemName = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_EXTERNALMEM_TOBEWIPED:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.ExternalMem.bToBeWiped = (Boolean)input;
	            break;
	        case E2P_XLAWMO_NOTIFYUSER:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.bNotifyUser = (Boolean) input;
	            break;
	        case E2P_XLAWMO_OPERATION:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.nOperation=(Integer)input;
	            break;
	        case E2P_XLAWMO_EXTOPERATION:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.nExtOperation = (Integer)input;
	            break;
	        case E2P_XLAWMO_PIN:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szPin=String.valueOf(input);
	            break;
	        case E2P_XLAWMO_RESULT_REPORT_TYPE:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.nResultReportType = (Integer)input;
	            break;
	        case E2P_XLAWMO_RESULT_REPORT_SOURCE_URI:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szResultReportSourceUri = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_RESULT_REPORT_TARGET_URI:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szResultReportTargetUri = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_RESULT_CODE:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szResultCode=String.valueOf(input);
	            break;
	        case E2P_XLAWMO_AMT_STATUS:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.nAmtStaus=(Integer)input;
	            break;
	        case E2P_XLAWMO_REGISTRATION:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.bRegistration=(Boolean)input;
	            break;
	        case E2P_XLAWMO_SIMCHANGESTATE:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.bSimChangeState= (Boolean)input;
	            break;
	        case E2P_XLAWMO_PASSWORD:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szPassword = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_LOCKMYPHONE_MESSAGES:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szLockMyPhoneMessages = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_CALLRESTRICTION_PHONENUMBER:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szCallRestrictionPhoneNumber = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_CALLRESTRICTION_STATUS:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szCallRestrictionStatus = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_RINGMYPHONE_STATUS:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szRingMyPhoneStatus = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_RINGMYPHONE_MESSAGES:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szRingMyPhoneMessages = String.valueOf(input);
	            break;
	        case E2P_XLAWMO_CORRELATOR:
	        	XDMNvmClass.NVMSyncMLLawmoInfo.m_szCorrelator = String.valueOf(input);
	            break;
	        default:
	            XDMDebug.XDM_DEBUG_EXCEPTION("Wrong Type");
	            break;
	    }		
	}

	/**
	 * Codes 300..323 map onto the cached AMT record, 300 being the whole record. The location
	 * values are held as text. Unknown codes log and return null.
	 */
	public static Object xdbAmtDbRead(int nType) {
		Object outPut;
		switch(nType)
	    {
	        case E2P_XAMT_INFO:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo;
	            break;
	        case E2P_XAMT_GPS_ISVALID:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsIsValid;
	            break;
	        case E2P_XAMT_GPS_LATITUDE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsLatitude;
	            break;
	        case E2P_XAMT_GPS_LONGITUDE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsLogitude;
	            break;
	        case E2P_XAMT_GPS_ALTITUDE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsAltitude;
	            break;
	        case E2P_XAMT_GPS_SPEED:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsSpeed;
	            break;
	        case E2P_XAMT_GPS_COURSE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsCourse;
	            break;
	        case E2P_XAMT_GPS_HORIZONTAL_UNCERTANITY:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsHorizontalUncertainty;
	            break;
	        case E2P_XAMT_GPS_VERTICAL_UNCERTANITY:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsVerticalUncertainty;
	            break;
	        case E2P_XAMT_GPS_DATE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsDate;
	            break;
	        case E2P_XAMT_NONGPS_ISVALID:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsIsValid;
	            break;
	        case E2P_XAMT_NONGPS_CELLID:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsCellId;
	            break;
	        case E2P_XAMT_NONGPS_LAC:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsLAC;
	            break;
	        case E2P_XAMT_NONGPS_MNC:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsMNC;
	            break;
	        case E2P_XAMT_NONGPS_MCC:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsMCC;
	            break;
	        case E2P_XAMT_OPERATION:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.nOperation;
	            break;
	        case E2P_XAMT_RESULT_REPORT_TYPE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.nResultReportType;
	            break;
	        case E2P_XAMT_RESULT_REPORT_SOURCE_URI:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szResultReportSourceUri;
	            break;
	        case E2P_XAMT_RESULT_REPORT_TARGET_URI:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szResultReportTargetUri;
	            break;
	        case E2P_XAMT_RESULT_CODE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szResultCode;
	            break;
	        case E2P_XAMT_POLICY_STARTDATE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szPolicyStartDate;
	            break;
	        case E2P_XAMT_POLICY_ENDDATE:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szPolicyEndDate;
	            break;
	        case E2P_XAMT_POLICY_INTERVAL:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szPolicyInterval;
	            break;
	        case E2P_XAMT_STATUS:
	        	outPut = XDMNvmClass.NVMSyncMLAMTInfo.m_szMobileTrackingStatus;
	            break;
	        default:
	            XDMDebug.XDM_DEBUG_EXCEPTION("Wrong Type");
	            outPut = null;
	            break;
	    }
	    return outPut;
	}
	
	 /**
	  * Writes into the cached AMT record. Only codes 315 and 316 cast to Integer; every other
	  * field takes the text form of its input, so passing the number 12.5 for code 302 stores
	  * "12.5".
	  */
	 public static void xdbAmtDbWrite(int nType, Object input) {
	        switch(nType)
	        {
	            case E2P_XAMT_INFO:
	               XDMNvmClass.NVMSyncMLAMTInfo= (XDBAMTInfo)input;
	                break;
	            case E2P_XAMT_GPS_ISVALID:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsIsValid = String.valueOf(input);
	                break;
	            case E2P_XAMT_GPS_LATITUDE:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsLatitude = String.valueOf(input);
	                break;
	            case E2P_XAMT_GPS_LONGITUDE:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsLogitude = String.valueOf(input);
	                break;
	            case E2P_XAMT_GPS_ALTITUDE:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsAltitude=String.valueOf(input);
	                break;
	            case E2P_XAMT_GPS_SPEED:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsSpeed=String.valueOf(input);
	                break;
	            case E2P_XAMT_GPS_COURSE:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsCourse=String.valueOf(input);
	                break;
	            case E2P_XAMT_GPS_HORIZONTAL_UNCERTANITY:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsHorizontalUncertainty = String.valueOf(input);
	                break;
	            case E2P_XAMT_GPS_VERTICAL_UNCERTANITY:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsVerticalUncertainty = String.valueOf(input);
	                break;
	            case E2P_XAMT_GPS_DATE:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szGpsDate = String.valueOf(input);
	                break;
	            case E2P_XAMT_NONGPS_ISVALID:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsIsValid = String.valueOf(input);
	                break;
	            case E2P_XAMT_NONGPS_CELLID:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsCellId = String.valueOf(input);
	                break;
	            case E2P_XAMT_NONGPS_LAC:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsLAC = String.valueOf(input);
	                break;
	            case E2P_XAMT_NONGPS_MNC:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsMNC = String.valueOf(input);
	                break;
	            case E2P_XAMT_NONGPS_MCC:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szNonGpsMCC = String.valueOf(input);
	                break;
	            case E2P_XAMT_OPERATION:
	            	XDMNvmClass.NVMSyncMLAMTInfo.nOperation=(Integer)input;
	                break;
	            case E2P_XAMT_RESULT_REPORT_TYPE:
	            	XDMNvmClass.NVMSyncMLAMTInfo.nResultReportType=(Integer)input;
	                break;
	            case E2P_XAMT_RESULT_REPORT_SOURCE_URI:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szResultReportSourceUri = String.valueOf(input);
	                break;
	            case E2P_XAMT_RESULT_REPORT_TARGET_URI:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szResultReportTargetUri = String.valueOf(input);
	                break;
	            case E2P_XAMT_RESULT_CODE:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szResultCode = String.valueOf(input);
	                break;
	            case E2P_XAMT_POLICY_STARTDATE:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szPolicyStartDate = String.valueOf(input);
	                break;
	            case E2P_XAMT_POLICY_ENDDATE:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szPolicyEndDate = String.valueOf(input);
	                break;
	            case E2P_XAMT_POLICY_INTERVAL:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szPolicyInterval = String.valueOf(input);
	                break;
	            case E2P_XAMT_STATUS:
	                XDMNvmClass.NVMSyncMLAMTInfo.m_szMobileTrackingStatus = String.valueOf(input);
	                break;
	            default:
	                XDMDebug.XDM_DEBUG_EXCEPTION("Wrong Type");
	                break;
	        }
	    }

	/**
	 * Codes 250..254 select the whole notification record or one of its four fields.
	 */
	public static Object xdbNotiDbRead(int nType) {
	     Object output;
		 switch(nType)
	     {
	         case E2P_XNOTI_INFO:
	        	 output = XDMNvmClass.NVMSyncMLNotiInfo;
	             break;
	         case E2P_XNOTI_APPID:
	        	 output = XDMNvmClass.NVMSyncMLNotiInfo.appId;
	             break;
	         case E2P_XNOTI_UIMODE:
	        	 output = XDMNvmClass.NVMSyncMLNotiInfo.uiMode;
	             break;
	         case E2P_XNOTI_SESSIONID:
	        	 output = XDMNvmClass.NVMSyncMLNotiInfo.m_szSessionId;
	             break;
	         case E2P_XNOTI_SERVERID:
	        	 output = XDMNvmClass.NVMSyncMLNotiInfo.m_szServerId;
	             break;
	         default:
	        	 output = null;
	             XDMDebug.XDM_DEBUG_EXCEPTION("Wrong Type");
	             break;
	     }
		 return output;
	}

	/**
	 * appId and uiMode parse the input's text, so both the Integer 3 and the String "3" store 3.
	 * Non-numeric text throws NumberFormatException to the caller.
	 */
	public static void xdbNotiDbWrite(int nType, Object input) {
		 switch(nType)
	     {
	         case E2P_XNOTI_INFO:
	        	 XDMNvmClass.NVMSyncMLNotiInfo= (XDBNotiInfo)input;
	             break;
	         case E2P_XNOTI_APPID:
	        	 XDMNvmClass.NVMSyncMLNotiInfo.appId = Integer.valueOf(input.toString());
	             break;
	         case E2P_XNOTI_UIMODE:
	        	 XDMNvmClass.NVMSyncMLNotiInfo.uiMode=Integer.valueOf(input.toString());
	             break;
	         case E2P_XNOTI_SESSIONID:
	        	 XDMNvmClass.NVMSyncMLNotiInfo.m_szSessionId=String.valueOf(input);
	             break;
	         case E2P_XNOTI_SERVERID:
	        	 XDMNvmClass.NVMSyncMLNotiInfo.m_szServerId=String.valueOf(input);
	             break;
	         default:
	             XDMDebug.XDM_DEBUG_EXCEPTION("Wrong Type");
	             break;
	     }
	}

	
	/**
	 * Asks the SQL layer whether a row exists in the LAWMO, notification or AMT table, chosen by
	 * that record's whole-record code (200, 250 or 300). Any other code logs and reports false.
	 */
	public static boolean xdbGetExists(int nType) {
		boolean bReturn = false;
	     switch(nType)
	     {
	         case E2P_XLAWMO_INFO:
	        	bReturn = XDMDbSqlQuery.xdmDbSqlExistsRow(NVMLawmoInfo);
	             break;
	         case E2P_XNOTI_INFO:
	        	bReturn = XDMDbSqlQuery.xdmDbSqlExistsRow(NVMNotiInfo);
	             break;
	         case E2P_XAMT_INFO:
	        	bReturn = XDMDbSqlQuery.xdmDbSqlExistsRow(NVMAMTInfo);
	             break;
	         default:
	             XDMDebug.XDM_DEBUG_EXCEPTION("Not Support file id----");
	             break;
	     }
	     return bReturn;
	}

	 /**
	  * Creates a new row in the table chosen by the whole-record code 200, 250 or 300, with input
	  * as its content. The result is true when the create call returns 0.
	  */
	 public static boolean xdbInsert(int nType, Object input) {
		 int wRC = 0;
	     switch(nType)
	     {
	         case E2P_XLAWMO_INFO:
	        	 wRC = XDMDbSqlQuery.xdmDbSqlCreate(NVMLawmoInfo,input);
	             break;
	         case E2P_XNOTI_INFO:
	        	 wRC = XDMDbSqlQuery.xdmDbSqlCreate(NVMNotiInfo,input);
	             break;
	         case E2P_XAMT_INFO:
	        	 wRC = XDMDbSqlQuery.xdmDbSqlCreate(NVMAMTInfo,input);
	             break;
	         default:
	             XDMDebug.XDM_DEBUG_EXCEPTION("Not Support file id----");
	             break;
	     }
	    return wRC==0;
	}

    /**
     * Deletes the row with the given id from the LAWMO, notification or AMT table; true when the
     * delete call returns 0.
     */
    public static boolean xdbDelete(int nType, int rowId) {
        int wRC = 0;
        switch(nType)
        {
            case E2P_XLAWMO_INFO:
                wRC = XDMDbSqlQuery.xdmDbSqlDelete(NVMLawmoInfo, rowId);
                break;
            case E2P_XNOTI_INFO:
               wRC = XDMDbSqlQuery.xdmDbSqlDelete(NVMNotiInfo, rowId);
                break;
            case E2P_XAMT_INFO:
                wRC = XDMDbSqlQuery.xdmDbSqlDelete(NVMAMTInfo, rowId);
                break;
            default:
                XDMDebug.XDM_DEBUG_EXCEPTION("Not Support file id----");
                break;
        }
        return wRC==0;
    }
    
    /**
     * Same as the row-id form, but the rows to remove are picked by a column name and value.
     */
    public static boolean xdbDelete(int nType, String szColName, String szColData) {
        int wRC = 0;
        switch(nType)
        {
            case E2P_XLAWMO_INFO:
                wRC = XDMDbSqlQuery.xdmDbSqlDelete(NVMLawmoInfo, szColName, szColData);
                break;
            case E2P_XNOTI_INFO:
               wRC = XDMDbSqlQuery.xdmDbSqlDelete(NVMNotiInfo, szColName, szColData);
                break;
            case E2P_XAMT_INFO:
                wRC = XDMDbSqlQuery.xdmDbSqlDelete(NVMAMTInfo, szColName, szColData);
                break;
            default:
                XDMDebug.XDM_DEBUG_EXCEPTION("Not Support file id----");
                break;
        }
        return wRC==0;
    }
    	
    /**
     * Central reader. The range holding nType picks which record is reloaded from its table into
     * XDMNvmClass, and a null from the table makes the call return null. Agent, LAWMO, AMT and
     * notification codes are answered by their own dispatchers; the rest fall through to the
     * switch below. For example, nType 57 reloads the profile list, uses its Profileindex 1 to
     * load table NVMDMInfo2 and returns that record's ServerIP. Codes in no range, such as 20 or
     * 130, log and return null.
     */
    public static Object xdbRead(int nType)
    {
        Object rtnObj = null;
        int FileID = 0;

        // Codes 0..14 read fields of the profile list record stored under NVMDMProfile.
        if(nType >= E2P_XDM_PROFILE_IDX && nType < E2P_XDM_PROFILE_MAX){
            XDMNvmClass.tProfileList= (XDBProflieListInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMProfile);
            if(XDMNvmClass.tProfileList == null)
        		return null;
        }

            else if(nType == E2P_XDM_INFO_CONREF)
            {
                // Code 72 is tested before the wider 50..74 range because the connection reference
                // comes from the network table row, not from a DM info row. It is stored into
                // whichever DM info record is cached, so that record must already be loaded.
                XDMNvmClass.NVMSyncMLDMInfo.ConRef=(XDBInfoConRef) XDMDbSqlQuery.xdmDbSqlRead(NVMDMNetworkInfo1);
                if(XDMNvmClass.NVMSyncMLDMInfo.ConRef == null)
                 return null;
            }
        //DMInfo1
            else if((nType >= E2P_XDM_INFO_IDX) && (nType < E2P_XDM_INFO_MAX))
            {
                // The profile list is reloaded even for DM info codes because its Profileindex
                // decides which server's table is read.
                XDMNvmClass.tProfileList = (XDBProflieListInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMProfile);
                if(XDMNvmClass.tProfileList == null)
                    return null;
                // The active profile slot chooses the table: 0 gives NVMDMInfo1, 1 gives
                // NVMDMInfo2 and 2 gives NVMDMInfo3. Any other value gives table id 0.
                int rowid = XDMNvmClass.tProfileList.Profileindex;
                switch(rowid)
                {
                    case 0:
                        FileID = NVMDMInfo1;
                        break;
                    case 1:
                        FileID = NVMDMInfo2;
                        break;
                    case 2:
                        FileID = NVMDMInfo3;
                        break;
                    default:
                        FileID = 0;
                        break;
                }

                XDMNvmClass.NVMSyncMLDMInfo= (XDBProfileInfo)XDMDbSqlQuery.xdmDbSqlRead(FileID);
                if(XDMNvmClass.NVMSyncMLDMInfo == null)
                    return null;
                 
            }

            else if(nType >= E2P_XDM_ACCNODE_IDX && nType < E2P_XDM_ACCNODE_MAX)
            {
                // All three AccX codes reload the same list record and differ only in the element
                // returned below.
                XDMNvmClass.NVMSyncMLAccXNode=(XDBAccXListNode) XDMDbSqlQuery.xdmDbSqlRead(NVMDMAccXNode);
                if(XDMNvmClass.NVMSyncMLAccXNode == null)
                    return null;
            }
            else if(nType >= E2P_XDM_RESYNC_IDX && nType < E2P_XDM_RESYNC_MAX)
            {
                // Codes 150 and 120 each form a single-code range, so only those exact values load
                // the resync and SIM records.
                XDMNvmClass.NVMSyncMLResyncMode = (XDBResyncModeInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMResyncMode);
                if(XDMNvmClass.NVMSyncMLResyncMode == null)
                    return null;
            }
            else if(nType >= E2P_XDM_SIM_IDX && nType < E2P_XDM_SIM_MAX)
            {
                XDMNvmClass.NVMSYNCMLSimInfo= (XDBSimInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMIMSIInfo);
                if(XDMNvmClass.NVMSYNCMLSimInfo == null)
                    return null;
            }
            else if(nType >= E2P_XDM_AGENT_IDX && nType < E2P_XDM_AGENT_MAX)
            {
            	// Agent, LAWMO, AMT and notification codes return straight after their own
            	// dispatcher and skip the switch below.
            	XDMNvmClass.NVMSyncMLDmAgentInfo = (XDBAgentInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMAgentInfo);
                if(XDMNvmClass.NVMSyncMLDmAgentInfo == null)
                    return null;
                else
                {
                	return xdbAgentInfoDbRead(nType);
                }
            }
            else if ((nType >= E2P_XLAWMO_IDX) && (nType < E2P_XLAWMO_MAX))
            {
            	XDMNvmClass.NVMSyncMLLawmoInfo = (XDBLawmoInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMLawmoInfo);
                if(XDMNvmClass.NVMSyncMLLawmoInfo == null)
                    return null;
                else
                {
                	return xdbLawmoDbRead(nType);
                }
            }
            else if ((nType >= E2P_XAMT_IDX) && (nType < E2P_XAMT_MAX))
            {
            	XDMNvmClass.NVMSyncMLAMTInfo = (XDBAMTInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMAMTInfo);
                if(XDMNvmClass.NVMSyncMLAMTInfo == null)
                    return null;
                else
                {
                	return xdbAmtDbRead(nType);
                }
            }
            else if ((nType>= E2P_XNOTI_IDX) && (nType < E2P_XNOTI_MAX))
            {
            	XDMNvmClass.NVMSyncMLNotiInfo = (XDBNotiInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMNotiInfo);
                if(XDMNvmClass.NVMSyncMLNotiInfo == null)
                    return null;
                else
                {
                	return xdbNotiDbRead(nType);
                }
            }
            else
            {
                XDMDebug.XDM_DEBUG_EXCEPTION("----wrong file id----");
                return null;
            }

            
            // Reached only for profile list, DM info, AccX, SIM and resync codes. Each case
            // returns one member of the record that was just loaded.
            switch(nType)
            {
                case E2P_XDM_PROFILE_MAGIC: rtnObj = XDMNvmClass.tProfileList.MagicNumber; break;
                case E2P_XDM_PROXY_PROFILE_INDEX: rtnObj = XDMNvmClass.tProfileList.nProxyIndex; break;
                case E2P_XDM_PROFILE_INDEX: rtnObj = XDMNvmClass.tProfileList.Profileindex; break;
                // ProfileName holds one name per profile slot; code 3 is slot 0, code 4 slot 1 and
                // code 5 slot 2.
                case E2P_XDM_PROFILENAME1: rtnObj = XDMNvmClass.tProfileList.ProfileName[0];  break;
                case E2P_XDM_PROFILENAME2: rtnObj = XDMNvmClass.tProfileList.ProfileName[1];  break;
                case E2P_XDM_PROFILENAME3: rtnObj = XDMNvmClass.tProfileList.ProfileName[2];  break;
                case E2P_XDM_PROFILE: rtnObj = XDMNvmClass.tProfileList; break;
                case E2P_XDM_NETWORKCONNNAME: rtnObj = XDMNvmClass.tProfileList.m_szNetworkConnName; break;
                case E2P_XDM_SESSIONID: rtnObj = XDMNvmClass.tProfileList.m_szSessionID; break;
                case E2P_XDM_DESTORY_NOTIFICATION: rtnObj = XDMNvmClass.tProfileList.nDestoryNotiTime; break;
                case E2P_XDM_PROFILE_INDEX_NOTI_EVT: rtnObj = XDMNvmClass.tProfileList.nNotiEvent; break;
                case E2P_XDM_NOTI_SAVED_INFO: rtnObj = XDMNvmClass.tProfileList.NotiResumeState;  break;
                case E2P_XDM_NOTI_NOTI_RESYNC_MODE: rtnObj = XDMNvmClass.tProfileList.nNotiReSyncMode; break;
                case E2P_XDM_UIC_RESULT_KEEP: rtnObj = XDMNvmClass.tProfileList.tUicResultKeep; break;
                case E2P_XDM_UIC_RESULT_KEEP_FLAG: rtnObj = XDMNvmClass.tProfileList.tUicResultKeep.eStatus; break;

                // Code 50 returns the whole DM info record of the active profile, not a copy.
                case E2P_XDM_INFO: rtnObj = XDMNvmClass.NVMSyncMLDMInfo; break;
                case E2P_XDM_MAGIC: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.MagicNumber; break;
                case E2P_XDM_PROTOCOL: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.Protocol; break;
                case E2P_XDM_OBEX: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ObexType; break;
                case E2P_XDM_USERNAME: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.UserName; break;
                case E2P_XDM_PASSWORD: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.Password; break;
                case E2P_XDM_SERVERPORT: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ServerPort; break;
                case E2P_XDM_SERVERIP: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ServerIP; break;
                case E2P_XDM_PATH: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.Path; break;
                case E2P_XDM_APPID: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.AppID; break;
                case E2P_XDM_AUTHLEVEL: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.AuthLevel; break;
                case E2P_XDM_SERVERAUTHLEVEL: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ServerAuthLevel; break;
                case E2P_XDM_PREFCONREF: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.PrefConRef; break;
                case E2P_XDM_SERVERID: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ServerID; break;
                case E2P_XDM_SERVERPASSWORD: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ServerPwd; break;
                case E2P_XDM_CLIENT_NONCE: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ClientNonce; break;
                case E2P_XDM_SERVER_NONCE: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ServerNonce; break;
                case E2P_XDM_SERVERURL: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ServerUrl; break;
                case E2P_XDM_AUTHTYPE: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.AuthType; break;
                case E2P_XDM_SERVER_AUTHTYPE: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.nServerAuthType; break;
                case E2P_XDM_NETWORKCONNINDEX: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.nNetworkConnIndex; break;
                case E2P_XDM_INFO_PROFILENAME: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ProfileName; break;
                // Code 72 returns the connection reference that the branch above loaded from the
                // network table.
                case E2P_XDM_INFO_CONREF: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ConRef; break;
                case E2P_XDM_INFO_CON_BACKUP: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.ConBackup; break;
                case E2P_XDM_CHANGED_PROTOCOL: rtnObj = XDMNvmClass.NVMSyncMLDMInfo.bChangedProtocol; break;

                // Entries 0..2 of the AccX list; the list needs at least three entries.
                case E2P_XDM_ACCXNODE_INFO1: rtnObj= XDMNvmClass.NVMSyncMLAccXNode.stAccXNodeList[0]; break;
                case E2P_XDM_ACCXNODE_INFO2: rtnObj = XDMNvmClass.NVMSyncMLAccXNode.stAccXNodeList[1]; break;
                case E2P_XDM_ACCXNODE_INFO3: rtnObj = XDMNvmClass.NVMSyncMLAccXNode.stAccXNodeList[2]; break;

                case E2P_SYNCML_SIM_IMSI: rtnObj = XDMNvmClass.NVMSYNCMLSimInfo; break;
                // The resync record is answered by its single flag, boxed as Boolean.
                case E2P_XDM_RESYNC_MODE: rtnObj=XDMNvmClass.NVMSyncMLResyncMode.nNoceResyncMode;break;

                default: rtnObj = null; break;
            }

        return rtnObj;
    }

    /**
     * Row-specific reader. For 200, 250 and 300 it loads the given row of the LAWMO, notification
     * or AMT table and returns the whole record, since those codes are the whole-record entries of
     * the dispatchers. For 50 it refreshes the cached DM info record from table NVMDMInfo1 + rowId
     * for rowId 0..2. Other codes log and return null.
     */
    public static Object xdbRead(int nType, int rowId)
    {
         Object rtnObj = null;
         int FileID = 0;
        switch(nType)
         {
            case E2P_XDM_INFO:
            {
               XDMNvmClass.tProfileList= (XDBProflieListInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMProfile);
                if(XDMNvmClass.tProfileList == null)
                {
                    rtnObj=null;
                    break;
                }
                switch(rowId)
                {
                    case 0:
                        FileID = NVMDMInfo1;
                        break;
                    case 1:
                        FileID = NVMDMInfo2;
                        break;
                    case 2:
                        FileID = NVMDMInfo3;
                        break;
                    default:
                        FileID = 0;
                        break;
                }

                XDMNvmClass.NVMSyncMLDMInfo= (XDBProfileInfo) XDMDbSqlQuery.xdmDbSqlRead(FileID);
                break;
            }
            case E2P_XLAWMO_INFO:
            {
            	// The row-id overload of xdmDbSqlRead picks one row of a table that may hold
            	// several records.
            	XDMNvmClass.NVMSyncMLLawmoInfo = (XDBLawmoInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMLawmoInfo, rowId);
                if(XDMNvmClass.NVMSyncMLLawmoInfo == null)
                    rtnObj=null;
                else
                	rtnObj = xdbLawmoDbRead(nType);
                break;
            }
            case E2P_XNOTI_INFO:
            {
            	XDMNvmClass.NVMSyncMLNotiInfo = (XDBNotiInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMNotiInfo, rowId);
                if(XDMNvmClass.NVMSyncMLNotiInfo == null)
                    rtnObj=null;
                else
                    rtnObj = xdbNotiDbRead(nType);
                break;
            }
            case E2P_XAMT_INFO:
            {
            	XDMNvmClass.NVMSyncMLAMTInfo = (XDBAMTInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMAMTInfo, rowId);
                if(XDMNvmClass.NVMSyncMLAMTInfo == null)
                    rtnObj=null;
                else
                	rtnObj = xdbAmtDbRead(nType);
                break;
            }
            default: 
                XDMDebug.XDM_DEBUG_EXCEPTION("Not Support file id----");
                rtnObj = null;
                break;
         }
        return(rtnObj);
    }

    /**
     * Central writer. A null oInput is refused up front. The first switch edits the cached record
     * for nType, and the block after it persists the whole record that the code belongs to.
     * Nothing is reloaded here, so codes 0..74 and 100..150 expect the record to be cached
     * already, normally by an earlier xdbRead. Numeric fields parse oInput's text, so xdbWrite(56,
     * "8080") and xdbWrite(56, 8080) both store port 8080.
     */
    public static void xdbWrite(int nType, Object oInput)
    {
        if(oInput == null){
            XDMDebug.XDM_DEBUG("oInput is null");
            return;
        }
        // Agent, LAWMO, AMT and notification codes hit the empty default here; their fields are
        // written by their own dispatchers further down.
        switch(nType)
        {
            case E2P_XDM_PROFILE_MAGIC: XDMNvmClass.tProfileList.MagicNumber= Integer.valueOf(oInput.toString());  break;
            case E2P_XDM_PROXY_PROFILE_INDEX: XDMNvmClass.tProfileList.nProxyIndex=Integer.valueOf(oInput.toString());  break;
            case E2P_XDM_PROFILE_INDEX: XDMNvmClass.tProfileList.Profileindex=Integer.valueOf(oInput.toString());  break;
            case E2P_XDM_PROFILENAME1: XDMNvmClass.tProfileList.ProfileName[0]=oInput.toString();  break;
            case E2P_XDM_PROFILENAME2: XDMNvmClass.tProfileList.ProfileName[1]=oInput.toString();  break;
            case E2P_XDM_PROFILENAME3: XDMNvmClass.tProfileList.ProfileName[2]=oInput.toString();  break;
            // Code 6 replaces the cached list object itself, so later field codes edit the
            // caller's object.
            case E2P_XDM_PROFILE: XDMNvmClass.tProfileList= (XDBProflieListInfo)oInput;  break;
            case E2P_XDM_NETWORKCONNNAME: XDMNvmClass.tProfileList.m_szNetworkConnName= oInput.toString();  break;
            case E2P_XDM_SESSIONID: XDMNvmClass.tProfileList.m_szSessionID= oInput.toString();  break;
            case E2P_XDM_DESTORY_NOTIFICATION: XDMNvmClass.tProfileList.nDestoryNotiTime= Long.valueOf(oInput.toString());  break;
            case E2P_XDM_PROFILE_INDEX_NOTI_EVT: XDMNvmClass.tProfileList.nNotiEvent= Integer.valueOf(oInput.toString());  break;
            // Codes 11 and 13 store the given object by reference and need exactly those types, or
            // a ClassCastException is thrown.
            case E2P_XDM_NOTI_SAVED_INFO: XDMNvmClass.tProfileList.NotiResumeState= (XDBSessionSaveInfo)oInput;   break;
            case E2P_XDM_NOTI_NOTI_RESYNC_MODE: XDMNvmClass.tProfileList.nNotiReSyncMode= Integer.valueOf(oInput.toString());  break;
            case E2P_XDM_UIC_RESULT_KEEP: XDMNvmClass.tProfileList.tUicResultKeep= (XDBUICResultKeepInfo)oInput;  break;
            case E2P_XDM_UIC_RESULT_KEEP_FLAG: XDMNvmClass.tProfileList.tUicResultKeep.eStatus= Integer.valueOf(oInput.toString());  break;

            case E2P_XDM_INFO: XDMNvmClass.NVMSyncMLDMInfo=(XDBProfileInfo)oInput; break;
            case E2P_XDM_MAGIC: XDMNvmClass.NVMSyncMLDMInfo.MagicNumber=Integer.valueOf(oInput.toString()); break;
            case E2P_XDM_PROTOCOL: XDMNvmClass.NVMSyncMLDMInfo.Protocol= oInput.toString(); break;
            case E2P_XDM_OBEX: XDMNvmClass.NVMSyncMLDMInfo.ObexType= Integer.valueOf(oInput.toString()); break;
            case E2P_XDM_USERNAME: XDMNvmClass.NVMSyncMLDMInfo.UserName= oInput.toString(); break;
            case E2P_XDM_PASSWORD: XDMNvmClass.NVMSyncMLDMInfo.Password= oInput.toString(); break;
            case E2P_XDM_SERVERPORT: XDMNvmClass.NVMSyncMLDMInfo.ServerPort= Integer.valueOf(oInput.toString()); break;
            case E2P_XDM_SERVERIP: XDMNvmClass.NVMSyncMLDMInfo.ServerIP= oInput.toString(); break;
            case E2P_XDM_PATH: XDMNvmClass.NVMSyncMLDMInfo.Path= oInput.toString(); break;
            case E2P_XDM_APPID: XDMNvmClass.NVMSyncMLDMInfo.AppID= oInput.toString(); break;
            case E2P_XDM_AUTHLEVEL: XDMNvmClass.NVMSyncMLDMInfo.AuthLevel= oInput.toString(); break;
            case E2P_XDM_SERVERAUTHLEVEL: XDMNvmClass.NVMSyncMLDMInfo.ServerAuthLevel= oInput.toString(); break;
            case E2P_XDM_PREFCONREF: XDMNvmClass.NVMSyncMLDMInfo.PrefConRef= oInput.toString(); break;
            case E2P_XDM_SERVERID: XDMNvmClass.NVMSyncMLDMInfo.ServerID= oInput.toString(); break;
            case E2P_XDM_SERVERPASSWORD: XDMNvmClass.NVMSyncMLDMInfo.ServerPwd= oInput.toString(); break;
            case E2P_XDM_CLIENT_NONCE: XDMNvmClass.NVMSyncMLDMInfo.ClientNonce= oInput.toString(); break;
            case E2P_XDM_SERVER_NONCE: XDMNvmClass.NVMSyncMLDMInfo.ServerNonce= oInput.toString(); break;
            case E2P_XDM_SERVERURL: XDMNvmClass.NVMSyncMLDMInfo.ServerUrl= oInput.toString(); break;
            case E2P_XDM_AUTHTYPE: XDMNvmClass.NVMSyncMLDMInfo.AuthType= Integer.valueOf(oInput.toString()); break;
            case E2P_XDM_SERVER_AUTHTYPE: XDMNvmClass.NVMSyncMLDMInfo.nServerAuthType= Integer.valueOf(oInput.toString()); break;
            case E2P_XDM_NETWORKCONNINDEX: XDMNvmClass.NVMSyncMLDMInfo.nNetworkConnIndex= Integer.valueOf(oInput.toString()); break;
            case E2P_XDM_INFO_PROFILENAME: XDMNvmClass.NVMSyncMLDMInfo.ProfileName= oInput.toString(); break;
            case E2P_XDM_INFO_CONREF: XDMNvmClass.NVMSyncMLDMInfo.ConRef=(XDBInfoConRef) oInput;  break;
            case E2P_XDM_INFO_CON_BACKUP: XDMNvmClass.NVMSyncMLDMInfo.ConBackup=(XDBNetConProfileBackup) oInput;  break;
            // Boolean.valueOf stores true only for the text true in any letter case; anything else
            // stores false.
            case E2P_XDM_CHANGED_PROTOCOL: XDMNvmClass.NVMSyncMLDMInfo.bChangedProtocol= Boolean.valueOf(oInput.toString()); break;

            // AccX entries are replaced by reference; the whole list is then written to its table
            // below.
            case E2P_XDM_ACCXNODE_INFO1: XDMNvmClass.NVMSyncMLAccXNode.stAccXNodeList[0] = (XDBAccXNodeInfo)oInput; break;
            case E2P_XDM_ACCXNODE_INFO2: XDMNvmClass.NVMSyncMLAccXNode.stAccXNodeList[1] = (XDBAccXNodeInfo)oInput; break;
            case E2P_XDM_ACCXNODE_INFO3: XDMNvmClass.NVMSyncMLAccXNode.stAccXNodeList[2] = (XDBAccXNodeInfo)oInput; break;

            case E2P_SYNCML_SIM_IMSI: XDMNvmClass.NVMSYNCMLSimInfo= (XDBSimInfo)oInput; break;
            // xdbSetNonceResync passes "true" or "false", which becomes the stored flag.
            case E2P_XDM_RESYNC_MODE: XDMNvmClass.NVMSyncMLResyncMode.nNoceResyncMode= Boolean.valueOf(oInput.toString()); break;
            default: break;
        }
        // Any change to a profile list field rewrites the complete profile list row.
        if(nType  >= E2P_XDM_PROFILE_IDX && nType < E2P_XDM_PROFILE_MAX ){
            XDMDbSqlQuery.xdmDbSqlUpdate(NVMDMProfile, XDMNvmClass.tProfileList);
        }
        else if(nType== E2P_XDM_INFO_CONREF)
        {
            // Network row 1 is updated when it exists and inserted otherwise. When the
            // network-profile screen has flagged an update, the new access point, proxy and PAP
            // credentials are also copied into the UI's shared network info and saved through the
            // transport adapter. The flag is then cleared, so this happens once per flagged edit.
            if(XDMDbSqlQuery.xdmDbExistsNetworkRow(1)== true)
            {
                //update
                XDMDbSqlQuery.xdmDbSqlUpdate(NVMDMNetworkInfo1, XDMNvmClass.NVMSyncMLDMInfo.ConRef);
                if(XUINetProfileActivity.getUpdateState()==true){
                    XUIMainActivity.g_UiNetInfo.szAccountName = XDMNvmClass.NVMSyncMLDMInfo.ConRef.NAP.Addr;
                    XUIMainActivity.g_UiNetInfo.napAddr.m_szApn = XDMNvmClass.NVMSyncMLDMInfo.ConRef.NAP.NetworkProfileName;
                    XUIMainActivity.g_UiNetInfo.napAddr.m_szPrimaryProxyAddr = XDMNvmClass.NVMSyncMLDMInfo.ConRef.PX.Addr;
                    XUIMainActivity.g_UiNetInfo.napAddr.nPrimary_proxy_port = XDMNvmClass.NVMSyncMLDMInfo.ConRef.PX.nPortNbr;
                    XUIMainActivity.g_UiNetInfo.authInfo.szId = XDMNvmClass.NVMSyncMLDMInfo.ConRef.NAP.Auth.PAP_ID;
                    XUIMainActivity.g_UiNetInfo.authInfo.szPasswd = XDMNvmClass.NVMSyncMLDMInfo.ConRef.NAP.Auth.PAP_Secret;

                    XTPAdapter.xtpAdpNetSaveProfile(XUIMainActivity.g_UiNetInfo);
                    XUINetProfileActivity.setUpdateState(0);
                }
            }
            else
                XDMDbSqlQuery.xdmDbInsertNetworkRow(XDMNvmClass.NVMSyncMLDMInfo.ConRef);
        }

        else if ((nType >= E2P_XDM_INFO_IDX) && (nType < E2P_XDM_INFO_MAX))
        {
        	int SqlID = 0;
        	int row = 0;
        	// The row to update is taken from the profile screen when it has a row selected,
        	// otherwise from the stored active profile index. A row outside 0..2 leaves SqlID at
        	// 0.
        	if(XUIProfileActivity.xuiGetRowState())
        		row = XUIProfileActivity.xuiGetRow();
        	else{
        		// Reloading the list here replaces the cached tProfileList, discarding unsaved
        		// edits to it.
        		XDMNvmClass.tProfileList= (XDBProflieListInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMProfile);
        		if(XDMNvmClass.tProfileList != null)
        			row = XDMNvmClass.tProfileList.Profileindex;
        		else
        			XDMDebug.XDM_DEBUG("XDMNvmClass.tProfileList is null");
        	}
        	
        	switch(row)
            {
                case 0:
                	SqlID = NVMDMInfo1;
                    break;
                case 1:
                	SqlID = NVMDMInfo2;
                    break;
                case 2:
                	SqlID = NVMDMInfo3;
                    break;
            }
			
			 XDMDbSqlQuery.xdmDbSqlUpdate(SqlID, XDMNvmClass.NVMSyncMLDMInfo);
        }

        else if(nType >= E2P_XDM_ACCNODE_IDX && nType < E2P_XDM_ACCNODE_MAX)
        {
            // The AccX list goes to its table, where xdbRead(100..102) reads it back.
            XDMDbSqlQuery.xdmDbSqlUpdate(NVMDMAccXNode, XDMNvmClass.NVMSyncMLAccXNode);
        }

        else if(nType >= E2P_XDM_RESYNC_IDX && nType < E2P_XDM_RESYNC_MAX)
        {
            // Resync and SIM records each have a single row, updated as a whole.
            XDMDbSqlQuery.xdmDbSqlUpdate(NVMResyncMode, XDMNvmClass.NVMSyncMLResyncMode);
        }
        else if(nType >= E2P_XDM_SIM_IDX && nType < E2P_XDM_SIM_MAX)
        {
            XDMDbSqlQuery.xdmDbSqlUpdate(NVMIMSIInfo, XDMNvmClass.NVMSYNCMLSimInfo);
        }
        else if(nType >= E2P_XDM_AGENT_IDX && nType < E2P_XDM_AGENT_MAX)
        {
            // The dispatcher first applies the change to the cached record, then the full record
            // is written to its table.
            xdbAgentInfoDbWrite(nType, oInput);
            XDMDbSqlQuery.xdmDbSqlUpdate(NVMDMAgentInfo, XDMNvmClass.NVMSyncMLDmAgentInfo);
        }
        else if ((nType >= E2P_XLAWMO_IDX) && (nType < E2P_XLAWMO_MAX))
        {
            xdbLawmoDbWrite(nType, oInput);
            XDMDbSqlQuery.xdmDbSqlUpdate(NVMLawmoInfo, XDMNvmClass.NVMSyncMLLawmoInfo);
        }
        else if ((nType >= E2P_XAMT_IDX) && (nType < E2P_XAMT_MAX))
        {
            xdbAmtDbWrite(nType, oInput);
            XDMDbSqlQuery.xdmDbSqlUpdate(NVMAMTInfo, XDMNvmClass.NVMSyncMLAMTInfo);
        }
        else if ((nType >= E2P_XNOTI_IDX) && (nType < E2P_XNOTI_MAX))
        {
            xdbNotiDbWrite(nType, oInput);
            XDMDbSqlQuery.xdmDbSqlUpdate(NVMNotiInfo, XDMNvmClass.NVMSyncMLNotiInfo);
        }
    }

    /**
     * Writes a whole record to a chosen row. For 50, oInput replaces the cached DM info, and rowId
     * 0..2 selects NVMDMInfo1..3. For 200, 250 and 300, oInput must be the whole LAWMO,
     * notification or AMT record, and it goes to row rowId of its table. Other codes log and write
     * nothing.
     */
    public static void xdbWrite(int nType, int rowId, Object oInput)
    {
        if(oInput == null)
        {
            XDMDebug.XDM_DEBUG("oInput is null");
            return;
        }

        switch(nType)
        {
           case E2P_XDM_INFO:
           {
        	   // The cached DM info becomes this record even when rowId is not the active profile,
        	   // so later field writes edit it.
        	   XDMNvmClass.NVMSyncMLDMInfo=(XDBProfileInfo) oInput;
        	   int SqlID = 0;
	           switch(rowId)
	           {
	               case 0:
	            	 SqlID = NVMDMInfo1;
	                  break;
	               case 1:
	            	   SqlID = NVMDMInfo2;
	                  break;
	               case 2:
	            	   SqlID = NVMDMInfo3;
	                  break;
	           }
	          XDMDbSqlQuery.xdmDbSqlUpdate(SqlID, XDMNvmClass.NVMSyncMLDMInfo);
        	break;
           }
           case E2P_XLAWMO_INFO:
           {
        	   // Passing the whole-record code makes the dispatcher replace the cached record with
        	   // oInput before the row update.
        	   xdbLawmoDbWrite(nType, oInput);
               XDMDbSqlQuery.xdmDbSqlUpdate(NVMLawmoInfo, rowId, XDMNvmClass.NVMSyncMLLawmoInfo);
               break;
           }
           case E2P_XNOTI_INFO:
           {
               xdbNotiDbWrite(nType, oInput);
               XDMDbSqlQuery.xdmDbSqlUpdate(NVMNotiInfo, rowId, XDMNvmClass.NVMSyncMLNotiInfo);
               break;
           }
           case E2P_XAMT_INFO:
           {
              xdbAmtDbWrite(nType, oInput);
              XDMDbSqlQuery.xdmDbSqlUpdate(NVMAMTInfo, rowId, XDMNvmClass.NVMSyncMLAMTInfo);
              break;
           }
           default:
               XDMDebug.XDM_DEBUG_EXCEPTION("Not Support file id----");
               break;
        }
    }

    /**
     * Points pNVMUser at the cached record that matches the parameter's area code, so that
     * xdbLoadCallback can initialise it. All three DM info codes share the one cached DM info
     * record. An unknown code logs and leaves pNVMUser as it was.
     */
    public static XDBFileNVMParam xdbSetSyncMLNVMUser(XDBFileNVMParam pfileparam)
    {
        if(pfileparam.AreaCode == NVMDMProfile)
            pfileparam.pNVMUser = XDMNvmClass.tProfileList ;
        else if(pfileparam.AreaCode >= NVMDMInfo1 && pfileparam.AreaCode <= NVMDMInfo3)
            pfileparam.pNVMUser = XDMNvmClass.NVMSyncMLDMInfo;
        else if(pfileparam.AreaCode == NVMIMSIInfo)
            pfileparam.pNVMUser = XDMNvmClass.NVMSYNCMLSimInfo;
        else if(pfileparam.AreaCode == NVMDMAccXNode)
            pfileparam.pNVMUser = XDMNvmClass.NVMSyncMLAccXNode;
        else if(pfileparam.AreaCode == NVMResyncMode)
            pfileparam.pNVMUser = XDMNvmClass.NVMSyncMLResyncMode ;
        else if(pfileparam.AreaCode == NVMDMAgentInfo)
            pfileparam.pNVMUser = XDMNvmClass.NVMSyncMLDmAgentInfo ;
        else if(pfileparam.AreaCode == NVMLawmoInfo)
            pfileparam.pNVMUser = XDMNvmClass.NVMSyncMLLawmoInfo ;
        else if(pfileparam.AreaCode == NVMAMTInfo)
            pfileparam.pNVMUser = XDMNvmClass.NVMSyncMLAMTInfo ;
        else if(pfileparam.AreaCode == NVMNotiInfo)
            pfileparam.pNVMUser = XDMNvmClass.NVMSyncMLNotiInfo;
        else 
            XDMDebug.XDM_DEBUG_EXCEPTION("Not Support Area Code: " + String.valueOf(pfileparam.AreaCode));
     
        return pfileparam;
    }

    /**
     * Initialises the profile list record. Each of the three slot names is taken from that slot's
     * stored profile name, else from the server id, else left empty. The active index is then
     * reset to 0, and the magic number and network name are stamped. Returns null when the shared
     * cache or its profile list is missing.
     */
    static Object xdbInitNVMSyncDMProfile(Object pProfileList, int nMagicNumber){
    	
    	Object ptProflieList = null;
        XDBProflieListInfo ptProflieList1 = (XDBProflieListInfo)pProfileList;

        int nCount = 0;
        String szTemp = null;

        // The returned object is the one passed in; the names, magic and network name are set on
        // it through ptProflieList1.
        ptProflieList = pProfileList;

        if((XDMNvmClass == null) || (XDMNvmClass.tProfileList == null))
        {
            XDMDebug.XDM_DEBUG_EXCEPTION("XDMNvmClass or XDMNvmClass.tProfileList is null. return");
            return null;
        }

        for(nCount =0; nCount < 3; nCount++)
        {
        	// Slot nCount's own profile row gives the name; the cached list is not reloaded,
        	// because on a fresh database its row does not exist yet.
        	XDBProfileInfo pSlotInfo = (XDBProfileInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMInfo1 + nCount);
        	szTemp = (pSlotInfo != null) ? pSlotInfo.ProfileName : null;
            if(TextUtils.isEmpty(szTemp))
            {
                szTemp = (pSlotInfo != null) ? pSlotInfo.ServerID : null;
                if(TextUtils.isEmpty(szTemp))
                    szTemp = "";
            }
            ptProflieList1.ProfileName[nCount] = szTemp;
        }
        // The active slot ends at 0 whatever the loop left behind.
        XDMNvmClass.tProfileList.Profileindex = 0;
        ptProflieList1.MagicNumber = nMagicNumber;
        ptProflieList1.m_szNetworkConnName ="DM Profile" ;

        return ptProflieList;
    }
    /**
     * Fills a DM info record from the factory bootstrap data. The slot is derived from the magic
     * number: xdbDMffs_Init passes DMINFOMAGIC + n, so 2356 gives slot 1. The network profile for
     * the same slot is then initialised, and the magic is stored in the record.
     */
    private static Object xdbInitNVMSyncDMInfo(Object SyncdmInfo, int nMagicNumber)
    {
        XDBProfileInfo NVMSyncMLDMInfo1 = (XDBProfileInfo)SyncdmInfo;

        int nProfileIndex;
        nProfileIndex = nMagicNumber - DMINFOMAGIC;

        // The bootstrap call may return a different object, which replaces the one passed in for
        // the rest of this method.
        NVMSyncMLDMInfo1 = (XDBProfileInfo)xdbFBGetFactoryBootstrapData(NVMSyncMLDMInfo1, nProfileIndex);
        
        XDBAdapter.xdbAdpInitNetProfile(NVMSyncMLDMInfo1, nProfileIndex);

        NVMSyncMLDMInfo1.MagicNumber = nMagicNumber;
        return NVMSyncMLDMInfo1;
    }
    /**
     * SIM and AccX records pass through with only a type check. The cast throws ClassCastException
     * for another type, while null passes through unchanged.
     */
    private static Object xdbInitNVMSyncDMSimIMSI(Object SyncDMSimInfo)
    {
    	XDBSimInfo pSimInfo = (XDBSimInfo)SyncDMSimInfo;
        return pSimInfo;
    }

    private static Object xdbNVMSyncDMAccXNodeInit(Object SyncDMAccXNode)
    {
    	XDBAccXListNode stSyncDMAccXNode = (XDBAccXListNode)SyncDMAccXNode;
        return stSyncDMAccXNode;
    }

    /**
     * Resets the resync flag to false. A null record throws NullPointerException.
     */
    private static Object xdbNVMSyncDMResyncModeInit(Object SyncDMResyncMode)
    {
        XDBResyncModeInfo pResyncMode = (XDBResyncModeInfo)SyncDMResyncMode;
        pResyncMode.nNoceResyncMode = false;

        return pResyncMode;
    }

    /**
     * Creates an agent record when none is cached, otherwise resets its agent type to 0.
     */
    private static Object xdbNVMSyncDmAgentInfoInit(Object NVMDmAgentInfo)
    {
    	XDBAgentInfo DmAgentInfo = (XDBAgentInfo)NVMDmAgentInfo;
        if(DmAgentInfo == null)
        {
        	DmAgentInfo = new XDBAgentInfo();
        }
        else
        	DmAgentInfo.m_nAgentType = 0;

        return DmAgentInfo;
    }
    
    /**
     * Routes a record to the initialiser for its area code and returns the initialised object,
     * which may be a new instance. An unmatched code returns pNVMUser unchanged.
     */
    private static Object xdbLoadCallback(int areaCode, Object pNVMUser, int magicNumber)
    {
        if(areaCode == NVMDMProfile )
        {
            pNVMUser = xdbInitNVMSyncDMProfile(pNVMUser, magicNumber);
        }
        else if (areaCode >= NVMDMInfo1 && areaCode <= NVMDMInfo3)
        {
            pNVMUser = xdbInitNVMSyncDMInfo(pNVMUser, magicNumber);
        }
        else if (areaCode == NVMIMSIInfo)
        {
            pNVMUser = xdbInitNVMSyncDMSimIMSI(pNVMUser);
        }
        else if(areaCode == NVMDMAccXNode)
        {
            pNVMUser = xdbNVMSyncDMAccXNodeInit(pNVMUser);
        }
        else if(areaCode == NVMResyncMode)
        {
            pNVMUser = xdbNVMSyncDMResyncModeInit(pNVMUser);
        }
        else if(areaCode == NVMDMAgentInfo)
        {
            pNVMUser = xdbNVMSyncDmAgentInfoInit(pNVMUser);
        }
        else if(areaCode == NVMLawmoInfo)
        {
            pNVMUser = XDBLawmo.xdbLawmoInitNVMLawmoInfo(pNVMUser);
        }
        else if(areaCode == NVMAMTInfo)
        {
            pNVMUser = XDBAMT.xdbAmtInitNVM(pNVMUser);
        }
        else if(areaCode == NVMNotiInfo)
        {
            pNVMUser = XDBNoti.xdbNotiInitNVM(pNVMUser);
        }
        return pNVMUser;
    }
    
    /**
     * Creates the default SQL row for one record id. It finds the shared parameter slot, attaches
     * the cached record, initialises it with the magic number and inserts it. The result is true
     * only when every step produced an object and the insert returned 0. Ids outside
     * NVMDMProfile..NVMNotiInfo (81..96) other than NVMDMAccXNode (131) get no row and return
     * false.
     */
    public static boolean xdbInitFfsFile(int FileID, int nMagicNumber)
    {
        boolean bRtn = false;
        XDBFileNVMParam pfileparam=null;

        pfileparam = (XDBFileNVMParam)xdbGetSyncMLFileParamAreaCode(FileID);

        if(pfileparam != null)
        {
            pfileparam = xdbSetSyncMLNVMUser(pfileparam);

            if(pfileparam != null)
            {
                // The initialised object is kept in the shared slot, so it also becomes what the
                // slot refers to afterwards.
                pfileparam.pNVMUser = xdbLoadCallback(pfileparam.AreaCode, pfileparam.pNVMUser, nMagicNumber);
            	
                if(pfileparam.pNVMUser != null)
                {
                    if((FileID >= NVMDMProfile && FileID <= NVMNotiInfo || FileID == NVMDMAccXNode)
                            && (XDMDbSqlQuery.xdmDbSqlCreate(FileID, pfileparam.pNVMUser) == 0))
                    	bRtn = true;
                }
            }
        }
        return bRtn;
    }

    /**
     * Maps a record id to its shared parameter slot; the three DM info ids 82..84 all map to
     * NVM_DM_INFO. Unknown ids log and return null.
     */
    private static Object xdbGetSyncMLFileParamAreaCode(int areacode)
    {
    	XDBFileNVMParam param = null;
	    if(areacode == NVMDMProfile )
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_DM_PROFILE.Value()];
	    else if (areacode >= NVMDMInfo1 && areacode <= NVMDMInfo3)
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_DM_INFO.Value()];
	    else if(areacode == NVMIMSIInfo)
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_IMSI_INFO.Value()];
	    else if(areacode == NVMDMAccXNode)
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_DM_ACC_X_NODE.Value()];
	    else if(areacode == NVMResyncMode)
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_NOTI_RESYNC_MODE.Value()];
	    else if(areacode == NVMDMAgentInfo)
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_DM_AGENT_INFO.Value()];
	    else if(areacode == NVMLawmoInfo)
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_LAWMO_INFO.Value()];
	    else if(areacode == NVMAMTInfo)
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_AMT_INFO.Value()];
	    else if(areacode == NVMNotiInfo)
	        param = xdmSyncMLFileParam[XDMNVMParameter.NVM_NOTI_INFO.Value()];
	    else
	    {
	        param = null;
	        XDMDebug.XDM_DEBUG_EXCEPTION("FFS not find area code by num :" + areacode);
	    }
	    return param;
    }
    
    /**
     * Appends pBuffer to the file for FileID. When the file cannot be opened, it creates the file
     * with pBuffer as its content instead. The result is 0 on success, otherwise the failing
     * step's code; exceptions are logged and the last code is kept.
     */
    public static int xdbAppendFile(int FileID, byte[] pBuffer)
    {
        int eRet = 0;

        try {
            eRet = xdbFileOpen(FileID);
            if (eRet != 0) {
                eRet = xdbAdpAppFileCreate(FileID, pBuffer);
                if (eRet != 0)
                    XDMDebug.XDM_DEBUG_EXCEPTION("Create FAILED");
            } else {
            	eRet = xdbAdpAppendFileWrite(FileID, pBuffer);
                if (eRet != 0)
                    XDMDebug.XDM_DEBUG_EXCEPTION("Append FAILED");
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return eRet;
    }
    
    /**
     * Tests whether the file for FileID can be opened for reading by opening and closing it. It
     * returns 0 when it can, 3 when the file is not found, and 5 for a FileID of 0 or below. The
     * stream is closed in finally, so the check leaves no handle open.
     */
    private static int xdbFileOpen(int FileID)
    {
        DataInputStream input = null;

        if(FileID > 0)
        {
        	String szFileName = xdbFileGetNameFromCallerID(FileID);
            try
            {                	
                input = new DataInputStream(new FileInputStream(szFileName));
            }
            catch(FileNotFoundException e)
            {
                XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
                return XDB_FS_ERR_FILE_NOT_FOUND;        /* file does not exist */
            }
            finally
            {
                if(input != null)
                {
                    try
                    {
                        input.close();
                    }
                    catch(IOException e)
                    {
                        XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
                    }
                }
            }
        }
        else
            return XDB_FS_FAIL;

        return XDB_FS_OK;
    }

	/**
	 * Appends buffer to the file for FileID and syncs the descriptor so the bytes reach storage
	 * before the method returns. Codes: 0 success, 2 FileID of 0 or below, 3 file cannot be
	 * opened, 4 write or sync failed, 5 a close failed. A close failure overwrites an earlier 3 or
	 * 4.
	 */
	public static int xdbAdpAppendFileWrite(int FileID, byte[] buffer)
    {
        FileOutputStream file = null;
        DataOutputStream data = null;
        int nRtnStatus = 0;

        if(FileID > 0)
        {
        	String szFileName = xdbFileGetNameFromCallerID(FileID);
        	try
            {
            	// The true argument opens the file in append mode, so existing content is kept and
            	// new bytes go at its end.
            	file = new FileOutputStream(szFileName, true);
            	data = new DataOutputStream(file);
                synchronized (data) {
				    data.write(buffer);
			    }

                data.flush();
                // flush hands buffered bytes to the file stream; the descriptor sync then asks the
                // system to write them to the device.
                FileDescriptor fd = file.getFD();
                fd.sync();
            }
            catch(FileNotFoundException e)
            {
                XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
                nRtnStatus = XDB_FS_ERR_FILE_NOT_FOUND;
            }
            catch(IOException e)
            {
                XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
                nRtnStatus = XDB_FS_ERR_NO_MEM_READY;
            }
            finally
            {
                if (data != null)
                {
                    try
                    {
                        data.close();
                    }
                    catch (IOException e) 
                    {
                        XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
                        nRtnStatus = XDB_FS_FAIL;
                    }
                }

                if (file != null)
                {
                    try
                    {
                        file.close();
                    }
                    catch (IOException e) 
                    {
                        XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
                        nRtnStatus = XDB_FS_FAIL;
                    }
                }
            }
        }
        else
        {
            nRtnStatus = XDB_FS_ERR_BAD_PARAM;
        }
        return(nRtnStatus);
    }
    /*************************************************************************************************
     Function : xdbGetFileSize
     Description : get size of XDB binary
     input param : nFileId:file ID (int)
    *************************************************************************************************/
    public static int xdbGetFileSize(int FileID)
    {
        int nSize = 0;

        if(FileID > 0)
        {
        	String szFileName = xdbFileGetNameFromCallerID(FileID);
            try
	        {
	        	nSize = (int)dbadapter.xdbFileGetSize(szFileName);
	        }
	        catch (NullPointerException ex)
	        {
	        	XDMDebug.XDM_DEBUG_EXCEPTION(ex.toString());
	        }
        }
        else
        {
            nSize = -1;
        }
        return nSize;
    }


    /*************************************************************************************************
     Function : xdbDeleteFile
     Description : DM File Delete Function
     input param : XDM File ID (int)
    *************************************************************************************************/
    public static int xdbDeleteFile(int FileID)
    {
    	// Passes no name, so only FileID selects the file; a FileID of 0 or below returns 2.
    	return(xdbAdpFileDelete(null,FileID));
    }

    /**
     * Deletes by explicit path through the adapter's static call, bypassing the id naming rule.
     */
    public static boolean xdbDeleteFile(String szPath)
    {
    	return(XDBAdapter.xdbFileDelete(szPath));
    }

    /*************************************************************************************************
     Function : xdbFullRestAll
     Description : Resets the stored DM data and initializes it again
    *************************************************************************************************/
    public static void xdbFullRestAll()
    {
        //Reset FFS
        xdbFullResetFFS();
        //Reset Sql Database
        XDMDbSqlQuery.xdmDbFullReset();
        //Init Binary File Manager
        xdbInit();
        //FFS Init
        xdbDMffs_Init();
        //Init EXT
        XDMInitAdapter.xdmInitAdpEXTInit();

        // These steps run after the files and tables have been recreated. xdbInit had to come
        // earlier because it replaces the cached records and parameter tables that xdbDMffs_Init
        // uses to build the default rows.
        XTPAdapter.xtpAdpSetIsConnected(false);

        //Reset Internal Value
        XDMAgent.xdmAgentSetSyncMode(0);
        XDMAgent.xdmAgentTpSetRetryCount(0);
    }
    /**
     * Deletes each of the three .cfg files (ids 256, 257 and 258) that exists, and zeroes its
     * recorded size when the delete returns 0. A result of 0 from xdbAdpFileExists counts as
     * present. Needs XDMFileParam from xdbInit. Always returns TRUE, whatever was deleted.
     */
    public static Object xdbFullResetFFS()
    {
        int IndexLen = XDMFileParameter.FileMax.Index();

        for(int i = 0; i < IndexLen; i++)
        {
        	XDBFileParam pFileParam = XDMFileParam[i];
        	
	        if(xdbAdpFileExists(null,pFileParam.FileID) == XDB_FS_OK)
	        {
	        	if(xdbAdpFileDelete(null,pFileParam.FileID) == XDB_FS_OK)
	        	{
	                pFileParam.nSize = 0;
	        	}
	        }
        }
        return Boolean.TRUE;
    }

    /**
     * Creates the default row for each record whose row is missing and leaves existing rows
     * untouched, so it can run on every start. Notification records get no default row here.
     */
    public static void xdbDMffs_Init()
    {
        int AreaCodeTemp;
        int nCount;

        XDMDebug.XDM_DEBUG("xdbDMffs_Init");

        //dm accx node init
        AreaCodeTemp = NVMDMAccXNode;
        if(XDMDbSqlQuery.xdmDbExistsAccXListNodeRow(3) != true)
            xdbInitFfsFile(AreaCodeTemp, 0);

        // Server n (0..2) is checked as profile row n + 1 and created under table NVMDMInfo1 + n
        // with magic DMINFOMAGIC + n; n = 2 gives table 84 and magic 2357.
        for(nCount = 0; nCount < 3; nCount++)
        {
        	AreaCodeTemp = NVMDMInfo1 + nCount;
            if(XDMDbSqlQuery.xdmDbExistsProfileRow(nCount+1) != true)
                xdbInitFfsFile(AreaCodeTemp, DMINFOMAGIC + nCount);
        }

        //nvm profile list init
        AreaCodeTemp = NVMDMProfile;
        // An existing profile list is loaded into the cache instead, so later field writes on
        // codes 0..14 find it.
        if(XDMDbSqlQuery.xdmDbExistsProfileListRow(1) != true)
            xdbInitFfsFile(AreaCodeTemp, DMPROFILEMAGIC);
        else
        {
            xdbReadListInfo(XDM_PROFILE_LIST);
        }

        //Sim card IMSI Init
        AreaCodeTemp = NVMIMSIInfo;
        if(XDMDbSqlQuery.xdmDbExistsSimInfoRow(1) != true)
            xdbInitFfsFile(AreaCodeTemp, 0);

        //DM Resync Mode Init
        AreaCodeTemp = NVMResyncMode;
        if(XDMDbSqlQuery.xdmDbExistsResyncModeRow(1)!= true)
            xdbInitFfsFile(AreaCodeTemp, 0);

        //DM Agent Info Init
        AreaCodeTemp = NVMDMAgentInfo;
        if(XDMDbSqlQuery.xdmDbSqlAgentInfoExistsRow(1)!= true)
            xdbInitFfsFile(AreaCodeTemp, 0);
        //LAWMO Info Init
        AreaCodeTemp = NVMLawmoInfo;
        // LAWMO is recreated when any of its three rows (main, internal memory, external memory)
        // is missing.
        if( !(XLAWMODbSqlQuery.xlawmoDbSqlExistsRow(1) == true)
        		|| !(XLAWMODbSqlQuery.xlawmoDbSqlInternalMemExistsRow(1) == true)
        		|| !(XLAWMODbSqlQuery.xlawmoDbSqlExternalMemExistsRow(1) == true))
            xdbInitFfsFile(AreaCodeTemp, 0);
        
        //AMT Info Init
        AreaCodeTemp = NVMAMTInfo;
        // This parses as (!exists) == true, so it is true exactly when AMT row 1 is absent.
        if( !XAMTDbSqlQuery.xamtDbSqlExistsRow(1) == true)
            xdbInitFfsFile(AreaCodeTemp, 0);
       
    }

    /**
     * Derives a .cfg path from the id by adding 2400000, so FileID 256 becomes handle 2400256 and
     * file 2400256.cfg in the app data folder. Distinct ids always give distinct names.
     */
    public static String xdbFileGetNameFromCallerID(int FileID)
    {
    	long handle = 2400000 + FileID;
        String szFileName = String.format("%s/%d%s", "data/data/com.fenneren.dm/", handle, XDM_FFS_FILE_EXTENTION);
        return szFileName;
    }
    
    /**
     * Creates the file with pBuffer as its content; the result is always 0.
     */
    public static int xdbAdpAppFileCreate(int FileID,byte[] pBuffer)
    { 
        int nRtnStatus = 0;

        String szFileName = xdbFileGetNameFromCallerID(FileID);
        dbadapter.xdbFileCreateWrite(szFileName,  pBuffer);
        
        return (nRtnStatus);
    }
    
    /**
     * Checks by id when FileID is above 0, otherwise by szName. An empty name with no id returns 2
     * without calling the adapter; other results come from the adapter.
     */
    public static int xdbAdpFileExists(String szName,int FileID)
    {
        int eRet = -1;

        String szFileName = null;
        if(FileID > 0)
        {
            szFileName = xdbFileGetNameFromCallerID(FileID);
        }
        else
        {

            if(TextUtils.isEmpty(szName) == true)
            {
                eRet = XDB_FS_ERR_BAD_PARAM;
                return eRet;
            }
            else
            {
                szFileName = szName;
            }
        }
        eRet =dbadapter.xdbFileExists(szFileName);
        return (eRet);
    }
    
    /**
     * Picks the file the same way as xdbAdpFileExists: by id when FileID is above 0, else by
     * szName, with 2 for an empty name. An exception from the adapter is logged rather than
     * thrown.
     */
    public static int xdbAdpFileDelete(String szName,int FileID)
    {
        int eRet = 0;

        String szFileName = null;
        if(FileID > 0)
        {
            szFileName = xdbFileGetNameFromCallerID(FileID);
        }
        else
        {

            if(TextUtils.isEmpty(szName) == true)
            {
                XDMDebug.XDM_DEBUG_EXCEPTION("pszFileName is NULL");
                eRet = XDB_FS_ERR_BAD_PARAM;
                return eRet;
            }
            else
            {
                szFileName = szName;
            }
        }

        try
        {
            eRet = dbadapter.xdbFileRemove(szFileName);
        }
        catch(Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        return(eRet);
    }
    /**
     * Sums the sizes of all regular files under a folder, recursing into subfolders. A folder that
     * cannot be listed contributes 0. The first exception ends the scan and returns what was
     * summed so far, which a recursive caller then adds to its own total.
     */
    private static long xdbGetInternalFileSize(File TargetFolder) 
    {
    	XDMDebug.XDM_DEBUG("");
        long nTotalFileSize = 0;
        // listFiles returns null for a path that is not a folder or cannot be read, which the
        // check below turns into a total of 0.
        File[] ChildFile = TargetFolder.listFiles();
        int nSize = 0;

        if(ChildFile == null) 
        {
        	XDMDebug.XDM_DEBUG("can not get child list of " + TargetFolder.getPath());
            return nTotalFileSize;
        }

        nSize = ChildFile.length;
        XDMDebug.XDM_DEBUG(String.format("nfilenum of directory [%s] : %d ", TargetFolder.getPath(), nSize));

        if(nSize > 0) 
        {
            for(int i = 0;i < nSize; i++) 
            {
                try
                {
                	String szName = ChildFile[i].getName();
                    XDMDebug.XDM_DEBUG("File name : " + szName);

                    if(ChildFile[i].isFile() == true)
                    {
                    	XDMDebug.XDM_DEBUG(szName + " is file.");
                        nTotalFileSize+=dbadapter.xdbFileGetSize(ChildFile[i].getPath());
                    }
                    else 
                    {
                        nTotalFileSize+=xdbGetInternalFileSize(ChildFile[i]);
                    }
                }
                catch(Exception e)
                {
                    XDMDebug.XDM_DEBUG_EXCEPTION("fail to delete");
                    return nTotalFileSize;
                }
            }
        }

        XDMDebug.XDM_DEBUG("nTotalFileSize = " + nTotalFileSize);
        return nTotalFileSize;
    }

    /**
     * Works like xdbGetInternalFileSize but counts only children whose name is contained in the
     * text lost+found or recovery, such as a child named recovery or lost. Folders among them are
     * summed recursively.
     */
    public static long xdbCacheSpecificFileSize(File TargetFolder)
    {
    	XDMDebug.XDM_DEBUG("");
        long nTotalFileSize = 0;
        File[] ChildFile = TargetFolder.listFiles();

        int nSize = 0;

        if(ChildFile == null) 
        {
        	XDMDebug.XDM_DEBUG("can not get child list of " + TargetFolder.getPath());
            return nTotalFileSize;
        }

        nSize = ChildFile.length;
        XDMDebug.XDM_DEBUG(String.format("nfilenum of directory [%s] : %d ", TargetFolder.getPath(), nSize));

        if(nSize > 0) 
        {
            for(int i = 0;i < nSize; i++) 
            {
                try
                {
                	String szName = ChildFile[i].getName();

                    if(("lost+found".contains(szName) == true) || ("recovery".contains(szName) == true))
                    {
                        XDMDebug.XDM_DEBUG("File name : " + szName);

                        if(ChildFile[i].isFile() == true)
                        {
                        	XDMDebug.XDM_DEBUG(szName + " is file.");
                            nTotalFileSize+=dbadapter.xdbFileGetSize(ChildFile[i].getPath());
                        }
                        else 
                        {
                            nTotalFileSize+=xdbGetInternalFileSize(ChildFile[i]);
                        }
                    }
                }
                catch(Exception e)
                {
                    XDMDebug.XDM_DEBUG_EXCEPTION("fail to delete");
                    return nTotalFileSize;
                }
            }
        }

        XDMDebug.XDM_DEBUG("nTotalFileSize = " + nTotalFileSize);
        return nTotalFileSize;
    }

    /**
     * Reads nSize bytes starting at nOffset into pData through the adapter; returns false on any
     * exception.
     */
    public static boolean xdbReadFile(int FileID, int nOffset, int nSize, byte[] pData)
    {
        boolean bRet = false;

        try 
        {
        	String szFileName = xdbFileGetNameFromCallerID(FileID);
            bRet = dbadapter.xdbFileRead(szFileName, pData, nOffset, nSize);
        } 
        catch (Exception e) 
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return bRet;
    }

    /**
     * Same as xdbReadFile, but through the adapter's offset read.
     */
    public static boolean xdbOffsetReadFile(int FileID, int nOffset, int nSize, byte[] pData)
    {
        boolean bRet = false;

        try 
        {
            String szFileName = xdbFileGetNameFromCallerID(FileID);
            bRet = dbadapter.xdbFileReadOffset(szFileName, pData, nOffset, nSize);
        } 
        catch (Exception e) 
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return bRet;
    }

    /**
     * Returns a new buffer of nSize bytes. If the read fails, the buffer is still returned, filled
     * with zeros. A negative nSize throws NegativeArraySizeException before the try.
     */
    public static Object xdbReadFile(int FileID, int nOffset, int nSize)
    {
        byte[] input = new byte[nSize];
        try 
        {
            String szFileName = xdbFileGetNameFromCallerID(FileID);
            dbadapter.xdbFileRead(szFileName, input, nOffset, nSize);
        } 
        catch (Exception e) 
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return input;   
    }

	/**
	 * Writes nSize bytes of pData to the file named from FileID.
	 */
	public static boolean xdbWriteFile(int FileID, int nSize, Object pData) 
	{
		return(XDBAdapter.xdbFileWrite(xdbFileGetNameFromCallerID(FileID), nSize, pData));
	}

    /**
     * Instance method: a linear search of the three file slots that returns null when no slot has
     * that id.
     */
    public XDBFileParam xdbGetXDMFileParamFileID(int FileID)
    {
        int IndexLen = XDMFileParameter.FileMax.Index();
        for(int i = 0; i < IndexLen; i++)
        {
        	if(XDMFileParam[i].FileID == FileID)
        		return XDMFileParam[i];
        }
        return null;
    }
    

    /**
     * These getters expose the fixed file ids: 257 for object data, 256 for tree info and 258 for
     * TNDS.
     */
    public static int xdbGetFileIdObjectData()
    {
        return XDMFileParameter.FileObjectData.FileId();
    }

    public static int xdbGetFileIdObjectTreeInfo()
    {
        return XDMFileParameter.FileObjectTreeInfo.FileId();
    }

    public static int xdbGetFileIdTNDS()
    {
        return XDMFileParameter.FileTndsXmlData.FileId();
    }

    /**
     * Reads code 2 and parses its text. A null read becomes the text null, fails to parse and
     * yields 0, so 0 stands both for slot 0 and for a missing list.
     */
    public static int xdbGetProfileIndex()
    {
        int nIdx = 0;
        try
        {
            nIdx = Integer.valueOf(String.valueOf(xdbRead(E2P_XDM_PROFILE_INDEX)));
        } catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return nIdx;
    }

    /**
     * Writes code 2, which persists the whole cached profile list with the new active slot. Later
     * DM info reads and writes then use table NVMDMInfo1 + idx.
     */
    public static void xdbSetProfileIndex(int idx)
    {	
        try {
        	xdbWrite(E2P_XDM_PROFILE_INDEX, String.valueOf(idx));
        } catch (Exception e) {
        	XDMDebug.XDM_DEBUG_EXCEPTION(String.format("unable to write index\n%s", e.toString()));
        }

        XDMDebug.XDM_DEBUG("Set Profile Index : " + idx);
    }
    /**
     * Auth type of the active profile (code 68), or 0 when it cannot be read.
     */
    public static int xdbGetAuthType()
    {
    	int authType = 0;
        try
        {
            authType = Integer.valueOf(String.valueOf(xdbRead(E2P_XDM_AUTHTYPE)));
        }
        catch (Exception e)
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return authType;
    }

    /**
     * Server auth type of the active profile (code 69), or 0 when it cannot be read.
     */
    public static int xdbGetServerAuthType()
    {
    	int authType = 0;
        try
        {
            authType = Integer.valueOf(String.valueOf(xdbRead(E2P_XDM_SERVER_AUTHTYPE)));
        }
        catch (Exception e)
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return authType;
    }

    /**
     * Stored as text and parsed back to an int by xdbWrite; the cached DM info record must already
     * be loaded.
     */
    public static void xdbSetAuthType(int authType)
    {
    	try
        {
    		xdbWrite(E2P_XDM_AUTHTYPE, String.valueOf(authType));
        }
        catch (Exception e)
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    public static void xdbSetServerAuthType(int authType)
    {
    	try
        {
    		xdbWrite(E2P_XDM_SERVER_AUTHTYPE, String.valueOf(authType));
        }
        catch (Exception e)
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Code 74 parses the text, so true is stored only when bChanged is true.
     */
    public static void xdbSetChangedProtocol(boolean bChanged)
    {
        XDMDebug.XDM_DEBUG_PRIVATE("xdbSetChangedProtocol : " + bChanged);

        try
        {
        	xdbWrite(E2P_XDM_CHANGED_PROTOCOL, String.valueOf(bChanged));
        }
        catch (Exception e)
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
    
    /**
     * Boolean.valueOf yields false for anything but the text true, including a null read.
     */
    public static boolean xdbGetChangedProtocol()
    {
        boolean bChanged = false;
    	try
    	{
    		bChanged = Boolean.valueOf(String.valueOf(xdbRead(E2P_XDM_CHANGED_PROTOCOL))); 
    	}
    	catch (Exception e)
    	{
    		XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
    	}
    	return bChanged;  
    }
    
    /**
     * Returns the active DM info record. The new object is replaced by xdbRead's result, so the
     * caller gets null when the record is missing.
     */
    public static XDBProfileInfo xdbGetProfileInfo()
    {
    	XDBProfileInfo ptProfileInfo = new XDBProfileInfo();
    	try
    	{
    		ptProfileInfo = (XDBProfileInfo) xdbRead(E2P_XDM_INFO);
    	}
    	catch (Exception e)
    	{
    		XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
    	}
    	return ptProfileInfo;
    }
    
    /**
     * Writes the whole record through code 50 to the row of the profile selected on screen, or
     * otherwise the active profile.
     */
    public static boolean xdbSetProfileInfo(XDBProfileInfo ptProfileInfo)
    {
    	boolean nRet = false;
    	try
    	{
    		xdbWrite(E2P_XDM_INFO, ptProfileInfo);
    	}
    	catch (Exception e)
    	{
    		XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
    	}
    	return nRet;
    }

    /**
     * Writes to row RowId (0..2) regardless of the active profile.
     */
    public static boolean xdbSetProfileInfo(XDBProfileInfo ptProfileInfo, int RowId)
    {
    	boolean nRet = false;
    	try
    	{
    		xdbWrite(E2P_XDM_INFO, RowId, ptProfileInfo);
    	}
    	catch (Exception e)
    	{
    		XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
    	}
    	return nRet;
    }
    
    /**
     * The default server1 survives only if xdbRead throws; a null result is returned as null.
     */
    public static String xdbGetProfileName()
    {	
    	String szProfileName = "server1";
    	
        try
	    {
        	szProfileName = (String) xdbRead(E2P_XDM_INFO_PROFILENAME);
	    }
	    catch(Exception e)
	    {
	    	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
	    }

		return szProfileName;
	}
    
    /**
     * nIdx 0..2 selects the name slot; other values are mapped as described at
     * xdb_E2P_XDM_PROFILENAME.
     */
    public static void xdbSetProfileName(int nIdx, String szProflieName)
    {
        try
        {
        	 xdbWrite(xdb_E2P_XDM_PROFILENAME(nIdx), szProflieName);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Returns AccX list entry nIndex (0..2) after reloading the list.
     */
    public static Object xdbGetDMXNodeInfo(int nIndex)
    {
    	Object ptAccXNodeInfo = null;
        try
        {
            ptAccXNodeInfo = xdbRead(xdb_E2P_XDM_ACCXNODE_INFO(nIndex));
        }
        catch (Exception e)
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return ptAccXNodeInfo;
    }
    
    /**
     * Replaces one AccX entry and rewrites the whole AccX list; the AccX list must already be
     * cached.
     */
    public static void xdbSetDMXNodeInfo(int nIndex, Object ptAccXNodeInfo)
    {
    	try
    	{
    		xdbWrite(xdb_E2P_XDM_ACCXNODE_INFO(nIndex), ptAccXNodeInfo);
    	}
    	catch (Exception e)
    	{
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
    	}
    }
    
    /**
     * Reads code 150; the cast unboxes the stored Boolean, and the result is false when nothing is
     * stored.
     */
    public static boolean xdbGetNonceResync()
    {
        boolean bResync = false;
        try
        {
        	Object oStatus = xdbRead(E2P_XDM_RESYNC_MODE);
        	if(oStatus != null)
        		bResync = (boolean) oStatus;
            XDMDebug.XDM_DEBUG("ResyncMode is" + String.valueOf(bResync));
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return bResync;
    }
    
    public static void xdbSetNonceResync(int bResyncMode)
    {
    	try
    	{
    		// stored as a boolean flag: any non-zero mode enables resync
    		xdbWrite(E2P_XDM_RESYNC_MODE, String.valueOf(bResyncMode != 0));
    	}
    	catch (Exception e)
    	{
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
    	}
    }

    /**
     * Code 7 stores the name in the profile list record.
     */
    public static void xdbSetNetworkProflieName( String szProflieName)
    {
        try
        {
        	xdbWrite(E2P_XDM_NETWORKCONNNAME, szProflieName);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Returns the whole profile list (code 6), or null when it is absent. The argument is returned
     * only if xdbRead throws.
     */
    public static Object xdbGetProflieList(Object ptProflieList)
    {
        try
        {
        	ptProflieList = xdbRead(E2P_XDM_PROFILE);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return ptProflieList;
    }

    /**
     * Replaces the cached profile list with ptProflieList and persists it.
     */
    public static void xdbSetProflieList(Object ptProflieList)
    {
        try
        {
        	xdbWrite(E2P_XDM_PROFILE, ptProflieList);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
    
    /**
     * Like xdbGetProfileIndex, but unboxes the Integer directly; a non-Integer result is caught
     * and gives 0.
     */
    public static int xdbGetProflieIdx()
    {
        int nIdx = 0;
        try
        {
            Object oStatus = xdbRead(E2P_XDM_PROFILE_INDEX);
            if(oStatus != null)
            	nIdx = (int) oStatus;
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return nIdx;
    }

    /**
     * This setter and the address, port and protocol setters below change one field of the cached
     * active DM info record and rewrite the whole record, so they rely on an earlier read having
     * cached it.
     */
    public static void xdbSetServerUrl(String szServerUrl)
    {
    	try
        {
    		xdbWrite(E2P_XDM_SERVERURL, szServerUrl);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
    
    public static void xdbSetServerAddress(String szAddress)
    {
    	try
        {
    		 xdbWrite(E2P_XDM_SERVERIP, szAddress);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

	/**
	 * The port is passed as text and parsed back to an int in xdbWrite.
	 */
	public static void xdbSetServerPort(int nPort)
    {	
    	try
        {
    		 xdbWrite(E2P_XDM_SERVERPORT, String.valueOf(nPort));
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
	
	public static void xdbSetServerProtocol(String szProtocol)
	{
        try
        {
        	 xdbWrite(E2P_XDM_PROTOCOL, szProtocol);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
	}
	
	public static String xdbGetProtocol()
	{
		String szProtocol = "";
        try
        {
        	szProtocol = (String)xdbRead(E2P_XDM_PROTOCOL);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return szProtocol;		
	}

	/**
	 * Code 8 stores the session id in the profile list, not in the DM info record.
	 */
	public static void xdbSetNotiSessionID(String szSessionID)
    {
    	try
        {
    		xdbWrite(E2P_XDM_SESSIONID, szSessionID);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    public static String xdbGetNotiSessionID()
    {
        String szSessionId = "";
        try
        {
            szSessionId = (String)xdbRead(E2P_XDM_SESSIONID);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        return szSessionId;
    }

    public static void xdbSetServerNonce(String szNonce)
    {
        try
        {
        	xdbWrite(E2P_XDM_SERVER_NONCE, szNonce);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * An empty or null nonce is ignored, so the stored client nonce keeps its previous value.
     */
    public static void xdbSetClientNonce(String szNonce)
    {		
    	if(TextUtils.isEmpty(szNonce) == false)
    	{
	        try
	        {
	        	xdbWrite(E2P_XDM_CLIENT_NONCE, szNonce);
	        }
	        catch (Exception e)
	        {
	            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
	        }
    	} 
    }

    /**
     * This getter and the following string getters reload the active DM info record and return one
     * field. The empty default is kept only when the read throws; a missing record returns null.
     */
    public static String xdbGetServerUrl()
    {
    	String szServerUrl = "";
    	try
        {
    		szServerUrl = (String) xdbRead(E2P_XDM_SERVERURL);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }		
    	return szServerUrl;
    }

    public static String xdbGetServerAddress()
    {
    	String szServerIP = "";
    	try
        {
    		szServerIP = (String) xdbRead(E2P_XDM_SERVERIP);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }		
    	return szServerIP;
    }

    public static String xdbGetAppID()
    {
    	String szAppID = "";
    	try
        {
    		 szAppID = (String)xdbRead(E2P_XDM_APPID);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return szAppID;
    }

	public static String xdbGetAuthLevel()
	{
		String szAuthLevel = "";
        try
        {
        	szAuthLevel = (String) xdbRead(E2P_XDM_AUTHLEVEL);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }		
		return szAuthLevel;
	}

	public static String xdbGetServerAuthLevel()
	{
		String szAuthLevel = "";
        try
        {
        	szAuthLevel = (String) xdbRead(E2P_XDM_SERVERAUTHLEVEL);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
		return szAuthLevel;
	}
	
	public static String xdbGetPrefConRef()
	{
		String szPrefConRef = "";
        try
        {
        	szPrefConRef = (String) xdbRead(E2P_XDM_PREFCONREF);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return szPrefConRef;
	}

	public static String xdbGetServerID()
	{
		String szSeverid = "";
		try
        {
			szSeverid = (String)xdbRead(E2P_XDM_SERVERID);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }		
		return szSeverid;
	}

	public static String xdbGetUsername()
	{
		String szUserName = "";
        try
        {
        	szUserName = (String)xdbRead(E2P_XDM_USERNAME);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
		return szUserName;
	}

	public static String xdbGetClientPassword()
	{
		String szClientPassword = "";
        try
        {
        	szClientPassword = (String)xdbRead(E2P_XDM_PASSWORD);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return szClientPassword;
	}

	public static String xdbGetServerPassword()
	{
		String szServerPassword = "";
        try
        {
        	szServerPassword = (String)xdbRead(E2P_XDM_SERVERPASSWORD);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return szServerPassword;		
	}
	
	public static String xdbGetServerNonce()
	{
		String szNonce = "";
        try
        {
        	szNonce = (String)xdbRead(E2P_XDM_SERVER_NONCE);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return szNonce;
	}

	public static String xdbGetClientNonce()
	{
		String szNonce = "";
        try
        {
        	szNonce = (String)xdbRead(E2P_XDM_CLIENT_NONCE);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return szNonce;
	}

	/**
	 * The port is parsed from the field's text; 0 when the read fails or returns null.
	 */
	public static int xdbGetServerPort()
	{
		int port = 0;
        try
        {
        	port =  Integer.valueOf(String.valueOf(xdbRead(E2P_XDM_SERVERPORT)));
        }
        catch (Exception e)
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return port;
	}

	/**
	 * Event stored in the profile list (code 10); 0 when no list is stored.
	 */
	public static int xdbGetNotiEvent()
	{
        int nEvent = 0;
        try
        {
            Object oStatus = xdbRead(E2P_XDM_PROFILE_INDEX_NOTI_EVT);
            if(oStatus != null)
            	nEvent = (int)oStatus;
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return nEvent;
		
	}

	public static void xdbSetNotiEvent(int nEvent)
	{
        try
        {
            xdbWrite(E2P_XDM_PROFILE_INDEX_NOTI_EVT, String.valueOf(nEvent));
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
		
	}
	
	/**
	 * Code 7 returns the network connection name kept in the profile list.
	 */
	public static String xdbGetNetworkConnName()
	{
		String szNetConnName = "";
        try
        {
        	szNetConnName = (String)xdbRead(E2P_XDM_NETWORKCONNNAME);
        	XDMDebug.XDM_DEBUG_PRIVATE("NetConnName is " + szNetConnName);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return szNetConnName;
	}
	
	/**
	 * Reads code 72, which reloads the connection reference from network row into the cached DM
	 * info record. That record must be cached; otherwise the NullPointerException is caught here
	 * and null is returned.
	 */
	public static XDBInfoConRef xdbGetConRef()
    {
		XDBInfoConRef ptConRef = null;
        try
        {
            ptConRef = (XDBInfoConRef)xdbRead(E2P_XDM_INFO_CONREF);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
		return ptConRef;
    }
	
	/**
	 * Code 72 updates or inserts the network row and, when the network screen flagged an update,
	 * also pushes the values into the UI network info.
	 */
	public static void xdbSetConRef(XDBInfoConRef ptConRef)
    {
        try
        {
            xdbWrite(E2P_XDM_INFO_CONREF, ptConRef);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Connection backup held in the active DM info record (code 73).
     */
    public static XDBNetConProfileBackup xdbGetConBack()
    {
        XDBNetConProfileBackup ptConBack = null;
        try
        {
            ptConBack = (XDBNetConProfileBackup)xdbRead(E2P_XDM_INFO_CON_BACKUP);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return ptConBack;
    }

    public static void xdbSetConBack(XDBNetConProfileBackup ptConBack)
    {
        try
        {
            xdbWrite(E2P_XDM_INFO_CON_BACKUP ,ptConBack);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
	
	/**
	 * Same field as xdbSetNetworkProflieName (code 7).
	 */
	public static void xdbSetNetworkName(String szName)
	{
        try
        {
        	xdbWrite(E2P_XDM_NETWORKCONNNAME, szName);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
	}

	/**
	 * The index is passed as text and stored as an int parsed from it.
	 */
	public static void xdbSetNetworkIdx(int nIdx)
	{
        try
        {
        	xdbWrite(E2P_XDM_NETWORKCONNINDEX, String.valueOf(nIdx));
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }		
	}
	
	public static String xdbGetNetworkIdx()
	{
		String szIdx = "";
        try
        {
        	Object oIdx = xdbRead(E2P_XDM_NETWORKCONNINDEX);
        	if(oIdx != null)
        		szIdx = String.valueOf(oIdx);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }	
        return szIdx;
	}
	
	/**
	 * Resume state saved in the profile list (code 11).
	 */
	public static XDBSessionSaveInfo xdbGetNofiInfo()
	{
		XDBSessionSaveInfo ptNofiInfo = null;
        try
        {
        	ptNofiInfo = (XDBSessionSaveInfo)xdbRead(E2P_XDM_NOTI_SAVED_INFO);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return ptNofiInfo;
	}

	/**
	 * True when at least one of the three profile names is non-empty; false when the list is
	 * missing or all names are empty.
	 */
	public static boolean xdbCheckProfileListExist()
	{
        boolean bReturn = false;
        int nIdx;
        XDBProflieListInfo pDMProfile = new XDBProflieListInfo();
        XDBProflieListInfo pDMProfile1 = null;

        pDMProfile1 = (XDBProflieListInfo)xdbGetProflieList(pDMProfile);

        if(pDMProfile1 == null)
            return bReturn;
        
        for(nIdx=0; nIdx < 3; nIdx++)
        {
            if(TextUtils.isEmpty(pDMProfile1.ProfileName[nIdx]) == false)
            {
                bReturn = true;
                break;
            }
        }
        return bReturn;
	}
	
	
	/**
	 * Makes the profile whose ServerID equals the input active. The current slot is returned
	 * unchanged when the input is empty or already matches the active server. Otherwise it scans
	 * tables NVMDMInfo1..3 and activates the first match through xdbSetProfileIndex, which
	 * persists the choice. With no match, the previous slot is returned and nothing is written.
	 */
	public static int xdbSetActiveProfileIndexByServerID(String szInputServerId)
	{
        XDBProfileInfo dmInfo;
        int nProfileIdx = xdbGetProflieIdx();
        String szServerId;

        if(TextUtils.isEmpty(szInputServerId) != false)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION("ServerID is NULL");
            return nProfileIdx;
        }
        else
        {
            szServerId = xdbGetServerID();
            if(szInputServerId.equals(szServerId) != false)
            {
                return nProfileIdx;
            }
        }

        for(int i = 0; i < 3; i++)
        {
        	dmInfo = (XDBProfileInfo) XDMDbSqlQuery.xdmDbSqlRead(NVMDMInfo1 + i);
	    	
	    	if(dmInfo != null && dmInfo.ServerID.equals(szInputServerId) != false)
	    	{
	    		xdbSetProfileIndex(i);
	    		nProfileIdx = i;
	    		break;
	    	}
	    }
	    return nProfileIdx;
	}
	
	
	/**
	 * Runs the same search without changing the active profile: true when the input matches the
	 * active server id or any of the three stored records.
	 */
	public static boolean xdbCheckActiveProfileIndexByServerID(String szInputServerId)
    {
        XDBProfileInfo dmInfo;
        boolean bActiveProfile = false;
        String szServerId;

        if(TextUtils.isEmpty(szInputServerId) != false)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION("ServerID is NULL");
            return bActiveProfile;
        }
        else
        {
            szServerId = xdbGetServerID();
            if(szInputServerId.equals(szServerId) != false)
            {
                return true;
            }
        }

        for(int i = 0; i < 3; i++)
        {
        	dmInfo = (XDBProfileInfo) XDMDbSqlQuery.xdmDbSqlRead(NVMDMInfo1 + i);
	    	
	    	if(dmInfo != null && dmInfo.ServerID.equals(szInputServerId) != false)
	    	{
	    		bActiveProfile = true;
	    		break;
	    	}
	    }
	    return bActiveProfile;
    }
	
	
	/**
	 * Stores a new resume-state object in the profile list (code 11). The result is false only
	 * when the write throws, for example when the profile list is not cached.
	 */
	public static boolean xdbSetSessionSaveStatus(int nState,int nNotiUiEvent,int nNotiRetryCount)
	{
        XDBSessionSaveInfo pSessionSave = new XDBSessionSaveInfo();
        boolean bResult = false;
        XDMDebug.XDM_DEBUG("");
        bResult=true;
        XDMDebug.XDM_DEBUG("nSessionSaveState ["+String.valueOf(nState)+"], nNotiUiEvent ["+String.valueOf(nNotiUiEvent)+"], nNotiRetrycount ["+String.valueOf(nNotiRetryCount)+"]");
        pSessionSave.nSessionSaveState = nState;
        pSessionSave.nNotiUiEvent = nNotiUiEvent;
        pSessionSave.nNotiRetryCount = nNotiRetryCount;
        
        try
        {
            xdbWrite(E2P_XDM_NOTI_SAVED_INFO, pSessionSave);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
            bResult = false;
        }

        XDMDebug.XDM_DEBUG("return value :" + String.valueOf(bResult));    
        return bResult;
	}
	
	/**
	 * Returns null, after logging, when no resume state is stored.
	 */
	public static XDBSessionSaveInfo xdbGetSessionSaveStatus()
    {
        XDBSessionSaveInfo pSessionSaveInfo = new XDBSessionSaveInfo();

        try
        {
            pSessionSaveInfo = (XDBSessionSaveInfo)xdbRead(E2P_XDM_NOTI_SAVED_INFO);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }


        if(pSessionSaveInfo == null)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION("Read Error");
            pSessionSaveInfo = null;
        }
        else
        {
            XDMDebug.XDM_DEBUG("nSessionSaveState ["+ String.valueOf(pSessionSaveInfo.nSessionSaveState)+"], nNotiUiEvent ["+String.valueOf(pSessionSaveInfo.nNotiUiEvent) +"]");
        }
        return pSessionSaveInfo;
    }

    /**
     * Stores nMode as the resync mode (code 12); the result is always true.
     */
    public static Boolean xdbSetNotiReSyncMode(int nMode)
    {
        boolean bEnable = true; 
    	try
        {
        	xdbWrite(E2P_XDM_NOTI_NOTI_RESYNC_MODE, String.valueOf(nMode));
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        return bEnable;		
    }
    
    public static void xdbSetNotiReSyncMode(boolean nMode)
    {
    	try
        {
    		// the resync mode is stored as an integer
    		xdbWrite(E2P_XDM_NOTI_NOTI_RESYNC_MODE, String.valueOf(nMode ? 1 : 0));
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
    
    /**
     * Reads code 12 as an Integer; 0 when nothing is stored.
     */
    public static int xdbGetNotiReSyncMode()
    {
        int nMode = 0;
        try
        {
            Object oStatus = xdbRead(E2P_XDM_NOTI_NOTI_RESYNC_MODE);
            if(oStatus != null)
            	nMode = (int)oStatus;
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        return nMode;
    }

    /**
     * Copies the saved original server URL, address, port and protocol over the active profile's
     * current values and clears the changed-protocol flag. xdbGetProfileInfo caches the record
     * that the following setters edit. Each setter rewrites the whole row, so five updates are
     * made.
     */
    public static void xdbSetBackUpServerUrl()
    {		
    	XDMDebug.XDM_DEBUG("");
        XDBProfileInfo pNvInfo = xdbGetProfileInfo();
        if(pNvInfo == null)
        {
        	XDMDebug.XDM_DEBUG("pNvInfo is NULL");
        }
        else
        {
        	xdbSetServerUrl(pNvInfo.ServerUrl_Org);
        	xdbSetServerAddress(pNvInfo.ServerIP_Org);
        	xdbSetServerPort(pNvInfo.ServerPort_Org);
        	xdbSetServerProtocol(pNvInfo.Protocol_Org);

        	xdbSetChangedProtocol(false);
        }
    }
    
    /**
     * Returns the SIM record (code 120), or null when none is stored.
     */
    public static XDBSimInfo xdbGetSimIMSI()
    {
    	XDBSimInfo pIMSI = null;
    	try
        {
    		pIMSI = (XDBSimInfo)xdbRead(E2P_SYNCML_SIM_IMSI);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }		
    	return pIMSI;    	
    }
    
    /**
     * A null record is logged and nothing is written.
     */
    public static void xdbSetSimIMSI(XDBSimInfo pIMSI)
    {
    	if(pIMSI==null)
        {
        	XDMDebug.XDM_DEBUG_EXCEPTION("pIMSI is NULL");
        }
        else
        {
        	try
        	{
        		xdbWrite(E2P_SYNCML_SIM_IMSI, pIMSI);
        	}
        	catch (Exception e)
        	{
                XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        	}
        }
    }
    
    
    /**
     * Builds a digest over a notification body for the server named by szServerID. It first makes
     * that server's profile active, which persists the change when it differs, then reads its
     * server id, password and nonce. The stored nonce is base64 text, decoded to bytes before
     * XDMAuth computes the digest with nAuthType. Returns null when the server id or nonce is
     * empty, or when decoding fails.
     */
    public static String xdbGetNotiDigest(String szServerID, int nAuthType, byte[] pPacketBody, int nBodyLen)
    {	
    	String szDigest = null;
    	String szServerNonce = "";
        String szServerId = "";
        String szServerPwd = "";
        
        if((TextUtils.isEmpty(szServerID)) != false)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION("pServerID is NULL");
            return szDigest;
        }

        // nActive is only logged; what matters is that the reads below now use the selected
        // profile.
        int nActive = xdbSetActiveProfileIndexByServerID(szServerID);
        
        try
   	    {
        	szServerId = xdbGetServerID();
        	szServerPwd = xdbGetServerPassword();
        	szServerNonce = xdbGetServerNonce();
   	    }
   	    catch(Exception e)
   	    {
   	    	XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
   	    }

        if(TextUtils.isEmpty(szServerNonce) != false)
        {
            return szDigest;
        }
    
        XDMDebug.XDM_DEBUG_PRIVATE("nActive = " + nActive);
        XDMDebug.XDM_DEBUG_PRIVATE("szServerNonce = " + szServerNonce);
        
		// The digest uses the decoded nonce bytes and their count, not the base64 text.
		byte[] pNonce = XDMBase64.xdmBase64Decode(szServerNonce.getBytes());
		if (pNonce != null) {
			int nNonceLen = pNonce.length;
			szDigest = XDMAuth.xdmAuthMakeDigest(nAuthType, szServerId, szServerPwd, pNonce, nNonceLen, pPacketBody,
					nBodyLen);
		}
		return szDigest;
    }

	// Resets the kept UIC result status.
	public static void xdbClearUicResultKeepFlag()
	{
	    // Needs tUicResultKeep to exist in the cached profile list; otherwise the
	    // NullPointerException is caught and logged.
	    int eUIcKeepFlag = 0;
        try
        {
        	xdbWrite(E2P_XDM_UIC_RESULT_KEEP_FLAG, String.valueOf(eUIcKeepFlag));
        }
    	catch (Exception e)
    	{
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
    	}
	}
	/**
	 * Passes an Integer, which code 111 casts directly, and then the whole agent record is
	 * updated.
	 */
	public static void xdbSetDmAgentType(int nAgentType)
	{
		XDMDebug.XDM_DEBUG("AgentType=" + nAgentType);
		try
        {
        	xdbWrite(E2P_XDM_AGENT_INFO_AGENT_TYPE, nAgentType);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

	}
	/**
	 * Reads code 111 as an Integer; 0 when no agent record is stored.
	 */
	public static int xdbGetDmAgentType()
    {
		int nRet = 0;
            
        try
        {
            Object oStatus = xdbRead(E2P_XDM_AGENT_INFO_AGENT_TYPE);
            if(oStatus != null)
            	nRet = (int)oStatus;
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        return nRet;
    }
	/**
	 * Points profile row 0 (table NVMDMInfo1), not necessarily the active profile, at szServerURL.
	 * Nothing is written when the URL equals the stored one. Otherwise the parsed URL fills the
	 * current address fields, the same URL is parsed again into the *_Org copies, the
	 * changed-protocol flag is cleared and the record is saved to row 0.
	 */
	public static void xdbChangeLawmoServerInfo(String szServerURL)
    {
        XDBProfileInfo pProfileInfo;
        XDBUrlInfo xdbURLParser;
        if(TextUtils.isEmpty(szServerURL))
        {
            XDMDebug.XDM_DEBUG_EXCEPTION("serverURL is null. return");
        }
        else
        {
            pProfileInfo = (XDBProfileInfo)XDMDbSqlQuery.xdmDbSqlRead(NVMDMInfo1);

            // compareTo is exact and case-sensitive, so any textual difference counts as a change.
            if(szServerURL.compareTo(pProfileInfo.ServerUrl) != 0)
            {
                xdbURLParser = XTPHttpUtil.xtpURLParser(szServerURL);

                pProfileInfo.ServerUrl = xdbURLParser.pURL;
                pProfileInfo.ServerIP = xdbURLParser.pAddress;
                pProfileInfo.Path = xdbURLParser.pPath;
                pProfileInfo.ServerPort = xdbURLParser.nPort;
                pProfileInfo.Protocol = xdbURLParser.pProtocol;

                pProfileInfo.ServerUrl_Org = pProfileInfo.ServerUrl;

                xdbURLParser = XTPHttpUtil.xtpURLParser(pProfileInfo.ServerUrl_Org);

                pProfileInfo.ServerUrl_Org = xdbURLParser.pURL;
                pProfileInfo.ServerIP_Org = xdbURLParser.pAddress;
                pProfileInfo.Path_Org = xdbURLParser.pPath;
                pProfileInfo.ServerPort_Org = xdbURLParser.nPort;
                pProfileInfo.Protocol_Org = xdbURLParser.pProtocol;				
            
                pProfileInfo.bChangedProtocol = false;
            	xdbSetProfileInfo(pProfileInfo, 0);
            	XDMDebug.XDM_DEBUG("Changed Lawmo ServerInfo");
            }
            else
            {
            	XDMDebug.XDM_DEBUG("Not Changed Lawmo ServerInfo");
            }
        }
    }
	
	/**
	 * Reads the integer system setting named szUrl, defaulting to 0. Only the value 1 gives true;
	 * a failed read also gives false.
	 */
	public static boolean xdbGetSettingContentProviderDB(String szUrl)
	{
		int nCheck = 0;
    	boolean bCheck = true;
    	
		try
		{
			nCheck = Settings.System.getInt(XDMApplication.xdmGetContext().getContentResolver(), szUrl, 0);
		}
		catch(Exception e) 
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		
		if (nCheck != 1)
			bCheck = false;
		
		return bCheck;
	}
	
	/**
	 * Stores 1 for true and 0 for false; errors are only logged.
	 */
	public static void xdbSetSettingContentProviderDB(String szUrl, boolean bCheck)
	{
		int nCheck;
		
		if (bCheck)
			nCheck = 1;
		else
			nCheck = 0;
		
		try {
			Settings.System.putInt(XDMApplication.xdmGetContext().getContentResolver(), szUrl, nCheck);
		} catch (Exception e) 
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/**
	 * Reads the remote_control setting under the same rule: values other than 1, including the
	 * default 0 and a failed read, mean disabled.
	 */
	public static boolean xdbGetSettingRemoteControlEnabled()
	{
		int state = 0;
    	boolean bMTEnable;
    	try
        {
    		state = Settings.System.getInt(XDMApplication.xdmGetContext().getContentResolver(),"remote_control", 0);
        }
        catch (Exception e)
        {
            XDMDebug.XDM_DEBUG("Read Fail Remote Control");
        }

    	switch(state)
    	{
    		case 0: /* fall-through */
    		default:
    			bMTEnable = false;
    			break;
    		case 1:
    			bMTEnable = true;
    			break;
    	} 
    	
        XDMDebug.XDM_DEBUG("Remote Control Status = " + bMTEnable);
        return bMTEnable;
	}

}
