/*
 * Reads and writes the NOTIFICATION table defined by XNOTIDbSql, mapping each row to and from an
 * XDBNotiInfo. The table is a queue: a row is appended per accepted push and removed by its
 * session id (XDMDbSqlQuery's delete by column), so rows are addressed by their own rowid (kept
 * in XDBNotiInfo.rowId) or taken from the front, the lowest rowid. Create and drop run on a
 * database handed in by the caller, while each row method gets a database from XDMApplication
 * itself. Values are bound as selection arguments. Every method catches its exceptions and logs
 * them.
 */
package com.fenneren.dm.db.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDBNotiInfo;

public class XNOTIDbSqlQuery implements XNOTIDbSql {

	private static final String XNOTI_DB_SQL_INFO_TABLE_DROP = "DROP TABLE IF EXISTS " + XNOTI_DB_SQL_INFO_TABLE;

	/**
	 * Running create when the table already exists does nothing because of "if not exists"; an SQL
	 * error is logged, not thrown.
	 */
	public static void xnotiDbSqlCreate(SQLiteDatabase db) {
		try {
			db.execSQL(XNOTI_DB_SQL_INFO_TABLE_CREATE);
		} catch (SQLException e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Removes all notification rows along with the table; create must run again before any row
	 * method.
	 */
	public static void xnotiDbSqlDrop(SQLiteDatabase db) {
		try {
			db.execSQL(XNOTI_DB_SQL_INFO_TABLE_DROP);
		} catch (SQLException e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	private static ContentValues xnotiDbSqlValues(XDBNotiInfo NotiInfo) {
		ContentValues cv = new ContentValues();
		cv.put(XNOTI_DB_SQL_APPID, NotiInfo.appId);
		cv.put(XNOTI_DB_SQL_UIMODE, NotiInfo.uiMode);
		cv.put(XNOTI_DB_SQL_SESSIONID, NotiInfo.m_szSessionId);
		cv.put(XNOTI_DB_SQL_SERVERID, NotiInfo.m_szServerId);
		return cv;
	}

	/**
	 * Appends a row at the end of the queue; SQLite picks the rowid, which is returned (-1 when
	 * nothing was inserted).
	 */
	public static long xnotiDbSqlInsertRow(XDBNotiInfo NotiInfo) {
		long RowId = -1;
		try {
			RowId = XDMApplication.xdmDbGetWritableDatabase().insert(XNOTI_DB_SQL_INFO_TABLE, null,
					xnotiDbSqlValues(NotiInfo));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
		return RowId;
	}

	/**
	 * Overwrites the data columns of the row with RowId; no row is created when it is absent.
	 */
	public static void xnotiDbSqlUpdateRow(long RowId, XDBNotiInfo NotiInfo) {
		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
			db.update(XNOTI_DB_SQL_INFO_TABLE, xnotiDbSqlValues(NotiInfo), "rowid=?",
					new String[] { String.valueOf(RowId) });
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Fills NotiInfo, rowId included, from the row with RowId and returns it; null when no row
	 * has that id.
	 */
	public static Object xnotiDbSqlFetchRow(long RowId, XDBNotiInfo NotiInfo) {
		Cursor cursor = null;
		Object result = null;
		String columns[] = { "rowid", XNOTI_DB_SQL_APPID, XNOTI_DB_SQL_UIMODE,
				XNOTI_DB_SQL_SESSIONID, XNOTI_DB_SQL_SERVERID };

		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
			cursor = db.query(XNOTI_DB_SQL_INFO_TABLE, columns, "rowid=?",
					new String[] { String.valueOf(RowId) }, null, null, null);

			if (cursor.moveToFirst()) {
				NotiInfo.rowId = cursor.getInt(0);
				NotiInfo.appId = cursor.getInt(1);
				NotiInfo.uiMode = cursor.getInt(2);
				NotiInfo.m_szSessionId = cursor.getString(3);
				NotiInfo.m_szServerId = cursor.getString(4);
				result = NotiInfo;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return result;
	}

	/**
	 * The rowid at the front of the queue (the lowest), or -1 when the table is empty.
	 */
	public static long xnotiDbSqlGetFirstRowId() {
		Cursor cursor = null;
		long RowId = -1;

		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
			cursor = db.query(XNOTI_DB_SQL_INFO_TABLE, new String[] { "rowid" }, null, null,
					null, null, "rowid ASC", "1");
			if (cursor.moveToFirst())
				RowId = cursor.getLong(0);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return RowId;
	}

	/**
	 * Deletes the row with RowId; returns the number of rows removed, -1 on error.
	 */
	public static int xnotiDbSqlDeleteRow(long RowId) {
		int nRet = -1;
		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
			nRet = db.delete(XNOTI_DB_SQL_INFO_TABLE, "rowid=?", new String[] { String.valueOf(RowId) });
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
		return nRet;
	}
}
