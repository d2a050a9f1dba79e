/*
 * Holds the constants for the mobile tracking part of the client: result codes, extended status
 * strings, the alert type for reporting a finished operation, operation and tracking-step codes,
 * and the management tree paths of the tracking nodes. All of them are compile-time constants, so
 * they are copied into each class that uses them, and changing one means rebuilding those classes.
 */
package com.fenneren.dm.interfaces;

public interface XAMTInterface {
	
	/**
	 * Result codes are strings rather than ints, so compare them with equals, not with ==.
	 */
	public static final String XAMT_GENERIC_SUCCEEDED = "1200";
	public static final String XAMT_GENERIC_CLIENT_ERROR = "1400";
	public static final String XAMT_GENERIC_AMT_OFF = "1452";
	
	/**
	 * Alert type sent with a result report; it is an OMA LAWMO URN, so a finished tracking
	 * operation is reported with the LAWMO operation-complete alert.
	 */
	public static final String XAMT_ALERT_TYPE_RESULT_REPORT = "urn:oma:at:lawmo:1.0:OperationComplete";
	
	/**
	 * Extended status values are also strings, but they are a separate set from the four-digit
	 * result codes above and the two must not be mixed.
	 */
	public static final String XAMT_EXT_STATUS_STOP = "10"; 
	public static final String XAMT_EXT_STATUS_TRACKING = "20"; 
	public static final String XAMT_EXT_STATUS_AMT_OFF = "30"; 
	
	/**
	 * Operation codes run 0 to 3, then DONE jumps to 10, so values 4 to 9 are unused and a range
	 * test such as op >= XAMT_OPERATION_STOP would also match DONE.
	 */
	public static final int XAMT_OPERATION_NONE = 0; 
	public static final int XAMT_OPERATION_GET_LOCATION = 1; 
	public static final int XAMT_OPERATION_TRACKING = 2; 
	public static final int XAMT_OPERATION_STOP = 3; 
	public static final int XAMT_OPERATION_DONE = 10; 

	/**
	 * Tracking step codes reuse 0 to 2, which overlap the operation codes, so a stored int only
	 * has meaning once it is known which of the two sets it came from.
	 */
	public static final int XAMT_OPERATION_TRACKING_DONE = 0; 
	public static final int XAMT_OPERATION_TRACKING_OK = 1; 
	public static final int XAMT_OPERATION_TRACKING_CONTINUE = 2; 

	/**
	 * Tree paths are matched as exact strings, so every segment's spelling and case must equal the
	 * node names as they exist in the tree.
	 */
	public static final String OSPS_AMT_OPERATION_GET_LOCATION_PATH		= "./Ext/OSPS/MobileTraking/Operation/Get/Location";
	public static final String OSPS_AMT_OPERATION_GET_PATH				= "./Ext/OSPS/MobileTraking/Operation/Get";
	public static final String OSPS_AMT_OPERATION_PATH					= "./Ext/OSPS/MobileTraking/Operation";
	public static final String OSPS_AMT_OPERATION_STOP_PATH				= "./Ext/OSPS/MobileTracking/Operations/Stop";
	public static final String OSPS_AMT_OPERATION_TRACKING_PATH			= "./Ext/OSPS/MobileTracking/Operations/Tracking";
	public static final String OSPS_AMT_OPERATIONS_PATH					= "./Ext/OSPS/MobileTracking/Operations";
	public static final String OSPS_AMT_STATUS_PATH						= "./Ext/OSPS/MobileTracking/Status";	
	public static final String OSPS_AMT_PATH							= "./Ext/OSPS/MobileTraking";	
	
	/**
	 * Each GPS leaf is its parent path plus one segment, written out in full, so changing
	 * OSPS_AMT_GPS_PATH means editing every child string as well.
	 */
	public static final String OSPS_AMT_GPS_PATH						= "./Ext/OSPS/MobileTraking/GPS";

	public static final String OSPS_AMT_GPS_DATE_PATH					= "./Ext/OSPS/MobileTraking/GPS/Date";
	public static final String OSPS_AMT_GPS_ISVALID_PATH				= "./Ext/OSPS/MobileTraking/GPS/isValid";
	public static final String OSPS_AMT_GPS_HORIZONTAL_UNCERTANITY_PATH	= "./Ext/OSPS/MobileTraking/GPS/horizontalUncertainty";
	public static final String OSPS_AMT_GPS_VERTICAL_UNCERTANITY_PATH	= "./Ext/OSPS/MobileTraking/GPS/verticalUncertainty";
	public static final String OSPS_AMT_GPS_LATITUDE_PATH				= "./Ext/OSPS/MobileTraking/GPS/latitude";
	public static final String OSPS_AMT_GPS_LONGITUDE_PATH				= "./Ext/OSPS/MobileTraking/GPS/longitude";

	/**
	 * Cell-based location leaves follow the same pattern under the NonGPS node, one literal string
	 * per leaf.
	 */
	public static final String OSPS_AMT_NONGPS_PATH						= "./Ext/OSPS/MobileTraking/NonGPS";
	public static final String OSPS_AMT_NONGPS_CELLID_PATH				= "./Ext/OSPS/MobileTraking/NonGPS/CellId";
	public static final String OSPS_AMT_NONGPS_ISVALID_PATH				= "./Ext/OSPS/MobileTraking/NonGPS/isValid";
	public static final String OSPS_AMT_NONGPS_LAC_PATH					= "./Ext/OSPS/MobileTraking/NonGPS/LAC";
	public static final String OSPS_AMT_NONGPS_MCC_PATH					= "./Ext/OSPS/MobileTraking/NonGPS/MCC";
	public static final String OSPS_AMT_NONGPS_MNC_PATH					= "./Ext/OSPS/MobileTraking/NonGPS/MNC";

	/**
	 * Policy nodes sit under the MobileTracking spelling, the same root as the Operations and
	 * Status paths.
	 */
	public static final String OSPS_AMT_POLICY_PATH						= "./Ext/OSPS/MobileTracking/Policy";
	public static final String OSPS_AMT_POLICY_ENDDATE_PATH				= "./Ext/OSPS/MobileTracking/Policy/EndDate";
	public static final String OSPS_AMT_POLICY_INTERVAL_PATH			= "./Ext/OSPS/MobileTracking/Policy/Interval";
	public static final String OSPS_AMT_POLICY_STARTDATE_PATH			= "./Ext/OSPS/MobileTracking/Policy/StartDate";

	/**
	 * Root for the Operations, Status and Policy paths, while OSPS_AMT_PATH is the root of the
	 * Operation, GPS and NonGPS paths.
	 */
	public static final String OSPS_AMT_PATH2							= "./Ext/OSPS/MobileTracking";	
}
