/*
 * Names the SQLite table that holds tracking records and its columns, and builds from them the
 * statements that create and drop that table. XAMTDbSqlQuery uses the same column constants as
 * ContentValues keys and as query columns. Renaming one therefore changes the stored schema and
 * every read and write at once.
 */
package com.fenneren.dm.db.sql;

public interface XAMTDbSql
{
	/* SQL */
	public final static String XAMT_DB_SQL_INFO_TABLE = "MobileTracking";	
	//POS
	public final static String XAMT_DB_SQL_GPS_ISVALID =  "GpsIsValid";
	/**
	 * Location columns are all stored as text, even numeric-looking ones such as latitude and
	 * speed, so values go in and come out as strings.
	 */
	public final static String XAMT_DB_SQL_GPS_LATITUDE =  "GpsLatitude";
	public final static String XAMT_DB_SQL_GPS_LONGITUDE =  "GpsLongitude";
	public final static String XAMT_DB_SQL_GPS_ALTITUDE =  "GpsAltitude";
	public final static String XAMT_DB_SQL_GPS_SPEED =  "GpsSpeed";
	public final static String XAMT_DB_SQL_GPS_COURSE =  "GpsCourse";
	public final static String XAMT_DB_SQL_GPS_HORIZONTAL_UNCERTANITY =  "GpsHorizontalUncertainty";
	public final static String XAMT_DB_SQL_GPS_VERTICAL_UNCERTANITY =  "GpsVerticalUncertainty";
	public final static String XAMT_DB_SQL_GPS_DATE =  "GpsDate";
	public final static String XAMT_DB_SQL_NONGPS_ISVALID =  "NonGpsValid";
	public final static String XAMT_DB_SQL_NONGPS_CELLID =  "NonGpsCellId";
	public final static String XAMT_DB_SQL_NONGPS_LAC =  "NonGpsLAC";
	public final static String XAMT_DB_SQL_NONGPS_MNC =  "NonGpsMNC";
	public final static String XAMT_DB_SQL_NONGPS_MCC =  "NonGpsMCC";
	//Report
	public final static String XAMT_DB_SQL_OPERATION =  "Operation";
	/**
	 * Operation and ResultReportType are the only integer columns in the table.
	 */
	public final static String XAMT_DB_SQL_RESULT_REPORT_TYPE =  "ResultReportType";
	public final static String XAMT_DB_SQL_RESULT_REPORT_SOURCE_URI =  "ResultReportSourceUri";
	public final static String XAMT_DB_SQL_RESULT_REPORT_TARGET_URI =  "ResultReportTargetUri";
	public final static String XAMT_DB_SQL_RESULT_CODE =  "ResultCode";
	//Policy
	public final static String XAMT_DB_SQL_POLICY_STARTDATE =  "PolicyStartDate";
	public final static String XAMT_DB_SQL_POLICY_ENDDATE =  "PolicyEndDate";
	public final static String XAMT_DB_SQL_POLICY_INTERVAL =  "PolicyInterval";
	public final static String XAMT_DB_SQL_STATUS =  "MobileTrackingStatus";
	
	/**
	 * The rowid column is declared integer primary key autoincrement, so SQLite assigns it on
	 * insert and does not reuse deleted values. "if not exists" makes running this again on an
	 * existing table a no-op that keeps its rows.
	 */
	public final static String XAMT_DB_SQL_INFO_TABLE_CREATE =
	            "create table if not exists " + XAMT_DB_SQL_INFO_TABLE + " (rowid integer primary key autoincrement, "+
                XAMT_DB_SQL_GPS_ISVALID + " text, " + 
				XAMT_DB_SQL_GPS_LATITUDE + " text, " +
				XAMT_DB_SQL_GPS_LONGITUDE + " text, " + 
				XAMT_DB_SQL_GPS_ALTITUDE + " text, " +
				XAMT_DB_SQL_GPS_SPEED + " text, " + 
				XAMT_DB_SQL_GPS_COURSE + " text, " +
				XAMT_DB_SQL_GPS_HORIZONTAL_UNCERTANITY + " text, " +
				XAMT_DB_SQL_GPS_VERTICAL_UNCERTANITY + " text, " +
				XAMT_DB_SQL_GPS_DATE + " text, " +
				XAMT_DB_SQL_NONGPS_ISVALID + " text, " +
				XAMT_DB_SQL_NONGPS_CELLID + " text, " +
				XAMT_DB_SQL_NONGPS_LAC + " text, " +
				XAMT_DB_SQL_NONGPS_MNC + " text, " +
				XAMT_DB_SQL_NONGPS_MCC + " text, " +
			    XAMT_DB_SQL_OPERATION + " integer, " +
				XAMT_DB_SQL_RESULT_REPORT_TYPE + " integer, " + 
				XAMT_DB_SQL_RESULT_REPORT_SOURCE_URI + " text, " +
				XAMT_DB_SQL_RESULT_REPORT_TARGET_URI + " text, " +
				XAMT_DB_SQL_RESULT_CODE + " text, " +
				XAMT_DB_SQL_POLICY_STARTDATE + " text, " +
				XAMT_DB_SQL_POLICY_ENDDATE + " text, " + 
				XAMT_DB_SQL_POLICY_INTERVAL + " text, " + 
				XAMT_DB_SQL_STATUS + " text);";
	
	/**
	 * Dropping removes the table and all its rows; "if exists" avoids an error when the table is
	 * absent.
	 */
	public final static String XAMT_DB_SQL_INFO_TABLE_DROP =
            "drop table if exists " + XAMT_DB_SQL_INFO_TABLE;
}
