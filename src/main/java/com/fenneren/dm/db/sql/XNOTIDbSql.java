/*
 * Names the NOTIFICATION table and its columns as shared constants, plus its create statement; the
 * names inside that statement must stay identical to the constants, including sessinoId.
 */
package com.fenneren.dm.db.sql;

public interface XNOTIDbSql {

    String         XNOTI_DB_SQL_INFO_TABLE         = "NOTIFICATION";

    String         XNOTI_DB_SQL_APPID              = "appId";
    String         XNOTI_DB_SQL_UIMODE             = "uiMode";
    String         XNOTI_DB_SQL_SESSIONID          = "sessinoId";
    String         XNOTI_DB_SQL_SERVERID           = "serverId";


    String         XNOTI_DB_SQL_INFO_TABLE_CREATE = "create table if not exists NOTIFICATION (rowid integer primary key autoincrement, appId integer, uiMode integer, sessinoId text, serverId text);";

}
