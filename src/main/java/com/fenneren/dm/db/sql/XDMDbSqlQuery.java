/*
 * The SQL side of XDB: reads, writes, creates, deletes and tests rows by XDB's record id, which
 * equals the xdmSqlDbId constant of the table. Profile list (81), profiles 1-3 (82-84, rowid
 * 1-3), SIM info (85), resync mode (86), agent info (87), network (128) and the AccX nodes (131,
 * rowid 1-3) are mapped here over the tables XDMDbHelper creates, each at fixed rowids that are
 * put explicitly on insert. LAWMO (88) and mobile tracking (89) are handed on to
 * XLAWMODbSqlQuery and XAMTDbSqlQuery at rowid 1, notifications (96) to XNOTIDbSqlQuery. A read
 * of an absent row returns null; create and delete return XDB_SQL_OK (0) on success. The server
 * URLs and IMSIs are stored encrypted with XDBAESCrypt and read back decrypted. New statements
 * bind their values as arguments. Every method catches its exceptions and logs them.
 */
package com.fenneren.dm.db.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDBAESCrypt;
import com.fenneren.dm.db.file.XDBAMTInfo;
import com.fenneren.dm.db.file.XDBAccXListNode;
import com.fenneren.dm.db.file.XDBAccXNodeInfo;
import com.fenneren.dm.db.file.XDBAgentInfo;
import com.fenneren.dm.db.file.XDBInfoConRef;
import com.fenneren.dm.db.file.XDBLawmoInfo;
import com.fenneren.dm.db.file.XDBNotiInfo;
import com.fenneren.dm.db.file.XDBProfileInfo;
import com.fenneren.dm.db.file.XDBProflieListInfo;
import com.fenneren.dm.db.file.XDBResyncModeInfo;
import com.fenneren.dm.db.file.XDBSimInfo;

/**
 * All static; the table names, column names, row ids and record ids used unqualified here come
 * from XDMDbSql, the interface it implements, or from the interfaces above it.
 */
public class XDMDbSqlQuery implements XDMDbSql {

	/* Key of the stored server URLs and IMSIs, the same as XDMDbHelper's encryption pass */
	private static final String XDM_SQL_DB_CRYPT_KEY = "smldm";
	/**
	 * Matches the three slots that XDBAccXListNode's constructor allocates; the create, read and
	 * update loops index stAccXNodeList from 0 up to this count, so a list with fewer slots would
	 * throw inside the loop.
	 */
	private static final int XDM_SQL_DB_ACCXLISTNODE_COUNT = 3;

	/**
	 * Creates the row(s) of a record: 81-87 at their fixed rowid, 88 and 89 each of their rows at
	 * rowid 1 that is missing, 96 a new queue row, 131 each missing AccX row. Returns XDB_SQL_OK
	 * when the rows exist afterwards, XDB_SQL_FAIL otherwise.
	 */
	public static int xdmDbSqlCreate(int id, Object row) {
		// Starts as failure, so an unknown id or an exception reports XDB_SQL_FAIL.
		int nRet = XDB_SQL_FAIL;

		try {
			switch (id) {
			case xdmSqlDbIdProfileList:
				// For 81-87 an existing row is not skipped: inserting at a rowid that is already
				// taken makes insert return -1 instead of that rowid, so xdmDbSqlInsertRowId
				// reports XDB_SQL_FAIL. Create on these ids succeeds only on a missing row.
				nRet = xdmDbSqlInsertRowId(XDB_PROFILELIST_TABLE, XDM_SQL_DB_PROFILELIST_ROWID,
						xdmDbSqlProfileListValues((XDBProflieListInfo) row));
				break;
			case xdmSqlDbIdProfileInfo1:
			case xdmSqlDbIdProfileInfo2:
			case xdmSqlDbIdProfileInfo3:
				// The profile rowid follows from the record id, e.g. 83 gives rowid 2, so each of
				// the three profiles keeps its own row.
				nRet = xdmDbSqlInsertRowId(XDB_PROFILE_TABLE, xdmDbSqlProfileRowId(id),
						xdmDbSqlProfileValues((XDBProfileInfo) row));
				break;
			case xdmSqlDbIdIMSIInfo:
				nRet = xdmDbSqlInsertRowId(XDB_SIMINFO_TABLE, XDM_SQL_DB_SIMINFO_ROWID,
						xdmDbSqlSimInfoValues((XDBSimInfo) row));
				break;
			case xdmSqlDbIdResyncMode:
				nRet = xdmDbSqlInsertRowId(XDB_RESYNCMODE_TABLE, XDM_SQL_DB_RESYNCMODE_ROWID,
						xdmDbSqlResyncModeValues((XDBResyncModeInfo) row));
				break;
			case xdmSqlDbIdDmAgentInfo:
				// The agent info row has no named rowid constant; it always sits at rowid 1, the
				// same literal that read and update use.
				nRet = xdmDbSqlInsertRowId(XDB_DM_AGENT_INFO_TABLE, 1, xdmDbSqlAgentInfoValues((XDBAgentInfo) row));
				break;
			case xdmSqlDbIdLawmoInfo: {
				XDBLawmoInfo LawmoInfo = (XDBLawmoInfo) row;
				// The LAWMO inserts put no rowid, so each one runs only when its row 1 is missing.
				if (!XLAWMODbSqlQuery.xlawmoDbSqlExistsRow(1))
					XLAWMODbSqlQuery.xlawmoDbSqlInsertRow(LawmoInfo);
				// Each memory row is tested and inserted on its own, so a record whose main row
				// exists but whose memory rows are missing gets just the memory rows added.
				if (!XLAWMODbSqlQuery.xlawmoDbSqlInternalMemExistsRow(1))
					XLAWMODbSqlQuery.xlawmoDbSqlInternalMemInsertRow(LawmoInfo);
				if (!XLAWMODbSqlQuery.xlawmoDbSqlExternalMemExistsRow(1))
					XLAWMODbSqlQuery.xlawmoDbSqlExternalMemInsertRow(LawmoInfo);
				// xdmDbSqlExistsRow(id) tests LAWMO row 1, so OK needs the main row and both
				// memory rows to be present after the inserts, whether or not this call made them.
				if (xdmDbSqlExistsRow(id) && XLAWMODbSqlQuery.xlawmoDbSqlInternalMemExistsRow(1)
						&& XLAWMODbSqlQuery.xlawmoDbSqlExternalMemExistsRow(1))
					nRet = XDB_SQL_OK;
				break;
			}
			case xdmSqlDbIdAMTInfo:
				if (!XAMTDbSqlQuery.xamtDbSqlExistsRow(1))
					XAMTDbSqlQuery.xamtDbSqlInsertRow((XDBAMTInfo) row);
				// The row is tested again after the insert, so OK means row 1 is present, whether
				// it was there already or was just added.
				if (XAMTDbSqlQuery.xamtDbSqlExistsRow(1))
					nRet = XDB_SQL_OK;
				break;
			case xdmSqlDbIdNotiInfo:
				// Each create adds one more notification to the queue, even with the same content;
				// a rowid above 0 counts as success.
				if (XNOTIDbSqlQuery.xnotiDbSqlInsertRow((XDBNotiInfo) row) > 0)
					nRet = XDB_SQL_OK;
				break;
			case xdmSqlDbIdAccXNode: {
				XDBAccXListNode AccXNode = (XDBAccXListNode) row;
				// Optimistic start: any insert that fails sets failure, but the loop goes on, so
				// the remaining nodes are still tried. Rows that already exist are left as they
				// are, not overwritten with the record's values.
				nRet = XDB_SQL_OK;
				for (int i = 0; i < XDM_SQL_DB_ACCXLISTNODE_COUNT; i++) {
					// The rowid base is the first node row, so slots 0, 1 and 2 go to rowids 1, 2
					// and 3.
					long RowId = XDM_SQL_DB_ACCXLISTNODE_ROWID + i;
					if (!xdmDbSqlExistsRowId(XDB_ACCXLISTNODE_TABLE, RowId)
							&& xdmDbSqlInsertRowId(XDB_ACCXLISTNODE_TABLE, RowId,
									xdmDbSqlAccXNodeValues(AccXNode.stAccXNodeList[i])) != XDB_SQL_OK)
						nRet = XDB_SQL_FAIL;
				}
				break;
			}
			default:
				XDMDebug.XDM_DEBUG_EXCEPTION("Not Support id : " + id);
				break;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
			// Also reached when row is not of the type the id expects, because the cast throws a
			// ClassCastException.
			nRet = XDB_SQL_FAIL;
		}
		return nRet;
	}

	/**
	 * Reads a whole record as a new object; null when its row is absent or the id unknown (such
	 * as 0). 88 and 89 read rowid 1, 96 the front of the queue.
	 */
	public static Object xdmDbSqlRead(int id) {
		Object result = null;
		Cursor cursor = null;

		try {
			switch (id) {
			case xdmSqlDbIdProfileList:
				cursor = xdmDbSqlQueryRowId(XDB_PROFILELIST_TABLE, XDM_SQL_DB_PROFILELIST_ROWID);
				// moveToFirst is false on an empty cursor, so an absent row leaves result null and
				// the finally still closes the cursor.
				if (cursor.moveToFirst())
					result = xdmDbSqlProfileListFetch(cursor);
				break;
			case xdmSqlDbIdProfileInfo1:
			case xdmSqlDbIdProfileInfo2:
			case xdmSqlDbIdProfileInfo3:
				cursor = xdmDbSqlQueryRowId(XDB_PROFILE_TABLE, xdmDbSqlProfileRowId(id));
				if (cursor.moveToFirst())
					result = xdmDbSqlProfileFetch(cursor);
				break;
			case xdmSqlDbIdIMSIInfo:
				cursor = xdmDbSqlQueryRowId(XDB_SIMINFO_TABLE, XDM_SQL_DB_SIMINFO_ROWID);
				if (cursor.moveToFirst()) {
					XDBSimInfo SimInfo = new XDBSimInfo();
					// The stored IMSI is decrypted on the way out; a value that was stored in
					// plain text comes back unchanged, as xdmDbSqlDecrypt explains.
					SimInfo.m_szIMSI = xdmDbSqlDecrypt(xdmDbSqlGetString(cursor, XDM_SQL_DB_SIMINFO_IMSI));
					result = SimInfo;
				}
				break;
			case xdmSqlDbIdResyncMode:
				cursor = xdmDbSqlQueryRowId(XDB_RESYNCMODE_TABLE, XDM_SQL_DB_RESYNCMODE_ROWID);
				if (cursor.moveToFirst()) {
					XDBResyncModeInfo ResyncMode = new XDBResyncModeInfo();
					// Any non-zero value reads as true, not just the 1 that
					// xdmDbSqlResyncModeValues writes.
					ResyncMode.nNoceResyncMode = xdmDbSqlGetInt(cursor, XDM_SQL_DB_RESYNCMODE_NONCERESYNCMODE) != 0;
					result = ResyncMode;
				}
				break;
			case xdmSqlDbIdDmAgentInfo:
				cursor = xdmDbSqlQueryRowId(XDB_DM_AGENT_INFO_TABLE, 1);
				if (cursor.moveToFirst()) {
					XDBAgentInfo AgentInfo = new XDBAgentInfo();
					AgentInfo.m_nAgentType = xdmDbSqlGetInt(cursor, XDM_SQL_DB_AGENT_INFO_AGENT_TYPE);
					result = AgentInfo;
				}
				break;
			case xdmSqlDbIdLawmoInfo:
			case xdmSqlDbIdAMTInfo:
				// Hands on to the rowid overload with rowid 1, the only row that create inserts
				// for these two tables.
				result = xdmDbSqlRead(id, 1);
				break;
			case xdmSqlDbIdNotiInfo: {
				// The front of the queue is the first rowid; a value of 0 or less is taken as an
				// empty queue and leaves the result null.
				long RowId = XNOTIDbSqlQuery.xnotiDbSqlGetFirstRowId();
				if (RowId > 0)
					result = XNOTIDbSqlQuery.xnotiDbSqlFetchRow(RowId, new XDBNotiInfo());
				break;
			}
			case xdmSqlDbIdNetworkInfo:
				// Only network row 1 is read; xdbAdpInitNetProfile inserts that row when it is
				// missing.
				cursor = xdmDbSqlQueryRowId(XDB_NETWORK_TABLE, XDM_SQL_DB_NETWORK1_ROWID);
				if (cursor.moveToFirst())
					result = xdmDbSqlNetworkFetch(cursor);
				break;
			case xdmSqlDbIdAccXNode: {
				// Slots whose row is absent keep the empty node from the constructor. result is
				// set once any row is found, so one present row out of three still returns the
				// whole list, and only all three absent gives null.
				XDBAccXListNode AccXNode = new XDBAccXListNode();
				for (int i = 0; i < XDM_SQL_DB_ACCXLISTNODE_COUNT; i++) {
					cursor = xdmDbSqlQueryRowId(XDB_ACCXLISTNODE_TABLE, XDM_SQL_DB_ACCXLISTNODE_ROWID + i);
					if (cursor.moveToFirst()) {
						AccXNode.stAccXNodeList[i] = xdmDbSqlAccXNodeFetch(cursor);
						result = AccXNode;
					}
					// Each cursor is closed inside the loop before the next query; setting it to
					// null stops the finally from closing it a second time, while a cursor left
					// open by an exception mid-loop is still closed there.
					cursor.close();
					cursor = null;
				}
				break;
			}
			default:
				XDMDebug.XDM_DEBUG_EXCEPTION("Not Support id : " + id);
				break;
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
	 * Reads row rowId of the LAWMO (with its InternalMem and ExternalMem rows), mobile tracking or
	 * notification table as a new object; null when that row is absent.
	 */
	public static Object xdmDbSqlRead(int id, int rowId) {
		Object result = null;

		try {
			switch (id) {
			case xdmSqlDbIdLawmoInfo:
				// Only the main row is tested; the two memory fetches fill the same LawmoInfo
				// object from the rows at the same rowid.
				if (XLAWMODbSqlQuery.xlawmoDbSqlExistsRow(rowId)) {
					XDBLawmoInfo LawmoInfo = new XDBLawmoInfo();
					XLAWMODbSqlQuery.xlawmoDbSqlFetchRow(rowId, LawmoInfo);
					XLAWMODbSqlQuery.xlawmoDbSqlInternalMemFetchRow(rowId, LawmoInfo);
					XLAWMODbSqlQuery.xlawmoDbSqlExternalMemFetchRow(rowId, LawmoInfo);
					result = LawmoInfo;
				}
				break;
			case xdmSqlDbIdAMTInfo:
				if (XAMTDbSqlQuery.xamtDbSqlExistsRow(rowId))
					result = XAMTDbSqlQuery.xamtDbSqlFetchRow(rowId, new XDBAMTInfo());
				break;
			case xdmSqlDbIdNotiInfo:
				// No existence test is made here; the result is whatever xnotiDbSqlFetchRow
				// returns for that rowid.
				result = XNOTIDbSqlQuery.xnotiDbSqlFetchRow(rowId, new XDBNotiInfo());
				break;
			default:
				XDMDebug.XDM_DEBUG_EXCEPTION("Not Support id : " + id);
				break;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
		return result;
	}

	/**
	 * Writes a whole record over its existing row(s); an absent row is not created. 96 writes the
	 * row named by the record's rowId, else the front of the queue. Other ids, such as 0, are
	 * logged and ignored.
	 */
	public static void xdmDbSqlUpdate(int id, Object row) {
		try {
			switch (id) {
			case xdmSqlDbIdProfileList:
				// update changes only rows whose rowid matches, so against an absent row it
				// changes nothing; the count it returns is not checked, and the caller gets no
				// sign of it.
				xdmDbSqlUpdateRowId(XDB_PROFILELIST_TABLE, XDM_SQL_DB_PROFILELIST_ROWID,
						xdmDbSqlProfileListValues((XDBProflieListInfo) row));
				break;
			case xdmSqlDbIdProfileInfo1:
			case xdmSqlDbIdProfileInfo2:
			case xdmSqlDbIdProfileInfo3:
				xdmDbSqlUpdateRowId(XDB_PROFILE_TABLE, xdmDbSqlProfileRowId(id), xdmDbSqlProfileValues((XDBProfileInfo) row));
				break;
			case xdmSqlDbIdIMSIInfo:
				xdmDbSqlUpdateRowId(XDB_SIMINFO_TABLE, XDM_SQL_DB_SIMINFO_ROWID, xdmDbSqlSimInfoValues((XDBSimInfo) row));
				break;
			case xdmSqlDbIdResyncMode:
				xdmDbSqlUpdateRowId(XDB_RESYNCMODE_TABLE, XDM_SQL_DB_RESYNCMODE_ROWID,
						xdmDbSqlResyncModeValues((XDBResyncModeInfo) row));
				break;
			case xdmSqlDbIdDmAgentInfo:
				xdmDbSqlUpdateRowId(XDB_DM_AGENT_INFO_TABLE, 1, xdmDbSqlAgentInfoValues((XDBAgentInfo) row));
				break;
			case xdmSqlDbIdLawmoInfo:
			case xdmSqlDbIdAMTInfo:
				// Both records live at rowid 1, so the write goes to the same row that create
				// inserted and read reads.
				xdmDbSqlUpdate(id, 1, row);
				break;
			case xdmSqlDbIdNotiInfo: {
				XDBNotiInfo NotiInfo = (XDBNotiInfo) row;
				// A record fetched from a given row carries that rowid and is written back to it;
				// a record whose rowId is 0, such as a new XDBNotiInfo, goes to the front of the
				// queue, and with an empty queue nothing is written.
				long RowId = NotiInfo.rowId > 0 ? NotiInfo.rowId : XNOTIDbSqlQuery.xnotiDbSqlGetFirstRowId();
				if (RowId > 0)
					XNOTIDbSqlQuery.xnotiDbSqlUpdateRow(RowId, NotiInfo);
				break;
			}
			case xdmSqlDbIdNetworkInfo:
				xdmDbSqlUpdateRowId(XDB_NETWORK_TABLE, XDM_SQL_DB_NETWORK1_ROWID, xdmDbSqlNetworkValues((XDBInfoConRef) row));
				break;
			case xdmSqlDbIdAccXNode: {
				XDBAccXListNode AccXNode = (XDBAccXListNode) row;
				// All three node rows are written from the matching slots; a missing row stays
				// missing, because this loop only updates.
				for (int i = 0; i < XDM_SQL_DB_ACCXLISTNODE_COUNT; i++)
					xdmDbSqlUpdateRowId(XDB_ACCXLISTNODE_TABLE, XDM_SQL_DB_ACCXLISTNODE_ROWID + i,
							xdmDbSqlAccXNodeValues(AccXNode.stAccXNodeList[i]));
				break;
			}
			default:
				XDMDebug.XDM_DEBUG_EXCEPTION("Not Support id : " + id);
				break;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Writes a whole LAWMO (with its memory rows), mobile tracking or notification record over row
	 * rowId.
	 */
	public static void xdmDbSqlUpdate(int id, int rowId, Object row) {
		try {
			switch (id) {
			case xdmSqlDbIdLawmoInfo:
				// The main row and both memory rows are written from the same record at the same
				// rowId, one after the other, so they stay in step with what the read overload
				// fetches.
				XLAWMODbSqlQuery.xlawmoDbSqlUpdateRow(rowId, (XDBLawmoInfo) row);
				XLAWMODbSqlQuery.xlawmoDbSqlInternalMemUpdateRow(rowId, (XDBLawmoInfo) row);
				XLAWMODbSqlQuery.xlawmoDbSqlExternalMemUpdateRow(rowId, (XDBLawmoInfo) row);
				break;
			case xdmSqlDbIdAMTInfo:
				XAMTDbSqlQuery.xamtDbSqlUpdateRow(rowId, (XDBAMTInfo) row);
				break;
			case xdmSqlDbIdNotiInfo:
				XNOTIDbSqlQuery.xnotiDbSqlUpdateRow(rowId, (XDBNotiInfo) row);
				break;
			default:
				XDMDebug.XDM_DEBUG_EXCEPTION("Not Support id : " + id);
				break;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Deletes row rowId of the LAWMO (with its memory rows), mobile tracking or notification
	 * table; XDB_SQL_OK when no such row is left.
	 */
	public static int xdmDbSqlDelete(int id, int rowId) {
		int nRet = XDB_SQL_FAIL;

		try {
			switch (id) {
			case xdmSqlDbIdLawmoInfo:
				XLAWMODbSqlQuery.xlawmoDbSqlDeleteRow(rowId);
				XLAWMODbSqlQuery.xlawmoDbSqlInternalMemDeleteRow(rowId);
				XLAWMODbSqlQuery.xlawmoDbSqlExternalMemDeleteRow(rowId);
				// Only the main LAWMO row is checked to decide the result; the two memory deletes
				// are not tested.
				if (!XLAWMODbSqlQuery.xlawmoDbSqlExistsRow(rowId))
					nRet = XDB_SQL_OK;
				break;
			case xdmSqlDbIdAMTInfo:
				XAMTDbSqlQuery.xamtDbSqlDeleteRow(rowId);
				if (!XAMTDbSqlQuery.xamtDbSqlExistsRow(rowId))
					nRet = XDB_SQL_OK;
				break;
			case xdmSqlDbIdNotiInfo:
				// A result of 0 or more counts as success, so only a negative result from
				// xnotiDbSqlDeleteRow reports failure.
				if (XNOTIDbSqlQuery.xnotiDbSqlDeleteRow(rowId) >= 0)
					nRet = XDB_SQL_OK;
				break;
			default:
				XDMDebug.XDM_DEBUG_EXCEPTION("Not Support id : " + id);
				break;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
		return nRet;
	}

	/**
	 * Deletes every row of the LAWMO, mobile tracking or notification table whose column
	 * szColName equals szColData (e.g. the notifications of one session id). The column name must
	 * be one of that table's columns (XDB_SQL_ERR_COLUMN_NOT_FOUND otherwise); the value is bound.
	 */
	public static int xdmDbSqlDelete(int id, String szColName, String szColData) {
		int nRet = XDB_SQL_FAIL;
		String szTable = null;
		Cursor cursor = null;

		// The id is checked before any database work, so an unsupported id returns XDB_SQL_FAIL
		// without opening the database.
		switch (id) {
		case xdmSqlDbIdLawmoInfo:
			szTable = XLAWMODbSql.XLAWMO_DB_SQL_INFO_TABLE;
			break;
		case xdmSqlDbIdAMTInfo:
			szTable = XAMTDbSql.XAMT_DB_SQL_INFO_TABLE;
			break;
		case xdmSqlDbIdNotiInfo:
			szTable = XNOTIDbSql.XNOTI_DB_SQL_INFO_TABLE;
			break;
		default:
			XDMDebug.XDM_DEBUG_EXCEPTION("Not Support id : " + id);
			return nRet;
		}

		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
			// A column name cannot be bound, so it is only used when it is one of the table's own.
			cursor = db.query(szTable, null, null, null, null, null, null, "0");
			String szColumn = null;
			for (String name : cursor.getColumnNames()) {
				// The match is exact and case-sensitive; a null szColName never matches and ends
				// in XDB_SQL_ERR_COLUMN_NOT_FOUND.
				if (name.equals(szColName))
					szColumn = name;
			}
			if (szColumn == null) {
				XDMDebug.XDM_DEBUG_EXCEPTION("Not a column : " + szColName);
				nRet = XDB_SQL_ERR_COLUMN_NOT_FOUND;
			} else {
				// The column name put into the SQL is the table's own name from the cursor, never
				// the caller's string. The count of deleted rows is not checked, so a value that
				// matches no row still returns XDB_SQL_OK.
				db.delete(szTable, szColumn + "=?", new String[] { szColData });
				nRet = XDB_SQL_OK;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return nRet;
	}

	/**
	 * Whether the LAWMO or mobile tracking row 1 exists, or any notification is queued.
	 */
	public static boolean xdmDbSqlExistsRow(int id) {
		boolean bRet = false;

		// The switch is outside any try; the three checks it calls handle their own errors, and
		// other ids give false.
		switch (id) {
		case xdmSqlDbIdLawmoInfo:
			bRet = XLAWMODbSqlQuery.xlawmoDbSqlExistsRow(1);
			break;
		case xdmSqlDbIdAMTInfo:
			bRet = XAMTDbSqlQuery.xamtDbSqlExistsRow(1);
			break;
		case xdmSqlDbIdNotiInfo:
			bRet = XNOTIDbSqlQuery.xnotiDbSqlGetFirstRowId() > 0;
			break;
		default:
			XDMDebug.XDM_DEBUG_EXCEPTION("Not Support id : " + id);
			break;
		}
		return bRet;
	}

	/**
	 * The row-exists checks below all go through xdmDbSqlExistsRowId, where a failed query is
	 * logged and reads as absent (false).
	 */
	public static boolean xdmDbExistsNetworkRow(int rowid) {
		return xdmDbSqlExistsRowId(XDB_NETWORK_TABLE, rowid);
	}

	public static boolean xdmDbExistsAccXListNodeRow(int rowid) {
		return xdmDbSqlExistsRowId(XDB_ACCXLISTNODE_TABLE, rowid);
	}

	public static boolean xdmDbExistsProfileRow(int rowid) {
		return xdmDbSqlExistsRowId(XDB_PROFILE_TABLE, rowid);
	}

	public static boolean xdmDbExistsProfileListRow(int rowid) {
		return xdmDbSqlExistsRowId(XDB_PROFILELIST_TABLE, rowid);
	}

	public static boolean xdmDbExistsSimInfoRow(int rowid) {
		return xdmDbSqlExistsRowId(XDB_SIMINFO_TABLE, rowid);
	}

	public static boolean xdmDbExistsResyncModeRow(int rowid) {
		return xdmDbSqlExistsRowId(XDB_RESYNCMODE_TABLE, rowid);
	}

	public static boolean xdmDbSqlAgentInfoExistsRow(int rowid) {
		return xdmDbSqlExistsRowId(XDB_DM_AGENT_INFO_TABLE, rowid);
	}

	/**
	 * Inserts network row 1 from ConRef.
	 */
	public static void xdmDbInsertNetworkRow(XDBInfoConRef ConRef) {
		try {
			// The result is not checked: when row 1 already exists the insert fails and the stored
			// row keeps its old values.
			xdmDbSqlInsertRowId(XDB_NETWORK_TABLE, XDM_SQL_DB_NETWORK1_ROWID, xdmDbSqlNetworkValues(ConRef));
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Empties the network table, so the connection reference reads as absent until row 1 is
	 * inserted again.
	 */
	public static void xdmDbResetNetworkTable() {
		try {
			// A null where clause deletes every row of the table.
			XDMApplication.xdmDbGetWritableDatabase().delete(XDB_NETWORK_TABLE, null, null);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/**
	 * Drops and recreates every table, which also restarts their rowids; xdbDMffs_Init then
	 * creates the default rows again.
	 */
	public static void xdmDbFullReset() {
		String tables[] = { XDB_PROFILE_TABLE, XDB_NETWORK_TABLE, XDB_PROFILELIST_TABLE, XDB_SIMINFO_TABLE,
				XDB_ACCXLISTNODE_TABLE, XDB_RESYNCMODE_TABLE, XDB_DM_AGENT_INFO_TABLE };

		try {
			SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
			for (String table : tables)
				db.execSQL("DROP TABLE IF EXISTS " + table);
			XLAWMODbSqlQuery.xlawmoDbSqlDrop(db);
			XAMTDbSqlQuery.xamtDbSqlDrop(db);
			XNOTIDbSqlQuery.xnotiDbSqlDrop(db);

			// Runs only when every drop succeeded; an exception skips it, and the tables already
			// dropped stay missing until they are created again.
			XDMDbHelper.xdmDbCreateAllTable(db);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		}
	}

	/*
	 * Row helpers
	 */
	private static long xdmDbSqlProfileRowId(int id) {
		// The offset from the first profile id gives the rowid, e.g. 84 gives
		// XDM_SQL_DB_PROFILE1_ROWID + 2, which is rowid 3.
		return XDM_SQL_DB_PROFILE1_ROWID + (id - xdmSqlDbIdProfileInfo1);
	}

	private static Cursor xdmDbSqlQueryRowId(String szTable, long RowId) {
		SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
		// The rowid is bound as an argument; the open cursor is returned, and the caller must
		// close it.
		return db.query(szTable, null, XDM_SQL_DB_ROWID + "=?", new String[] { String.valueOf(RowId) },
				null, null, null);
	}

	private static boolean xdmDbSqlExistsRowId(String szTable, long RowId) {
		Cursor cursor = null;
		boolean bRet = false;
		try {
			cursor = xdmDbSqlQueryRowId(szTable, RowId);
			// Any matching row makes it true; the rowid match means at most one is expected.
			bRet = cursor.getCount() > 0;
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION("" + e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return bRet;
	}

	private static int xdmDbSqlInsertRowId(String szTable, long RowId, ContentValues cv) {
		// The rowid goes into the caller's ContentValues, so the row lands at its fixed place
		// rather than at the next free rowid.
		cv.put(XDM_SQL_DB_ROWID, RowId);
		// insert returns the new rowid, or -1 on failure such as a taken rowid, so a match with
		// RowId is the success test.
		if (XDMApplication.xdmDbGetWritableDatabase().insert(szTable, null, cv) == RowId)
			return XDB_SQL_OK;
		return XDB_SQL_FAIL;
	}

	private static void xdmDbSqlUpdateRowId(String szTable, long RowId, ContentValues cv) {
		XDMApplication.xdmDbGetWritableDatabase().update(szTable, cv, XDM_SQL_DB_ROWID + "=?",
				new String[] { String.valueOf(RowId) });
	}

	/* A NULL cell reads as "" */
	private static String xdmDbSqlGetString(Cursor cursor, String szColumn) {
		// getColumnIndexOrThrow throws for an unknown column, and the calling method's catch
		// handles it.
		String szValue = cursor.getString(cursor.getColumnIndexOrThrow(szColumn));
		return szValue == null ? "" : szValue;
	}

	/*
	 * username, password, serverid and serverpwd are declared byte, which gives them NUMERIC
	 * affinity: text such as "007" would come back as 7, so they are stored as UTF-8 blobs.
	 */
	private static byte[] xdmDbSqlBytes(String szValue) {
		// A null value is stored as an empty blob, so it reads back as "".
		return (szValue == null ? "" : szValue).getBytes(StandardCharsets.UTF_8);
	}

	/* A NULL cell reads as "" */
	private static String xdmDbSqlGetBlobString(Cursor cursor, String szColumn) {
		byte[] value = cursor.getBlob(cursor.getColumnIndexOrThrow(szColumn));
		return value == null ? "" : new String(value, StandardCharsets.UTF_8);
	}

	private static int xdmDbSqlGetInt(Cursor cursor, String szColumn) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(szColumn));
	}

	private static String xdmDbSqlEncrypt(String szValue) {
		// Null and "" are stored as "" and not encrypted. A failed encryption returns null, which
		// is stored as a NULL cell and so also reads back as "".
		if (TextUtils.isEmpty(szValue))
			return "";
		return XDBAESCrypt.xdbEncryptorStrBase64(szValue, XDM_SQL_DB_CRYPT_KEY);
	}

	/* A value that does not decrypt was stored before encryption and is returned as it is. */
	private static String xdmDbSqlDecrypt(String szValue) {
		if (TextUtils.isEmpty(szValue))
			return "";
		String szPlain = XDBAESCrypt.xdbDecryptorStrBase64(szValue, XDM_SQL_DB_CRYPT_KEY);
		// Empty values are never encrypted, so an empty result from decryption always means the
		// stored text was not a ciphertext of this key; the stored text is then returned as it is,
		// e.g. a plain URL written before encryption.
		return TextUtils.isEmpty(szPlain) ? szValue : szPlain;
	}

	/*
	 * profile (82-84)
	 */
	private static ContentValues xdmDbSqlProfileValues(XDBProfileInfo info) {
		ContentValues cv = new ContentValues();
		cv.put(XDM_SQL_DB_PROFILE_PROTOCOL, info.Protocol);
		cv.put(XDM_SQL_DB_PROFILE_SERVERPORT, info.ServerPort);
		// Only the two URLs are encrypted; address, port and path are stored as plain values.
		cv.put(XDM_SQL_DB_PROFILE_SERVERURL, xdmDbSqlEncrypt(info.ServerUrl));
		cv.put(XDM_SQL_DB_PROFILE_SERVERIP, info.ServerIP);
		cv.put(XDM_SQL_DB_PROFILE_PATH, info.Path);
		cv.put(XDM_SQL_DB_PROFILE_PROTOCOL_ORG, info.Protocol_Org);
		cv.put(XDM_SQL_DB_PROFILE_SERVERPORT_ORG, info.ServerPort_Org);
		cv.put(XDM_SQL_DB_PROFILE_SERVERURL_ORG, xdmDbSqlEncrypt(info.ServerUrl_Org));
		cv.put(XDM_SQL_DB_PROFILE_SERVERIP_ORG, info.ServerIP_Org);
		cv.put(XDM_SQL_DB_PROFILE_PATH_ORG, info.Path_Org);
		cv.put(XDM_SQL_DB_PROFILE_CHANGEDPROTOCOL, info.bChangedProtocol ? 1 : 0);
		cv.put(XDM_SQL_DB_PROFILE_OBEXTYPE, info.ObexType);
		cv.put(XDM_SQL_DB_PROFILE_AUTHTYPE, info.AuthType);
		cv.put(XDM_SQL_DB_PROFILE_SERVERAUTHTYPE, info.nServerAuthType);
		cv.put(XDM_SQL_DB_PROFILE_APPID, info.AppID);
		cv.put(XDM_SQL_DB_PROFILE_AUTHLEVEL, info.AuthLevel);
		cv.put(XDM_SQL_DB_PROFILE_SERVERAUTHLEVEL, info.ServerAuthLevel);
		cv.put(XDM_SQL_DB_PROFILE_PREFCONREF, info.PrefConRef);
		// The four credential fields go in as UTF-8 blobs, and xdmDbSqlProfileFetch reads them
		// back with xdmDbSqlGetBlobString.
		cv.put(XDM_SQL_DB_PROFILE_USERNAME, xdmDbSqlBytes(info.UserName));
		cv.put(XDM_SQL_DB_PROFILE_PASSWORD, xdmDbSqlBytes(info.Password));
		cv.put(XDM_SQL_DB_PROFILE_SERVERID, xdmDbSqlBytes(info.ServerID));
		cv.put(XDM_SQL_DB_PROFILE_SERVERPWD, xdmDbSqlBytes(info.ServerPwd));
		cv.put(XDM_SQL_DB_PROFILE_CLIENTNONCE, info.ClientNonce);
		cv.put(XDM_SQL_DB_PROFILE_SERVERNONCE, info.ServerNonce);
		cv.put(XDM_SQL_DB_PROFILE_PROFILENAME, info.ProfileName);
		cv.put(XDM_SQL_DB_PROFILE_NETWORKCONNINDEX, info.nNetworkConnIndex);
		cv.put(XDM_SQL_DB_PROFILE_MAGICNUMBER, info.MagicNumber);
		return cv;
	}

	private static XDBProfileInfo xdmDbSqlProfileFetch(Cursor cursor) {
		// ConRef and ConBackup are not stored in the profile row and keep the constructor's empty
		// parts.
		XDBProfileInfo info = new XDBProfileInfo();
		info.Protocol = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_PROTOCOL);
		info.ServerPort = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILE_SERVERPORT);
		// Both URL columns pass through xdmDbSqlDecrypt, so rows written before encryption still
		// read correctly.
		info.ServerUrl = xdmDbSqlDecrypt(xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_SERVERURL));
		info.ServerIP = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_SERVERIP);
		info.Path = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_PATH);
		info.Protocol_Org = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_PROTOCOL_ORG);
		info.ServerPort_Org = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILE_SERVERPORT_ORG);
		info.ServerUrl_Org = xdmDbSqlDecrypt(xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_SERVERURL_ORG));
		info.ServerIP_Org = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_SERVERIP_ORG);
		info.Path_Org = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_PATH_ORG);
		info.bChangedProtocol = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILE_CHANGEDPROTOCOL) != 0;
		info.ObexType = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILE_OBEXTYPE);
		info.AuthType = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILE_AUTHTYPE);
		info.nServerAuthType = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILE_SERVERAUTHTYPE);
		info.AppID = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_APPID);
		info.AuthLevel = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_AUTHLEVEL);
		info.ServerAuthLevel = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_SERVERAUTHLEVEL);
		info.PrefConRef = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_PREFCONREF);
		info.UserName = xdmDbSqlGetBlobString(cursor, XDM_SQL_DB_PROFILE_USERNAME);
		info.Password = xdmDbSqlGetBlobString(cursor, XDM_SQL_DB_PROFILE_PASSWORD);
		info.ServerID = xdmDbSqlGetBlobString(cursor, XDM_SQL_DB_PROFILE_SERVERID);
		info.ServerPwd = xdmDbSqlGetBlobString(cursor, XDM_SQL_DB_PROFILE_SERVERPWD);
		info.ClientNonce = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_CLIENTNONCE);
		info.ServerNonce = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_SERVERNONCE);
		info.ProfileName = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILE_PROFILENAME);
		info.nNetworkConnIndex = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILE_NETWORKCONNINDEX);
		info.MagicNumber = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILE_MAGICNUMBER);
		return info;
	}

	/*
	 * profilelist (81)
	 */
	private static ContentValues xdmDbSqlProfileListValues(XDBProflieListInfo info) {
		ContentValues cv = new ContentValues();
		cv.put(XDM_SQL_DB_PROFILELIST_NETWORKCONNNAME, info.m_szNetworkConnName);
		cv.put(XDM_SQL_DB_PROFILELIST_PROXYINDEX, info.nProxyIndex);
		cv.put(XDM_SQL_DB_PROFILELIST_PROFILEINDEX, info.Profileindex);
		// ProfileName needs at least three entries; the constructor of XDBProflieListInfo
		// allocates exactly three.
		cv.put(XDM_SQL_DB_PROFILELIST_PROFILENAME1, info.ProfileName[0]);
		cv.put(XDM_SQL_DB_PROFILELIST_PROFILENAME2, info.ProfileName[1]);
		cv.put(XDM_SQL_DB_PROFILELIST_PROFILENAME3, info.ProfileName[2]);
		cv.put(XDM_SQL_DB_PROFILELIST_SESSIONID, info.m_szSessionID);
		cv.put(XDM_SQL_DB_PROFILELIST_NOTIEVENT, info.nNotiEvent);
		cv.put(XDM_SQL_DB_PROFILELIST_DESTORYNOTITIME, info.nDestoryNotiTime);
		cv.put(XDM_SQL_DB_PROFILELIST_NOTIRESYNCMODE, info.nNotiReSyncMode);
		cv.put(XDM_SQL_DB_PROFILELIST_MAGICNUMBER, info.MagicNumber);
		// NotiResumeState and tUicResultKeep must be non-null; the constructor creates both, and
		// their fields are kept as flat columns of the same row.
		cv.put(XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_SESSIONSAVESTATE, info.NotiResumeState.nSessionSaveState);
		cv.put(XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_NOTIUIEVENT, info.NotiResumeState.nNotiUiEvent);
		cv.put(XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_NOTIRETRYCOUNT, info.NotiResumeState.nNotiRetryCount);
		cv.put(XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_STATUS, info.tUicResultKeep.eStatus);
		return cv;
	}

	private static XDBProflieListInfo xdmDbSqlProfileListFetch(Cursor cursor) {
		XDBProflieListInfo info = new XDBProflieListInfo();
		info.m_szNetworkConnName = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILELIST_NETWORKCONNNAME);
		info.nProxyIndex = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_PROXYINDEX);
		info.Profileindex = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_PROFILEINDEX);
		info.ProfileName[0] = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILELIST_PROFILENAME1);
		info.ProfileName[1] = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILELIST_PROFILENAME2);
		info.ProfileName[2] = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILELIST_PROFILENAME3);
		info.m_szSessionID = xdmDbSqlGetString(cursor, XDM_SQL_DB_PROFILELIST_SESSIONID);
		info.nNotiEvent = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_NOTIEVENT);
		// getLong keeps the full long value of the time; the int helper would cut it down.
		info.nDestoryNotiTime = cursor.getLong(cursor.getColumnIndexOrThrow(XDM_SQL_DB_PROFILELIST_DESTORYNOTITIME));
		info.nNotiReSyncMode = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_NOTIRESYNCMODE);
		info.MagicNumber = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_MAGICNUMBER);
		info.NotiResumeState.nSessionSaveState = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_SESSIONSAVESTATE);
		info.NotiResumeState.nNotiUiEvent = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_NOTIUIEVENT);
		info.NotiResumeState.nNotiRetryCount = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_NOTIRETRYCOUNT);
		info.tUicResultKeep.eStatus = xdmDbSqlGetInt(cursor, XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_STATUS);
		return info;
	}

	/*
	 * network (128)
	 */
	private static ContentValues xdmDbSqlNetworkValues(XDBInfoConRef ConRef) {
		ContentValues cv = new ContentValues();
		// NAP, its Auth and PX must all be non-null; XDBInfoConRef's constructor creates them. The
		// PAP values are stored as plain text.
		cv.put(XDM_SQL_DB_NETWORK_NAP_NETWORKPROFILENAME, ConRef.NAP.NetworkProfileName);
		cv.put(XDM_SQL_DB_NETWORK_NAP_ADDR, ConRef.NAP.Addr);
		cv.put(XDM_SQL_DB_NETWORK_NAP_AUTH_PAPID, ConRef.NAP.Auth.PAP_ID);
		cv.put(XDM_SQL_DB_NETWORK_NAP_AUTH_PAPSECRET, ConRef.NAP.Auth.PAP_Secret);
		cv.put(XDM_SQL_DB_NETWORK_PX_ADDR, ConRef.PX.Addr);
		cv.put(XDM_SQL_DB_NETWORK_PX_PORTNBR, ConRef.PX.nPortNbr);
		return cv;
	}

	private static XDBInfoConRef xdmDbSqlNetworkFetch(Cursor cursor) {
		XDBInfoConRef ConRef = new XDBInfoConRef();
		ConRef.NAP.NetworkProfileName = xdmDbSqlGetString(cursor, XDM_SQL_DB_NETWORK_NAP_NETWORKPROFILENAME);
		ConRef.NAP.Addr = xdmDbSqlGetString(cursor, XDM_SQL_DB_NETWORK_NAP_ADDR);
		ConRef.NAP.Auth.PAP_ID = xdmDbSqlGetString(cursor, XDM_SQL_DB_NETWORK_NAP_AUTH_PAPID);
		ConRef.NAP.Auth.PAP_Secret = xdmDbSqlGetString(cursor, XDM_SQL_DB_NETWORK_NAP_AUTH_PAPSECRET);
		ConRef.PX.Addr = xdmDbSqlGetString(cursor, XDM_SQL_DB_NETWORK_PX_ADDR);
		ConRef.PX.nPortNbr = xdmDbSqlGetInt(cursor, XDM_SQL_DB_NETWORK_PX_PORTNBR);
		return ConRef;
	}

	/*
	 * siminfo (85), resyncmode (86), DmAgnetInfo (87)
	 */
	private static ContentValues xdmDbSqlSimInfoValues(XDBSimInfo SimInfo) {
		ContentValues cv = new ContentValues();
		// The IMSI is the only siminfo column and is stored encrypted.
		cv.put(XDM_SQL_DB_SIMINFO_IMSI, xdmDbSqlEncrypt(SimInfo.m_szIMSI));
		return cv;
	}

	private static ContentValues xdmDbSqlResyncModeValues(XDBResyncModeInfo ResyncMode) {
		ContentValues cv = new ContentValues();
		// The boolean is stored as 1 or 0; the read side takes any non-zero value as true.
		cv.put(XDM_SQL_DB_RESYNCMODE_NONCERESYNCMODE, ResyncMode.nNoceResyncMode ? 1 : 0);
		return cv;
	}

	private static ContentValues xdmDbSqlAgentInfoValues(XDBAgentInfo AgentInfo) {
		ContentValues cv = new ContentValues();
		cv.put(XDM_SQL_DB_AGENT_INFO_AGENT_TYPE, AgentInfo.m_nAgentType);
		return cv;
	}

	/*
	 * accxlistnode (131), one row per node
	 */
	private static ContentValues xdmDbSqlAccXNodeValues(XDBAccXNodeInfo Node) {
		ContentValues cv = new ContentValues();
		// Every string is stored as it is; the constructor's "" defaults keep the cells non-null.
		cv.put(XDM_SQL_DB_ACCXLISTNODE_ACCOUNT, Node.m_szAccount);
		cv.put(XDM_SQL_DB_ACCXLISTNODE_APPADDR, Node.m_szAppAddr);
		cv.put(XDM_SQL_DB_ACCXLISTNODE_APPADDRPORT, Node.m_szAppAddrPort);
		cv.put(XDM_SQL_DB_ACCXLISTNODE_CLIENTAPPAUTH, Node.m_szClientAppAuth);
		cv.put(XDM_SQL_DB_ACCXLISTNODE_SERVERAPPAUTH, Node.m_szServerAppAuth);
		cv.put(XDM_SQL_DB_ACCXLISTNODE_TOCONREF, Node.m_szToConRef);
		return cv;
	}

	private static XDBAccXNodeInfo xdmDbSqlAccXNodeFetch(Cursor cursor) {
		// The fetch mirrors xdmDbSqlAccXNodeValues, and a NULL cell reads as "" through
		// xdmDbSqlGetString.
		XDBAccXNodeInfo Node = new XDBAccXNodeInfo();
		Node.m_szAccount = xdmDbSqlGetString(cursor, XDM_SQL_DB_ACCXLISTNODE_ACCOUNT);
		Node.m_szAppAddr = xdmDbSqlGetString(cursor, XDM_SQL_DB_ACCXLISTNODE_APPADDR);
		Node.m_szAppAddrPort = xdmDbSqlGetString(cursor, XDM_SQL_DB_ACCXLISTNODE_APPADDRPORT);
		Node.m_szClientAppAuth = xdmDbSqlGetString(cursor, XDM_SQL_DB_ACCXLISTNODE_CLIENTAPPAUTH);
		Node.m_szServerAppAuth = xdmDbSqlGetString(cursor, XDM_SQL_DB_ACCXLISTNODE_SERVERAPPAUTH);
		Node.m_szToConRef = xdmDbSqlGetString(cursor, XDM_SQL_DB_ACCXLISTNODE_TOCONREF);
		return Node;
	}
}
