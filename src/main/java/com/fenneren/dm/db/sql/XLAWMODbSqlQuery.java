/*
 * Stores LAWMO state in Android's SQLite through static methods over three tables: one wide LAWMO
 * record and two list tables, InternalMem and ExternalMem, each holding a ListItemName and a
 * ToBeWiped flag. Callers first create the tables on a given database handle, then insert, update,
 * delete, test or fetch rows by rowid through the application-wide writable or readable handle
 * that XDMApplication returns. Each write copies fields out of an XDBLawmoInfo, and each fetch
 * copies columns back into the caller's XDBLawmoInfo, so that one object carries data both ways
 * between memory and disk. Every method catches all exceptions and only logs them, so callers get
 * no error signal.
 */
package com.fenneren.dm.db.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDBLawmoInfo;

public class XLAWMODbSqlQuery implements XLAWMODbSql {

    /**
     * Builds the three tables on the database passed in; the if not exists clause makes a repeated
     * call leave existing tables and rows untouched. Columns declared boolean are kept by SQLite
     * as integers, which is why the fetch methods read them with getInt.
     */
    public static void xlawmoDbSqCreate(SQLiteDatabase db) {
        try {
            // Inserts and updates address columns by name, so their order here matters only to the
            // fetch methods, whose column arrays fix the cursor indices.
            db.execSQL("create table if not exists LAWMO (rowid integer primary key autoincrement, State integer, NotifyUser boolean, Operation integer, ExtOperation integer, Pin text, ResultReportType integer, ResultReportSourceUri text, ResultReportTargetUri text, ResultCode text, AmtStatus integer, Registration boolean, SimChangeState boolean, Password text, LockMyPhoneMessages text, CallRestrictionPhoneNumber text, CallRestrictionStatus text, RingMyPhoneStatus text, RingMyPhoneMessages text, Correlator text);");
            db.execSQL("create table if not exists InternalMem (rowid integer primary key autoincrement, ListItemName text, ToBeWiped boolean);");
            db.execSQL("create table if not exists ExternalMem (rowid integer primary key autoincrement, ListItemName text, ToBeWiped boolean);");
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Drops all three tables with their data; until xlawmoDbSqCreate runs again, every other
     * method here fails inside its query or write and only logs the exception.
     */
    public static void xlawmoDbSqlDrop(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS LAWMO");
            db.execSQL("DROP TABLE IF EXISTS InternalMem");
            db.execSQL("DROP TABLE IF EXISTS ExternalMem");
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Appends a new LAWMO row built from every field of LawmoInfo; SQLite assigns the next rowid,
     * and this method returns nothing, so a caller that later updates or fetches the row must know
     * its id another way.
     */
    public static void xlawmoDbSqlInsertRow(XDBLawmoInfo LawmoInfo) {
        ContentValues values = new ContentValues();
        try {
            values.put("State", LawmoInfo.nState);
            // Boolean fields go in as Boolean values, which end up as 1 or 0 in the table;
            // xlawmoDbSqlFetchRow turns any non-zero value back into true.
            values.put("NotifyUser", LawmoInfo.bNotifyUser);
            values.put("Operation", LawmoInfo.nOperation);
            values.put("ExtOperation", LawmoInfo.nExtOperation);
            values.put("Pin", LawmoInfo.m_szPin);
            values.put("ResultReportType", LawmoInfo.nResultReportType);
            values.put("ResultReportSourceUri", LawmoInfo.m_szResultReportSourceUri);
            values.put("ResultReportTargetUri", LawmoInfo.m_szResultReportTargetUri);
            values.put("ResultCode", LawmoInfo.m_szResultCode);
            values.put("AmtStatus", LawmoInfo.nAmtStaus);
            values.put("Registration", LawmoInfo.bRegistration);
            values.put("SimChangeState", LawmoInfo.bSimChangeState);
            values.put("Password", LawmoInfo.m_szPassword);
            values.put("LockMyPhoneMessages", LawmoInfo.m_szLockMyPhoneMessages);
            values.put("CallRestrictionPhoneNumber", LawmoInfo.m_szCallRestrictionPhoneNumber);
            values.put("CallRestrictionStatus", LawmoInfo.m_szCallRestrictionStatus);
            values.put("RingMyPhoneStatus", LawmoInfo.m_szRingMyPhoneStatus);
            values.put("RingMyPhoneMessages", LawmoInfo.m_szRingMyPhoneMessages);
            values.put("Correlator", LawmoInfo.m_szCorrelator);
            // insert returns the new rowid, or -1 when the row cannot be written, rather than
            // throwing; that result is not kept here.
            XDMApplication.xdmDbGetWritableDatabase().insert(XLAWMO_DB_SQL_INFO_TABLE, null, values);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Deletes the LAWMO row whose rowid equals RowId; when no row has that id nothing is removed.
     * RowId is a long, so the concatenated where clause is always rowid= followed by a plain
     * number, for example rowid=1.
     */
    public static void xlawmoDbSqlDeleteRow(long RowId) {
        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
            db.delete(XLAWMO_DB_SQL_INFO_TABLE, "rowid=" + RowId, null);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Overwrites every column of the row with RowId from LawmoInfo, so fields the caller left
     * untouched are written back with whatever the object holds; if no row has that id, nothing is
     * inserted and the table stays as it was.
     */
    public static void xlawmoDbSqlUpdateRow(long RowId, XDBLawmoInfo LawmoInfo) {
        ContentValues values = new ContentValues();
        try {
            values.put("State", LawmoInfo.nState);
            values.put("NotifyUser", LawmoInfo.bNotifyUser);
            values.put("Operation", LawmoInfo.nOperation);
            values.put("ExtOperation", LawmoInfo.nExtOperation);
            values.put("Pin", LawmoInfo.m_szPin);
            values.put("ResultReportType", LawmoInfo.nResultReportType);
            values.put("ResultReportSourceUri", LawmoInfo.m_szResultReportSourceUri);
            values.put("ResultReportTargetUri", LawmoInfo.m_szResultReportTargetUri);
            values.put("ResultCode", LawmoInfo.m_szResultCode);
            values.put("AmtStatus", LawmoInfo.nAmtStaus);
            values.put("Registration", LawmoInfo.bRegistration);
            values.put("SimChangeState", LawmoInfo.bSimChangeState);
            values.put("Password", LawmoInfo.m_szPassword);
            values.put("LockMyPhoneMessages", LawmoInfo.m_szLockMyPhoneMessages);
            values.put("CallRestrictionPhoneNumber", LawmoInfo.m_szCallRestrictionPhoneNumber);
            values.put("CallRestrictionStatus", LawmoInfo.m_szCallRestrictionStatus);
            values.put("RingMyPhoneStatus", LawmoInfo.m_szRingMyPhoneStatus);
            values.put("RingMyPhoneMessages", LawmoInfo.m_szRingMyPhoneMessages);
            values.put("Correlator", LawmoInfo.m_szCorrelator);
            SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
            db.update(XLAWMO_DB_SQL_INFO_TABLE, values, "rowid=" + RowId, null);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Fills LawmoInfo in place from the row with RowId and returns that same object. Because rowid
     * is the primary key the query yields at most one row, so the loop body runs once or not at
     * all; with no match LawmoInfo keeps the values it came in with, and an exception partway
     * through can leave it partly filled.
     */
    public static Object xlawmoDbSqlFetchRow(long RowId, XDBLawmoInfo LawmoInfo) {
        Cursor cursor = null;
        // The cursor indices read below follow this array's order, so inserting or moving a name
        // here means shifting every getInt and getString index after it.
        String[] columns = new String[]{"rowid", "State",
                "NotifyUser", "Operation",
                "ExtOperation", "Pin", "ResultReportType",
                "ResultReportSourceUri", "ResultReportTargetUri", "ResultCode",
                "AmtStatus", "Registration", "SimChangeState",
                "Password", "LockMyPhoneMessages",
                "CallRestrictionPhoneNumber", "CallRestrictionStatus",
                "RingMyPhoneStatus", "RingMyPhoneMessages",
                "Correlator"};

        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
            // The rowid filter alone selects the record; distinct is set but cannot merge anything
            // when at most one row matches.
            cursor = db.query(true, XLAWMO_DB_SQL_INFO_TABLE, columns,
                    "rowid=" + RowId, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    cursor.getLong(0);
                    LawmoInfo.nState = cursor.getInt(1);
                    // Maps the stored integer back to a boolean: a row written with NotifyUser
                    // true holds 1, getInt(2) returns 1, and the else branch sets true.
                    if (cursor.getInt(2) == 0) {
                        LawmoInfo.bNotifyUser = false;
                    } else {
                        LawmoInfo.bNotifyUser = true;
                    }
                    LawmoInfo.nOperation = cursor.getInt(3);
                    LawmoInfo.nExtOperation = cursor.getInt(4);
                    // A column written from a null field reads back as null here, so string fields
                    // of LawmoInfo may be null after a fetch.
                    LawmoInfo.m_szPin = cursor.getString(5);
                    LawmoInfo.nResultReportType = cursor.getInt(6);
                    LawmoInfo.m_szResultReportSourceUri = cursor.getString(7);
                    LawmoInfo.m_szResultReportTargetUri = cursor.getString(8);
                    LawmoInfo.m_szResultCode = cursor.getString(9);
                    LawmoInfo.nAmtStaus = cursor.getInt(10);
                    if (cursor.getInt(11) == 0) {
                        LawmoInfo.bRegistration = false;
                    } else {
                        LawmoInfo.bRegistration = true;
                    }
                    if (cursor.getInt(12) == 0) {
                        LawmoInfo.bSimChangeState = false;
                    } else {
                        LawmoInfo.bSimChangeState = true;
                    }
                    LawmoInfo.m_szPassword = cursor.getString(13);
                    LawmoInfo.m_szLockMyPhoneMessages = cursor.getString(14);
                    LawmoInfo.m_szCallRestrictionPhoneNumber = cursor.getString(15);
                    LawmoInfo.m_szCallRestrictionStatus = cursor.getString(16);
                    LawmoInfo.m_szRingMyPhoneStatus = cursor.getString(17);
                    LawmoInfo.m_szRingMyPhoneMessages = cursor.getString(18);
                    LawmoInfo.m_szCorrelator = cursor.getString(19);
                }
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        } finally {
            // Closing in finally releases the cursor on every path; the null check covers the case
            // where the query itself threw before a cursor existed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return LawmoInfo;
    }

    /**
     * Reports whether a LAWMO row with RowId exists. Only the row count is used, and any exception
     * yields false, so a missing table reads the same as a missing row.
     */
    public static boolean xlawmoDbSqlExistsRow(long RowId) {
        Cursor cursor = null;
        boolean ret = false;
        String[] columns = new String[]{"rowid", "State",
                "NotifyUser", "Operation",
                "ExtOperation", "Pin", "ResultReportType",
                "ResultReportSourceUri", "ResultReportTargetUri", "ResultCode",
                "AmtStatus", "Registration", "SimChangeState",
                "Password", "LockMyPhoneMessages",
                "CallRestrictionPhoneNumber", "CallRestrictionStatus",
                "RingMyPhoneStatus", "RingMyPhoneMessages",
                "Correlator"};
        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
            cursor = db.query(true, XLAWMO_DB_SQL_INFO_TABLE, columns,
                    "rowid=" + RowId, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            ret = false;
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Appends one InternalMem row from LawmoInfo.InternalMem, which holds a single name and flag,
     * so storing several list entries takes one call per entry with that member changed in
     * between.
     */
    public static void xlawmoDbSqlInternalMemInsertRow(XDBLawmoInfo LawmoInfo) {
        ContentValues values = new ContentValues();
        try {
            values.put("ListItemName", LawmoInfo.InternalMem.m_szListItemName);
            values.put("ToBeWiped", LawmoInfo.InternalMem.bToBeWiped);
            XDMApplication.xdmDbGetWritableDatabase().insert(XLAWMO_DB_SQL_INTERNAL_MEM_TABLE, null, values);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
    /**
     * Removes the InternalMem row with RowId; an unmatched id removes nothing.
     */
    public static void xlawmoDbSqlInternalMemDeleteRow(long RowId) {
        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
            db.delete(XLAWMO_DB_SQL_INTERNAL_MEM_TABLE, "rowid=" + RowId, null);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Rewrites both columns of the InternalMem row with RowId from LawmoInfo.InternalMem; an
     * unmatched id changes nothing and adds no row.
     */
    public static void xlawmoDbSqlInternalMemUpdateRow(long RowId, XDBLawmoInfo LawmoInfo) {
        ContentValues values = new ContentValues();
        try {
            values.put("ListItemName", LawmoInfo.InternalMem.m_szListItemName);
            values.put("ToBeWiped", LawmoInfo.InternalMem.bToBeWiped);
            SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
            db.update(XLAWMO_DB_SQL_INTERNAL_MEM_TABLE, values, "rowid=" + RowId, null);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Works like xlawmoDbSqlFetchRow but writes only into LawmoInfo.InternalMem, leaving the LAWMO
     * fields and ExternalMem as they were, and returns the same object.
     */
    public static Object xlawmoDbSqlInternalMemFetchRow(long RowId, XDBLawmoInfo LawmoInfo) {
        Cursor cursor = null;
        String[] columns = new String[]{"rowid", "ListItemName", "ToBeWiped"};

        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
            cursor = db.query(true, XLAWMO_DB_SQL_INTERNAL_MEM_TABLE, columns,
                    "rowid=" + RowId, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    cursor.getLong(0);
                    LawmoInfo.InternalMem.m_szListItemName = cursor.getString(1);
                    // A stored ToBeWiped of 0 gives false and any other integer gives true,
                    // matching how the Boolean was written on insert.
                    if (cursor.getInt(2) == 0) {
                        LawmoInfo.InternalMem.bToBeWiped = false;
                    } else {
                        LawmoInfo.InternalMem.bToBeWiped = true;
                    }
                }
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return LawmoInfo;
    }

    /**
     * True only when the InternalMem table has a row with RowId; a failed query, such as one on a
     * dropped table, returns false.
     */
    public static boolean xlawmoDbSqlInternalMemExistsRow(long RowId) {
        Cursor cursor = null;
        boolean ret = false;
        String[] columns = new String[]{"rowid", "ListItemName", "ToBeWiped"};
        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
            cursor = db.query(true, XLAWMO_DB_SQL_INTERNAL_MEM_TABLE, columns,
                    "rowid=" + RowId, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            ret = false;
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Mirrors xlawmoDbSqlInternalMemInsertRow against the ExternalMem table, taking its values
     * from LawmoInfo.ExternalMem.
     */
    public static void xlawmoDbSqlExternalMemInsertRow(XDBLawmoInfo LawmoInfo) {
        ContentValues values = new ContentValues();
        try {
            values.put("ListItemName", LawmoInfo.ExternalMem.m_szListItemName);
            values.put("ToBeWiped", LawmoInfo.ExternalMem.bToBeWiped);
            XDMApplication.xdmDbGetWritableDatabase().insert(XLAWMO_DB_SQL_EXTERNAL_MEM_TABLE, null, values);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }
    /**
     * Removes the ExternalMem row with RowId; an unmatched id removes nothing.
     */
    public static void xlawmoDbSqlExternalMemDeleteRow(long RowId) {
        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
            db.delete(XLAWMO_DB_SQL_EXTERNAL_MEM_TABLE, "rowid=" + RowId, null);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Rewrites both columns of the ExternalMem row with RowId; unlike an insert, an unmatched id
     * creates nothing.
     */
    public static void xlawmoDbSqlExternalMemUpdateRow(long RowId, XDBLawmoInfo LawmoInfo) {
        ContentValues values = new ContentValues();
        try {
            values.put("ListItemName", LawmoInfo.ExternalMem.m_szListItemName);
            values.put("ToBeWiped", LawmoInfo.ExternalMem.bToBeWiped);
            SQLiteDatabase db = XDMApplication.xdmDbGetWritableDatabase();
            db.update(XLAWMO_DB_SQL_EXTERNAL_MEM_TABLE, values, "rowid=" + RowId, null);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
    }

    /**
     * Fills only LawmoInfo.ExternalMem from the row with RowId and returns the same object; with
     * no matching row that member keeps its earlier values.
     */
    public static Object xlawmoDbSqlExternalMemFetchRow(long RowId, XDBLawmoInfo LawmoInfo) {
        Cursor cursor = null;
        String[] columns = new String[]{"rowid", "ListItemName", "ToBeWiped"};

        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
            cursor = db.query(true, XLAWMO_DB_SQL_EXTERNAL_MEM_TABLE, columns,
                    "rowid=" + RowId, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    cursor.getLong(0);
                    LawmoInfo.ExternalMem.m_szListItemName = cursor.getString(1);
                    // Same 0-to-false, non-zero-to-true mapping as the other fetches, so a flag
                    // written as true always reads back as true.
                    if (cursor.getInt(2) == 0) {
                        LawmoInfo.ExternalMem.bToBeWiped = false;
                    } else {
                        LawmoInfo.ExternalMem.bToBeWiped = true;
                    }
                }
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return LawmoInfo;
    }

    /**
     * True only when ExternalMem has a row with RowId; exceptions are logged and yield false.
     */
    public static boolean xlawmoDbSqlExternalMemExistsRow(long RowId) {
        Cursor cursor = null;
        boolean ret = false;
        String[] columns = new String[]{"rowid", "ListItemName", "ToBeWiped"};
        try {
            SQLiteDatabase db = XDMApplication.xdmDbGetReadableDatabase();
            cursor = db.query(true, XLAWMO_DB_SQL_EXTERNAL_MEM_TABLE, columns,
                    "rowid=" + RowId, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            ret = false;
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
}
