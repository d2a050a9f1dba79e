/*
 * Defines the integer keys for the persistent settings store, grouped into numbered blocks for
 * profile, server info, account nodes, agent, SIM, resync, LAWMO, notification and tracking data.
 * It also defines file status codes, open mode flags and seek origins. Each block has an _IDX base
 * and members at fixed offsets from it, plus a _MAX that is one past the last member, so a block
 * spans base up to but not including MAX. The blocks do not overlap, so a single key identifies
 * both its block and its field.
 */
package com.fenneren.dm.interfaces;

public interface XDBInterface {
	//Index for Profile 
	public static final int E2P_XDM_PROFILE_IDX						= 0;
	/**
	 * In this block MAGIC shares the value 0 with the base itself.
	 */
	public static final int E2P_XDM_PROFILE_MAGIC					= (E2P_XDM_PROFILE_IDX + 0);
	public static final int E2P_XDM_PROXY_PROFILE_INDEX				= (E2P_XDM_PROFILE_IDX + 1);
	public static final int E2P_XDM_PROFILE_INDEX					= (E2P_XDM_PROFILE_IDX + 2);
	/**
	 * The three profile name slots are 3, 4 and 5, so slot n (1 to 3) is E2P_XDM_PROFILENAME1 + n
	 * - 1.
	 */
	public static final int E2P_XDM_PROFILENAME1					= (E2P_XDM_PROFILE_IDX + 3);
	public static final int E2P_XDM_PROFILENAME2					= (E2P_XDM_PROFILE_IDX + 4);
	public static final int E2P_XDM_PROFILENAME3					= (E2P_XDM_PROFILE_IDX + 5);
	public static final int E2P_XDM_PROFILE							= (E2P_XDM_PROFILE_IDX + 6);
	public static final int E2P_XDM_NETWORKCONNNAME					= (E2P_XDM_PROFILE_IDX + 7);
	public static final int E2P_XDM_SESSIONID					    = (E2P_XDM_PROFILE_IDX + 8);
	public static final int E2P_XDM_DESTORY_NOTIFICATION		   	= (E2P_XDM_PROFILE_IDX + 9);	
	public static final int E2P_XDM_PROFILE_INDEX_NOTI_EVT		  	= (E2P_XDM_PROFILE_IDX + 10);
	public static final int E2P_XDM_NOTI_SAVED_INFO		            = (E2P_XDM_PROFILE_IDX+11);
	public static final int E2P_XDM_NOTI_NOTI_RESYNC_MODE		    = (E2P_XDM_PROFILE_IDX+12);
	public static final int E2P_XDM_UIC_RESULT_KEEP		            = (E2P_XDM_PROFILE_IDX+13);
	public static final int E2P_XDM_UIC_RESULT_KEEP_FLAG		    = (E2P_XDM_PROFILE_IDX+14);
	/**
	 * PROFILE_MAX is 15, one past UIC_RESULT_KEEP_FLAG at 14; the next block starts at 50, so keys
	 * 15 to 49 are free for new profile entries if MAX is raised with them.
	 */
	public static final int E2P_XDM_PROFILE_MAX						= (E2P_XDM_PROFILE_IDX + 15);
	//Index for server information	
	public static final int E2P_XDM_INFO_IDX						= 50;
	/**
	 * Here the base is itself a key: E2P_XDM_INFO is 50 and MAGIC is 51, unlike the profile block
	 * where MAGIC is the base.
	 */
	public static final int E2P_XDM_INFO							= E2P_XDM_INFO_IDX;
	public static final int E2P_XDM_MAGIC							= E2P_XDM_INFO + 1;
	public static final int E2P_XDM_PROTOCOL						= E2P_XDM_INFO + 2;
	public static final int E2P_XDM_OBEX							= E2P_XDM_INFO + 3;
	public static final int E2P_XDM_USERNAME						= E2P_XDM_INFO + 4;
	public static final int E2P_XDM_PASSWORD						= E2P_XDM_INFO + 5;
	public static final int E2P_XDM_SERVERPORT						= E2P_XDM_INFO + 6;
	public static final int E2P_XDM_SERVERIP						= E2P_XDM_INFO + 7;
	public static final int E2P_XDM_PATH							= E2P_XDM_INFO + 8;
	public static final int E2P_XDM_APPID							= E2P_XDM_INFO + 9;  //DM 59
	public static final int E2P_XDM_AUTHLEVEL						= E2P_XDM_INFO + 10;
	public static final int E2P_XDM_SERVERAUTHLEVEL					= E2P_XDM_INFO + 11;
	public static final int E2P_XDM_PREFCONREF						= E2P_XDM_INFO + 12;
	public static final int E2P_XDM_SERVERID						= E2P_XDM_INFO + 13;
	public static final int E2P_XDM_SERVERPASSWORD					= E2P_XDM_INFO + 14;
	/**
	 * Client and server nonces have separate keys, 65 and 66, so each side's nonce is stored and
	 * replaced on its own.
	 */
	public static final int E2P_XDM_CLIENT_NONCE					= E2P_XDM_INFO + 15;
	public static final int E2P_XDM_SERVER_NONCE					= E2P_XDM_INFO + 16;
	public static final int E2P_XDM_SERVERURL						= E2P_XDM_INFO + 17;
	public static final int E2P_XDM_AUTHTYPE						= E2P_XDM_INFO + 18;	
	public static final int E2P_XDM_SERVER_AUTHTYPE					= E2P_XDM_INFO + 19;
	public static final int E2P_XDM_NETWORKCONNINDEX				= E2P_XDM_INFO + 20;
	public static final int E2P_XDM_INFO_PROFILENAME				= (E2P_XDM_INFO + 21);
	public static final int E2P_XDM_INFO_CONREF						= (E2P_XDM_INFO + 22);
	public static final int E2P_XDM_INFO_CON_BACKUP					= (E2P_XDM_INFO + 23);
	public static final int E2P_XDM_CHANGED_PROTOCOL				= (E2P_XDM_INFO + 24);
	/**
	 * INFO_MAX is 75, one past CHANGED_PROTOCOL at 74, leaving 76 to 99 free before the account
	 * node block.
	 */
	public static final int E2P_XDM_INFO_MAX						= (E2P_XDM_INFO + 25);


	//Index for Account Node
	public static final int E2P_XDM_ACCNODE_IDX						= 100;
	/**
	 * Account node slots are 100, 101 and 102, and MAX is 103; INFO2 and INFO3 are written
	 * relative to INFO1, which is the same value as the base.
	 */
	public static final int E2P_XDM_ACCXNODE_INFO1					= E2P_XDM_ACCNODE_IDX;
	public static final int E2P_XDM_ACCXNODE_INFO2					= E2P_XDM_ACCXNODE_INFO1 + 1;
	public static final int E2P_XDM_ACCXNODE_INFO3					= E2P_XDM_ACCXNODE_INFO1 + 2;
	public static final int E2P_XDM_ACCNODE_MAX						= E2P_XDM_ACCNODE_IDX + 3;
	
	//Index for OMA Agent
	public static final int E2P_XDM_AGENT_IDX						= 110;
	/**
	 * Agent block: INFO is 110, AGENT_TYPE is 111 and MAX is 112.
	 */
	public static final int E2P_XDM_AGENT_INFO						= E2P_XDM_AGENT_IDX;
	public static final int E2P_XDM_AGENT_INFO_AGENT_TYPE			= E2P_XDM_AGENT_IDX + 1;
	public static final int E2P_XDM_AGENT_MAX						= E2P_XDM_AGENT_IDX + 2;

	//Index for Sim Information
	public static final int E2P_XDM_SIM_IDX							= 120;
	/**
	 * This key belongs to the SIM block at 120 even though it carries a different prefix; MAX is
	 * 121.
	 */
	public static final int E2P_SYNCML_SIM_IMSI                     = (E2P_XDM_SIM_IDX + 0);
	public static final int E2P_XDM_SIM_MAX							= (E2P_XDM_SIM_IDX + 1);	
    
	//Index for resume ota
	public static final int E2P_XDM_RESYNC_IDX  					= 150;
	/**
	 * Resync block holds a single key at 150, and MAX is 151.
	 */
	public static final int E2P_XDM_RESYNC_MODE 					= E2P_XDM_RESYNC_IDX;
	public static final int E2P_XDM_RESYNC_MAX  					= E2P_XDM_RESYNC_IDX + 1;
	
	//Index for LAWMO information
	public static final int E2P_XLAWMO_IDX							= 200;
	/**
	 * LAWMO keys run from 200 (INFO) to 223 (CORRELATOR).
	 */
	public static final int E2P_XLAWMO_INFO							= E2P_XLAWMO_IDX;
	public static final int E2P_XLAWMO_STATE						= E2P_XLAWMO_INFO + 1;
	public static final int E2P_XLAWMO_INTERNALMEM_LISTITEMNAME		= E2P_XLAWMO_INFO + 2;
	public static final int E2P_XLAWMO_INTERNALMEM_TOBEWIPED		= E2P_XLAWMO_INFO + 3;
	public static final int E2P_XLAWMO_EXTERNALMEM_LISTITEMNAME		= E2P_XLAWMO_INFO + 4;
	public static final int E2P_XLAWMO_EXTERNALMEM_TOBEWIPED		= E2P_XLAWMO_INFO + 5;
	public static final int E2P_XLAWMO_NOTIFYUSER					= E2P_XLAWMO_INFO + 6;
	public static final int E2P_XLAWMO_OPERATION					= E2P_XLAWMO_INFO + 7;	
	public static final int E2P_XLAWMO_EXTOPERATION					= E2P_XLAWMO_INFO + 8;
	public static final int E2P_XLAWMO_PIN							= E2P_XLAWMO_INFO + 9;
	public static final int E2P_XLAWMO_RESULT_REPORT_TYPE			= E2P_XLAWMO_INFO + 10;
	public static final int E2P_XLAWMO_RESULT_REPORT_SOURCE_URI		= E2P_XLAWMO_INFO + 11;
	public static final int E2P_XLAWMO_RESULT_REPORT_TARGET_URI		= E2P_XLAWMO_INFO + 12;
	public static final int E2P_XLAWMO_RESULT_CODE					= E2P_XLAWMO_INFO + 13;
	public static final int E2P_XLAWMO_AMT_STATUS					= E2P_XLAWMO_INFO + 14;
	public static final int E2P_XLAWMO_REGISTRATION					= E2P_XLAWMO_INFO + 15;
	public static final int E2P_XLAWMO_SIMCHANGESTATE				= E2P_XLAWMO_INFO + 16;
	public static final int E2P_XLAWMO_PASSWORD						= E2P_XLAWMO_INFO + 17;
	public static final int E2P_XLAWMO_LOCKMYPHONE_MESSAGES			= E2P_XLAWMO_INFO + 18;
	public static final int E2P_XLAWMO_CALLRESTRICTION_PHONENUMBER	= E2P_XLAWMO_INFO + 19;
	public static final int E2P_XLAWMO_CALLRESTRICTION_STATUS		= E2P_XLAWMO_INFO + 20;
	public static final int E2P_XLAWMO_RINGMYPHONE_STATUS			= E2P_XLAWMO_INFO + 21;
	public static final int E2P_XLAWMO_RINGMYPHONE_MESSAGES			= E2P_XLAWMO_INFO + 22;
	public static final int E2P_XLAWMO_CORRELATOR           		 = E2P_XLAWMO_INFO + 23;
	/**
	 * LAWMO_MAX is 224, which stays below the notification base of 250, so the two blocks cannot
	 * collide.
	 */
	public static final int E2P_XLAWMO_MAX							= E2P_XLAWMO_INFO + 24;
	
	//Index for XAMT
	public static final int E2P_XAMT_IDX							= 300;
	/**
	 * Tracking keys run from 300 to 323 and MAX is 324; this block is declared before the
	 * notification block but lies numerically after it.
	 */
	public static final int E2P_XAMT_INFO							= E2P_XAMT_IDX;
	public static final int E2P_XAMT_GPS_ISVALID					= E2P_XAMT_INFO + 1;
	public static final int E2P_XAMT_GPS_LATITUDE					= E2P_XAMT_INFO + 2;
	public static final int E2P_XAMT_GPS_LONGITUDE					= E2P_XAMT_INFO + 3;
	public static final int E2P_XAMT_GPS_ALTITUDE					= E2P_XAMT_INFO + 4;
	public static final int E2P_XAMT_GPS_SPEED						= E2P_XAMT_INFO + 5;
	public static final int E2P_XAMT_GPS_COURSE						= E2P_XAMT_INFO + 6;
	public static final int E2P_XAMT_GPS_HORIZONTAL_UNCERTANITY		= E2P_XAMT_INFO + 7;
	public static final int E2P_XAMT_GPS_VERTICAL_UNCERTANITY		= E2P_XAMT_INFO + 8;
	public static final int E2P_XAMT_GPS_DATE						= E2P_XAMT_INFO + 9;
	public static final int E2P_XAMT_NONGPS_ISVALID					= E2P_XAMT_INFO + 10;
	public static final int E2P_XAMT_NONGPS_CELLID					= E2P_XAMT_INFO + 11;
	public static final int E2P_XAMT_NONGPS_LAC						= E2P_XAMT_INFO + 12;
	public static final int E2P_XAMT_NONGPS_MNC						= E2P_XAMT_INFO + 13;
	public static final int E2P_XAMT_NONGPS_MCC						= E2P_XAMT_INFO + 14;
	public static final int E2P_XAMT_OPERATION						= E2P_XAMT_INFO + 15;
	public static final int E2P_XAMT_RESULT_REPORT_TYPE				= E2P_XAMT_INFO + 16;
	public static final int E2P_XAMT_RESULT_REPORT_SOURCE_URI		= E2P_XAMT_INFO + 17;
	public static final int E2P_XAMT_RESULT_REPORT_TARGET_URI		= E2P_XAMT_INFO + 18;
	public static final int E2P_XAMT_RESULT_CODE					= E2P_XAMT_INFO + 19;
	public static final int E2P_XAMT_POLICY_STARTDATE				= E2P_XAMT_INFO + 20;
	public static final int E2P_XAMT_POLICY_ENDDATE					= E2P_XAMT_INFO + 21;
	public static final int E2P_XAMT_POLICY_INTERVAL				= E2P_XAMT_INFO + 22;
	public static final int E2P_XAMT_STATUS							= E2P_XAMT_INFO + 23;
	public static final int E2P_XAMT_MAX							= E2P_XAMT_INFO + 24;
	
	//Index for XDM NOTI
	public static final int E2P_XNOTI_IDX							= 250;
	/**
	 * Notification keys are 250 to 254 and MAX is 255, fitting between LAWMO_MAX (224) and the
	 * tracking base (300).
	 */
	public static final int E2P_XNOTI_INFO							= E2P_XNOTI_IDX;
	public static final int E2P_XNOTI_APPID							= E2P_XNOTI_INFO + 1;
	public static final int E2P_XNOTI_UIMODE						= E2P_XNOTI_INFO + 2;
	public static final int E2P_XNOTI_SESSIONID						= E2P_XNOTI_INFO + 3;	
	public static final int E2P_XNOTI_SERVERID						= E2P_XNOTI_INFO + 4;
	public static final int E2P_XNOTI_MAX							= E2P_XNOTI_INFO + 5;	
	
	/**
	 * Status codes: OK is 0 and every failure is nonzero, so a result can be tested against
	 * XDB_FS_OK; no status uses the value 1.
	 */
	public static final int XDB_FS_OK				= 0;
	public static final int XDB_FS_ERR_BAD_PARAM	= 2;
	public static final int XDB_FS_ERR_FILE_NOT_FOUND	= 3;
	public static final int XDB_FS_ERR_NO_MEM_READY	= 4;
	public static final int XDB_FS_FAIL			= 5;
	/**
	 * Open modes are single bits (1, 2, 4, 8, 16), so they can be combined with OR: CREATE | WRITE
	 * | TRUNCATE is 1 + 4 + 8 = 13. READ has the same value 2 as XDB_FS_ERR_BAD_PARAM, so a mode
	 * and a status must be kept apart.
	 */
	public static final int XDB_FILE_CREATE			= 1;
	public static final int XDB_FILE_READ			= 2;
	public static final int XDB_FILE_WRITE			= 0x0004;
	public static final int XDB_FILE_APPEND			= 0x0010;
	public static final int XDB_FILE_TRUNCATE		= 0x0008;
	/**
	 * Seek origins use the C stdio values 0, 1 and 2 for start, current position and end; they are
	 * plain values, not flags, and are not combined with the open modes.
	 */
	public static final int XDB_FILE_SEEK_SET		= 0;
	public static final int XDB_FILE_SEEK_CUR		= 1;
	public static final int XDB_FILE_SEEK_END		= 2;
}
