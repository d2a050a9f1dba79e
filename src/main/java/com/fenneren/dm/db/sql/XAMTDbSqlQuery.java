/*
 * Reads and writes tracking rows in the table defined by XAMTDbSql, mapping each row to and from
 * an XDBAMTInfo field by field. Create and drop run on a database handed in by the caller, while
 * each row method gets a database from XDMApplication itself. Rows are addressed by rowid through
 * a where clause built as "rowid=" plus the number. Every method catches its exceptions and logs
 * them, so a failed statement returns normally, and only the two readers give any signal beyond
 * the log.
 */
package com.fenneren.dm.db.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDBAMTInfo;

public class XAMTDbSqlQuery implements XAMTDbSql {

	/**
	 * Running create when the table already exists does nothing because of "if not exists"; an SQL
	 * error is logged, not thrown.
	 */
	public static void xamtDbSqlCreate(SQLiteDatabase db) {
		try {
			db.execSQL(XAMT_DB_SQL_INFO_TABLE_CREATE);
		} catch (SQLException e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Removes all tracking rows along with the table; create must run again before any row method,
	 * otherwise their statements fail and are only logged.
	 */
	public static void xamtDbSqlDrop(SQLiteDatabase db) {
		try {
			db.execSQL(XAMT_DB_SQL_INFO_TABLE_DROP);
		} catch (SQLException e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Copies all 23 data fields into ContentValues and inserts a new row; rowid is not put, so
	 * SQLite picks it. A null string field is stored as SQL NULL. A null MobileTrackingInfo raises
	 * an exception that is caught and logged, so no row is added.
	 */
	public static void xamtDbSqlInsertRow(XDBAMTInfo MobileTrackingInfo) {
		ContentValues cv = new ContentValues();

		try {
			cv.put(XAMT_DB_SQL_GPS_ISVALID, MobileTrackingInfo.m_szGpsIsValid);
			cv.put(XAMT_DB_SQL_GPS_LATITUDE, MobileTrackingInfo.m_szGpsLatitude);
			cv.put(XAMT_DB_SQL_GPS_LONGITUDE,
					MobileTrackingInfo.m_szGpsLogitude);
			cv.put(XAMT_DB_SQL_GPS_ALTITUDE,
					MobileTrackingInfo.m_szGpsAltitude);
			cv.put(XAMT_DB_SQL_GPS_SPEED, MobileTrackingInfo.m_szGpsSpeed);
			cv.put(XAMT_DB_SQL_GPS_COURSE, MobileTrackingInfo.m_szGpsCourse);
			cv.put(XAMT_DB_SQL_GPS_HORIZONTAL_UNCERTANITY,
					MobileTrackingInfo.m_szGpsHorizontalUncertainty);
			cv.put(XAMT_DB_SQL_GPS_VERTICAL_UNCERTANITY,
					MobileTrackingInfo.m_szGpsVerticalUncertainty);
			cv.put(XAMT_DB_SQL_GPS_DATE, MobileTrackingInfo.m_szGpsDate);
			cv.put(XAMT_DB_SQL_NONGPS_ISVALID,
					MobileTrackingInfo.m_szNonGpsIsValid);
			cv.put(XAMT_DB_SQL_NONGPS_CELLID,
					MobileTrackingInfo.m_szNonGpsCellId);
			cv.put(XAMT_DB_SQL_NONGPS_LAC, MobileTrackingInfo.m_szNonGpsLAC);
			cv.put(XAMT_DB_SQL_NONGPS_MNC, MobileTrackingInfo.m_szNonGpsMNC);
			cv.put(XAMT_DB_SQL_NONGPS_MCC, MobileTrackingInfo.m_szNonGpsMCC);
			// nOperation and nResultReportType go in as Integer values to match the integer
			// columns.
			cv.put(XAMT_DB_SQL_OPERATION, MobileTrackingInfo.nOperation);
			cv.put(XAMT_DB_SQL_RESULT_REPORT_TYPE,
					MobileTrackingInfo.nResultReportType);
			cv.put(XAMT_DB_SQL_RESULT_REPORT_SOURCE_URI,
					MobileTrackingInfo.m_szResultReportSourceUri);
			cv.put(XAMT_DB_SQL_RESULT_REPORT_TARGET_URI,
					MobileTrackingInfo.m_szResultReportTargetUri);
			cv.put(XAMT_DB_SQL_RESULT_CODE, MobileTrackingInfo.m_szResultCode);
			cv.put(XAMT_DB_SQL_POLICY_STARTDATE,
					MobileTrackingInfo.m_szPolicyStartDate);
			cv.put(XAMT_DB_SQL_POLICY_ENDDATE,
					MobileTrackingInfo.m_szPolicyEndDate);
			cv.put(XAMT_DB_SQL_POLICY_INTERVAL,
					MobileTrackingInfo.m_szPolicyInterval);
			cv.put(XAMT_DB_SQL_STATUS, MobileTrackingInfo.m_szMobileTrackingStatus);
			XDMApplication.xdmDbGetWritableDatabase().insert(
					XAMT_DB_SQL_INFO_TABLE, null, cv);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Deletes the row whose rowid equals RowId; for example, 7 gives the clause "rowid=7". An id
	 * with no row deletes nothing and is not reported.
	 */
	public static void xamtDbSqlDeleteRow(long RowId) {

		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
			db.delete(XAMT_DB_SQL_INFO_TABLE, "rowid=" + RowId, null);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Overwrites every data column of the matching row with the object's current values, using the
	 * same keys as insert. If no row has RowId, nothing is written and no row is created.
	 */
	public static void xamtDbSqlUpdateRow(long RowId, XDBAMTInfo MobileTrackingInfo) {
		ContentValues cv = new ContentValues();

		try {
			cv.put(XAMT_DB_SQL_GPS_ISVALID, MobileTrackingInfo.m_szGpsIsValid);
			cv.put(XAMT_DB_SQL_GPS_LATITUDE, MobileTrackingInfo.m_szGpsLatitude);
			cv.put(XAMT_DB_SQL_GPS_LONGITUDE,
					MobileTrackingInfo.m_szGpsLogitude);
			cv.put(XAMT_DB_SQL_GPS_ALTITUDE,
					MobileTrackingInfo.m_szGpsAltitude);
			cv.put(XAMT_DB_SQL_GPS_SPEED, MobileTrackingInfo.m_szGpsSpeed);
			cv.put(XAMT_DB_SQL_GPS_COURSE, MobileTrackingInfo.m_szGpsCourse);
			cv.put(XAMT_DB_SQL_GPS_HORIZONTAL_UNCERTANITY,
					MobileTrackingInfo.m_szGpsHorizontalUncertainty);
			cv.put(XAMT_DB_SQL_GPS_VERTICAL_UNCERTANITY,
					MobileTrackingInfo.m_szGpsVerticalUncertainty);
			cv.put(XAMT_DB_SQL_GPS_DATE, MobileTrackingInfo.m_szGpsDate);
			cv.put(XAMT_DB_SQL_NONGPS_ISVALID,
					MobileTrackingInfo.m_szNonGpsIsValid);
			cv.put(XAMT_DB_SQL_NONGPS_CELLID,
					MobileTrackingInfo.m_szNonGpsCellId);
			cv.put(XAMT_DB_SQL_NONGPS_LAC, MobileTrackingInfo.m_szNonGpsLAC);
			cv.put(XAMT_DB_SQL_NONGPS_MNC, MobileTrackingInfo.m_szNonGpsMNC);
			cv.put(XAMT_DB_SQL_NONGPS_MCC, MobileTrackingInfo.m_szNonGpsMCC);
			cv.put(XAMT_DB_SQL_OPERATION, MobileTrackingInfo.nOperation);
			cv.put(XAMT_DB_SQL_RESULT_REPORT_TYPE,
					MobileTrackingInfo.nResultReportType);
			cv.put(XAMT_DB_SQL_RESULT_REPORT_SOURCE_URI,
					MobileTrackingInfo.m_szResultReportSourceUri);
			cv.put(XAMT_DB_SQL_RESULT_REPORT_TARGET_URI,
					MobileTrackingInfo.m_szResultReportTargetUri);
			cv.put(XAMT_DB_SQL_RESULT_CODE, MobileTrackingInfo.m_szResultCode);
			cv.put(XAMT_DB_SQL_POLICY_STARTDATE,
					MobileTrackingInfo.m_szPolicyStartDate);
			cv.put(XAMT_DB_SQL_POLICY_ENDDATE,
					MobileTrackingInfo.m_szPolicyEndDate);
			cv.put(XAMT_DB_SQL_POLICY_INTERVAL,
					MobileTrackingInfo.m_szPolicyInterval);
			cv.put(XAMT_DB_SQL_STATUS, MobileTrackingInfo.m_szMobileTrackingStatus);

			SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
			db.update(XAMT_DB_SQL_INFO_TABLE, cv, "rowid=" + RowId, null);

		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Fills the given object in place from the row with RowId and returns that same object; when
	 * no row matches, it comes back untouched. A null object fails only when a row exists. That
	 * exception is caught, so null is returned.
	 */
	public static Object xamtDbSqlFetchRow(long RowId, XDBAMTInfo MobileTrackingInfo) {
		Cursor cursor = null;
		// The positions in this array are the indices the cursor reads below, from 0 for rowid
		// through 23 for the status column. Adding or reordering a column means changing both.
		String columns[] = { "rowid",
				XAMT_DB_SQL_GPS_ISVALID, XAMT_DB_SQL_GPS_LATITUDE,
				XAMT_DB_SQL_GPS_LONGITUDE, XAMT_DB_SQL_GPS_ALTITUDE,
				XAMT_DB_SQL_GPS_SPEED, XAMT_DB_SQL_GPS_COURSE,
				XAMT_DB_SQL_GPS_HORIZONTAL_UNCERTANITY,
				XAMT_DB_SQL_GPS_VERTICAL_UNCERTANITY, XAMT_DB_SQL_GPS_DATE,
				XAMT_DB_SQL_NONGPS_ISVALID, XAMT_DB_SQL_NONGPS_CELLID,
				XAMT_DB_SQL_NONGPS_LAC, XAMT_DB_SQL_NONGPS_MNC,
				XAMT_DB_SQL_NONGPS_MCC, XAMT_DB_SQL_OPERATION,
				XAMT_DB_SQL_RESULT_REPORT_TYPE,
				XAMT_DB_SQL_RESULT_REPORT_SOURCE_URI,
				XAMT_DB_SQL_RESULT_REPORT_TARGET_URI, XAMT_DB_SQL_RESULT_CODE,
				XAMT_DB_SQL_POLICY_STARTDATE, XAMT_DB_SQL_POLICY_ENDDATE,
				XAMT_DB_SQL_POLICY_INTERVAL, XAMT_DB_SQL_STATUS };

		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
			// Passing true asks for distinct rows; since rowid is the primary key, the selection
			// matches at most one row.
			cursor = db.query(true, XAMT_DB_SQL_INFO_TABLE, columns, "rowid="
					+ RowId, null, null, null, null, null);

			if (cursor.getCount() > 0) {
				// Because rowid is unique this loop runs at most once. It also moves the cursor
				// onto the first row, which getCount alone does not do.
				while (cursor.moveToNext()) {
					cursor.getLong(0);
				    MobileTrackingInfo.m_szGpsIsValid = cursor.getString(1);
				    MobileTrackingInfo.m_szGpsLatitude = cursor.getString(2);
				   	MobileTrackingInfo.m_szGpsLogitude = cursor.getString(3);
					MobileTrackingInfo.m_szGpsAltitude = cursor.getString(4);
					MobileTrackingInfo.m_szGpsSpeed = cursor.getString(5);
					MobileTrackingInfo.m_szGpsCourse = cursor.getString(6);
					MobileTrackingInfo.m_szGpsHorizontalUncertainty = cursor.getString(7);
					MobileTrackingInfo.m_szGpsVerticalUncertainty = cursor.getString(8);
					MobileTrackingInfo.m_szGpsDate = cursor.getString(9);
					MobileTrackingInfo.m_szNonGpsIsValid = cursor.getString(10);
					MobileTrackingInfo.m_szNonGpsCellId = cursor.getString(11);
				    MobileTrackingInfo.m_szNonGpsLAC = cursor.getString(12);
					MobileTrackingInfo.m_szNonGpsMNC = cursor.getString(13);
					MobileTrackingInfo.m_szNonGpsMCC = cursor.getString(14);
					// Columns 15 and 16 are read with getInt because they are the integer columns.
					MobileTrackingInfo.nOperation = cursor.getInt(15);
					MobileTrackingInfo.nResultReportType = cursor.getInt(16);
					MobileTrackingInfo.m_szResultReportSourceUri = cursor.getString(17);
					MobileTrackingInfo.m_szResultReportTargetUri = cursor.getString(18);
					MobileTrackingInfo.m_szResultCode = cursor.getString(19);
					MobileTrackingInfo.m_szPolicyStartDate = cursor.getString(20);
					MobileTrackingInfo.m_szPolicyEndDate = cursor.getString(21);
					MobileTrackingInfo.m_szPolicyInterval = cursor.getString(22);
					MobileTrackingInfo.m_szMobileTrackingStatus = cursor.getString(23);
				}
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		} finally {
			// Closing in finally releases the cursor on every path, including when a field read
			// throws.
			if (cursor != null)
				cursor.close();
		}

		return MobileTrackingInfo;
	}

	/**
	 * Reports whether a row with RowId exists by running the same query as the fetch and checking
	 * for a nonzero count; any error is logged and yields false.
	 */
	public static boolean xamtDbSqlExistsRow(long RowId) 
	{
		Cursor cursor = null;
		boolean nRet = false;
		String columns[] = { "rowid",
				XAMT_DB_SQL_GPS_ISVALID, XAMT_DB_SQL_GPS_LATITUDE,
				XAMT_DB_SQL_GPS_LONGITUDE, XAMT_DB_SQL_GPS_ALTITUDE,
				XAMT_DB_SQL_GPS_SPEED, XAMT_DB_SQL_GPS_COURSE,
				XAMT_DB_SQL_GPS_HORIZONTAL_UNCERTANITY,
				XAMT_DB_SQL_GPS_VERTICAL_UNCERTANITY, XAMT_DB_SQL_GPS_DATE,
				XAMT_DB_SQL_NONGPS_ISVALID, XAMT_DB_SQL_NONGPS_CELLID,
				XAMT_DB_SQL_NONGPS_LAC, XAMT_DB_SQL_NONGPS_MNC,
				XAMT_DB_SQL_NONGPS_MCC, XAMT_DB_SQL_OPERATION,
				XAMT_DB_SQL_RESULT_REPORT_TYPE,
				XAMT_DB_SQL_RESULT_REPORT_SOURCE_URI,
				XAMT_DB_SQL_RESULT_REPORT_TARGET_URI, XAMT_DB_SQL_RESULT_CODE,
				XAMT_DB_SQL_POLICY_STARTDATE, XAMT_DB_SQL_POLICY_ENDDATE,
				XAMT_DB_SQL_POLICY_INTERVAL, XAMT_DB_SQL_STATUS };

		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
			cursor = db.query(true, XAMT_DB_SQL_INFO_TABLE, columns, "rowid="
					+ RowId, null, null, null, null, null);

			// Only the count is needed here, so no column is read and the cursor is never moved.
			if (cursor.getCount() > 0) 
			{
				nRet = true;
			}
		} catch (Exception e) 
		{
			XDMDebug.XDM_DEBUG(e.toString());
		} 
		finally 
		{
			if (cursor != null)
				cursor.close();
		}

		return nRet;
	}
}
