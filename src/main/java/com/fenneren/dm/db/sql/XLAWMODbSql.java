/*
 * Names the tables and columns for LAWMO state and builds the create statements for three tables:
 * the LAWMO info table and two memory list tables, InternalMem and ExternalMem, which share one
 * pair of columns. The row key is taken from XDMDbSql.XDM_SQL_DB_ROWID and qualified with that
 * interface's name because this interface does not extend XDMDbSql. As a result, these tables use
 * the same rowid column as the rest of the database. Every statement uses create if not exists, so
 * it can be rerun without touching existing rows.
 */
package com.fenneren.dm.db.sql;

public interface XLAWMODbSql {

    // Table Name

    //LAWMO Info
    static final String XLAWMO_DB_SQL_INFO_TABLE = "LAWMO";

    //LAWMO Info Table Column
    //State, NotifyUser, Operation, ExtOperation, Pin, ResultReportType, ResultReportSourceUri, ResultReportTargetUri, ResultCode,
    //AmtStatus, Registration, SimChangeState, Password, LockMyPhoneMessages, CallRestrictionPhoneNumber, CallRestrictionStatus,
    //RingMyPhoneStatus, RingMyPhoneMessages, Correlator
    static final String XLAWMO_DB_SQL_STATE = "State";
    /**
     * NotifyUser, Registration and SimChangeState are declared boolean, which is not a native
     * SQLite type, so these columns get NUMERIC affinity.
     */
    static final String XLAWMO_DB_SQL_NOTIFY_USER = "NotifyUser";
    static final String XLAWMO_DB_SQL_OPERATION = "Operation";
    static final String XLAWMO_DB_SQL_EXTOPERATION = "ExtOperation";
    static final String XLAWMO_DB_SQL_PIN = "Pin";
    static final String XLAWMO_DB_SQL_RESULT_REPORT_TYPE = "ResultReportType";
    static final String XLAWMO_DB_SQL_RESULT_REPORT_SOURCE_URI = "ResultReportSourceUri";
    static final String XLAWMO_DB_SQL_RESULT_REPORT_TARGET_URI = "ResultReportTargetUri";
    /**
     * ResultCode is declared text, unlike the integer State and AmtStatus columns, so result codes
     * are kept as strings.
     */
    static final String XLAWMO_DB_SQL_RESULT_CODE = "ResultCode";
    static final String XLAWMO_DB_SQL_AMT_STATUS = "AmtStatus";
    static final String XLAWMO_DB_SQL_REGISTRATION = "Registration";
    static final String XLAWMO_DB_SQL_SIMCHANGESTATE = "SimChangeState";
    static final String XLAWMO_DB_SQL_PASSWORD = "Password";
    static final String XLAWMO_DB_SQL_LOCKMYPHONE_MESSAGES = "LockMyPhoneMessages";
    static final String XLAWMO_DB_SQL_CALLRESTRICTION_PHONENUMBER = "CallRestrictionPhoneNumber";
    static final String XLAWMO_DB_SQL_CALLRESTRICTION_STATUS = "CallRestrictionStatus";
    static final String XLAWMO_DB_SQL_RINGMYPHONE_STATUS = "RingMyPhoneStatus";
    static final String XLAWMO_DB_SQL_RINGMYPHONE_MESSAGES = "RingMyPhoneMessages";
    static final String XLAWMO_DB_SQL_CORRELATOR = "Correlator";

    static final String XLAWMO_DB_SQL_INFO_TABLE_CREATE = "create table if not exists "
            + XLAWMO_DB_SQL_INFO_TABLE + " ("
            + XDMDbSql.XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
            + XLAWMO_DB_SQL_STATE + " integer, "
            + XLAWMO_DB_SQL_NOTIFY_USER + " boolean, "
            + XLAWMO_DB_SQL_OPERATION + " integer, "
            + XLAWMO_DB_SQL_EXTOPERATION + " integer, "
            + XLAWMO_DB_SQL_PIN + " text, "
            + XLAWMO_DB_SQL_RESULT_REPORT_TYPE + " integer, "
            + XLAWMO_DB_SQL_RESULT_REPORT_SOURCE_URI + " text, "
            + XLAWMO_DB_SQL_RESULT_REPORT_TARGET_URI + " text, "
            + XLAWMO_DB_SQL_RESULT_CODE + " text, "
            + XLAWMO_DB_SQL_AMT_STATUS + " integer, "
            + XLAWMO_DB_SQL_REGISTRATION + " boolean, "
            + XLAWMO_DB_SQL_SIMCHANGESTATE + " boolean, "
            + XLAWMO_DB_SQL_PASSWORD + " text, "
            + XLAWMO_DB_SQL_LOCKMYPHONE_MESSAGES + " text, "
            + XLAWMO_DB_SQL_CALLRESTRICTION_PHONENUMBER + " text, "
            + XLAWMO_DB_SQL_CALLRESTRICTION_STATUS + " text, "
            + XLAWMO_DB_SQL_RINGMYPHONE_STATUS + " text, "
            + XLAWMO_DB_SQL_RINGMYPHONE_MESSAGES + " text, "
            + XLAWMO_DB_SQL_CORRELATOR + " text);";

    //InternalMem Info
    static final String XLAWMO_DB_SQL_INTERNAL_MEM_TABLE = "InternalMem";

    //InternalMem Info Table Column
    //ListItemName, ToBeWiped
    static final String XLAWMO_DB_SQL_LIST_ITEM_NAME = "ListItemName";
    /**
     * ListItemName and ToBeWiped serve both memory tables, and the two create statements differ
     * only in table name, so a column change must be made in both.
     */
    static final String XLAWMO_DB_SQL_TO_BE_WIPED = "ToBeWiped";

    static final String XLAWMO_DB_SQL_INTERNAL_MEM_TABLE_CREATE = "create table if not exists "
            + XLAWMO_DB_SQL_INTERNAL_MEM_TABLE + " ("
            + XDMDbSql.XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
            + XLAWMO_DB_SQL_LIST_ITEM_NAME + " text, "
            + XLAWMO_DB_SQL_TO_BE_WIPED + " boolean);";

    //ExternalMem Info
    static final String XLAWMO_DB_SQL_EXTERNAL_MEM_TABLE = "ExternalMem";

    //ExternalMem Info Table Column
    //ListItemName, ToBeWiped

    static final String XLAWMO_DB_SQL_EXTERNAL_MEM_TABLE_CREATE = "create table if not exists "
            + XLAWMO_DB_SQL_EXTERNAL_MEM_TABLE + " ("
            + XDMDbSql.XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
            + XLAWMO_DB_SQL_LIST_ITEM_NAME + " text, "
            + XLAWMO_DB_SQL_TO_BE_WIPED + " boolean);";
}
