/*
 * Defines the database file name and version, every table and column name, and the create
 * statements built from those names. Interface fields are implicitly public static final, so
 * XDMDbHelper and other implementing classes use them unqualified. Each create statement spells
 * its columns through these constants, so renaming a constant changes both the SQL and any code
 * that reads that column. Every table starts with the same rowid key, and fixed records are
 * addressed through the *_ROWID constants.
 */
package com.fenneren.dm.db.sql;

public interface XDMDbSql
{
    /* DB의 기본 정보 */
    final static String DATABASE_NAME = "fmmdm.db";
    /**
     * Passed to SQLiteOpenHelper with DATABASE_NAME. Raising it sends an existing database through
     * onUpgrade, which in XDMDbHelper only reruns the URL encryption pass and creates no tables.
     */
    final static int DATABASE_VERSION = 2;

    /* Table의 이름 */
    final static String XDB_PROFILE_TABLE = "profile";
    /**
     * Table names are spliced unquoted into create statements and into XDMDbHelper's queries, so
     * each must stay a valid plain SQL identifier.
     */
    final static String XDB_NETWORK_TABLE = "network";
    final static String XDB_PROFILELIST_TABLE = "profilelist";
    final static String XDB_SIMINFO_TABLE = "siminfo";
    final static String XDB_ACCXLISTNODE_TABLE = "accxlistnode";
    final static String XDB_RESYNCMODE_TABLE = "resyncmode";
    final static String XDB_DM_AGENT_INFO_TABLE = "DmAgnetInfo";

    /* xdevice Table Column */
    final static String XDM_SQL_DB_ROWID = "rowid";

    /* Profile_Thread */
    final static int xdmSqlDbIdProfileInfo1 = 0x52;
    /**
     * All xdmSqlDbId constants in this interface hold different values, so no two of them compare
     * equal.
     */
    final static int xdmSqlDbIdProfileInfo2 = 0x53;
    final static int xdmSqlDbIdProfileInfo3 = 0x54;
    /**
     * Profile records sit at fixed rowids 1 to 3, and XDMDbHelper finds them by rowid equality
     * after narrowing these longs to int, which these small values survive unchanged. Each table
     * declares rowid as integer primary key, which makes it SQLite's own row id; autoincrement
     * keeps ids of deleted rows from being handed out again.
     */
    final static long XDM_SQL_DB_PROFILE1_ROWID = 1;
    final static long XDM_SQL_DB_PROFILE2_ROWID = 2;
    final static long XDM_SQL_DB_PROFILE3_ROWID = 3;
    final static String XDM_SQL_DB_PROFILE_PROTOCOL = "protocol";
    final static String XDM_SQL_DB_PROFILE_SERVERPORT = "serverport";
    /**
     * Holds AES-encrypted Base64 text once XDMDbHelper's pass has converted the row, not a
     * readable URL.
     */
    final static String XDM_SQL_DB_PROFILE_SERVERURL = "serverurl";
    final static String XDM_SQL_DB_PROFILE_SERVERIP = "serverip";
    final static String XDM_SQL_DB_PROFILE_PATH = "path";
    /**
     * protocol, serverport, serverurl, serverip and path each have a twin column with the _org
     * suffix, so a profile row stores two copies of its server address fields. Both serverurl
     * columns go through the encryption pass.
     */
    final static String XDM_SQL_DB_PROFILE_PROTOCOL_ORG = "protocol_org";
    final static String XDM_SQL_DB_PROFILE_SERVERPORT_ORG = "serverport_org";
    final static String XDM_SQL_DB_PROFILE_SERVERURL_ORG = "serverurl_org";
    final static String XDM_SQL_DB_PROFILE_SERVERIP_ORG = "serverip_org";
    final static String XDM_SQL_DB_PROFILE_PATH_ORG = "path_org";
    final static String XDM_SQL_DB_PROFILE_CHANGEDPROTOCOL = "changedprotocol";
    final static String XDM_SQL_DB_PROFILE_OBEXTYPE = "obextype";
    final static String XDM_SQL_DB_PROFILE_AUTHTYPE = "authtype";
    final static String XDM_SQL_DB_PROFILE_SERVERAUTHTYPE = "serverauthtype";
    final static String XDM_SQL_DB_PROFILE_APPID = "appid";
    final static String XDM_SQL_DB_PROFILE_AUTHLEVEL = "authlevel";
    final static String XDM_SQL_DB_PROFILE_SERVERAUTHLEVEL = "serverauthlevel";
    final static String XDM_SQL_DB_PROFILE_PREFCONREF = "prefconref";
    /**
     * username, password, serverid and serverpwd are declared with type byte. SQLite has no such
     * type, so under its affinity rules these columns get NUMERIC affinity.
     */
    final static String XDM_SQL_DB_PROFILE_USERNAME = "username";
    final static String XDM_SQL_DB_PROFILE_PASSWORD = "password";
    final static String XDM_SQL_DB_PROFILE_SERVERID = "serverid";
    final static String XDM_SQL_DB_PROFILE_SERVERPWD = "serverpwd";
    final static String XDM_SQL_DB_PROFILE_CLIENTNONCE   = "clientnonce";
    final static String XDM_SQL_DB_PROFILE_SERVERNONCE   = "servernonce";
    final static String XDM_SQL_DB_PROFILE_SERVERNONCEFORMAT = "servernonceformat";
    final static String XDM_SQL_DB_PROFILE_CLIENTNONCEFORMAT = "clientnonceformat";
    final static String XDM_SQL_DB_PROFILE_PROFILENAME  = "profilename";
    final static String XDM_SQL_DB_PROFILE_NETWORKCONNNAME  = "networkconnname";
    final static String XDM_SQL_DB_PROFILE_NETWORKCONNINDEX = "networkconnindex";
    final static String XDM_SQL_DB_PROFILE_MAGICNUMBER      = "magicnumber";

    /**
     * Zero means success and every other value is a distinct failure kind, so any nonzero result
     * is a failure.
     */
    public final static int XDB_SQL_OK = 0;
    public final static int XDB_SQL_ERR_EXIST = 1;
    public final static int XDB_SQL_ERR_TABLE_NOT_FOUND = 2;
    public final static int XDB_SQL_ERR_COLUMN_NOT_FOUND = 3;
    public final static int XDB_SQL_FAIL = 4;

    //=============================================================================================
    final static String DATABASE_PROFILE_CREATE =
            "create table if not exists "
                    + XDB_PROFILE_TABLE + " ("
                    + XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
                    + XDM_SQL_DB_PROFILE_PROTOCOL + " text, "
                    + XDM_SQL_DB_PROFILE_SERVERPORT + " integer, "
                    + XDM_SQL_DB_PROFILE_SERVERURL + " text, "
                    + XDM_SQL_DB_PROFILE_SERVERIP + " text, "
                    + XDM_SQL_DB_PROFILE_PATH + " text, "
                    + XDM_SQL_DB_PROFILE_PROTOCOL_ORG + " text, "
                    + XDM_SQL_DB_PROFILE_SERVERPORT_ORG + " integer, "
                    + XDM_SQL_DB_PROFILE_SERVERURL_ORG + " text, "
                    + XDM_SQL_DB_PROFILE_SERVERIP_ORG + " text, "
                    + XDM_SQL_DB_PROFILE_PATH_ORG + " text, "
                    + XDM_SQL_DB_PROFILE_CHANGEDPROTOCOL + " integer, "
                    + XDM_SQL_DB_PROFILE_OBEXTYPE + " integer, "
                    + XDM_SQL_DB_PROFILE_AUTHTYPE + " integer, "
                    + XDM_SQL_DB_PROFILE_SERVERAUTHTYPE + " integer, "
                    + XDM_SQL_DB_PROFILE_APPID + " text, "
                    + XDM_SQL_DB_PROFILE_AUTHLEVEL + " text, "
                    + XDM_SQL_DB_PROFILE_SERVERAUTHLEVEL + " text, "
                    + XDM_SQL_DB_PROFILE_PREFCONREF + " text, "
                    + XDM_SQL_DB_PROFILE_USERNAME + " byte, "
                    + XDM_SQL_DB_PROFILE_PASSWORD + " byte, "
                    + XDM_SQL_DB_PROFILE_SERVERID + " byte, "
                    + XDM_SQL_DB_PROFILE_SERVERPWD + " byte, "
                    + XDM_SQL_DB_PROFILE_CLIENTNONCE + " text, "
                    + XDM_SQL_DB_PROFILE_SERVERNONCE + " text, "
                    + XDM_SQL_DB_PROFILE_SERVERNONCEFORMAT + " integer, "
                    + XDM_SQL_DB_PROFILE_CLIENTNONCEFORMAT + " integer, "
                    + XDM_SQL_DB_PROFILE_PROFILENAME + " text, "
                    + XDM_SQL_DB_PROFILE_NETWORKCONNNAME + " text, "
                    + XDM_SQL_DB_PROFILE_NETWORKCONNINDEX + " integer, "
                    + XDM_SQL_DB_PROFILE_MAGICNUMBER +" integer);";
    //=============================================================================================
    final static int xdmSqlDbIdNetworkInfo = 0x80;
    /**
     * Network columns fall into four groups: general fields (homeurl, service, active, proxyuse),
     * nap-prefixed access point fields, px-prefixed proxy fields, and the advanced static address
     * settings.
     */
    final static String XDM_SQL_DB_NETWORK_HOMEURL = "homeurl";
    final static String XDM_SQL_DB_NETWORK_SERVICE = "service";
    final static String XDM_SQL_DB_NETWORK_ACTIVE = "active";
    final static String XDM_SQL_DB_NETWORK_PROXYUSE = "proxyuse";

    final static String XDM_SQL_DB_NETWORK_NAP_NETWORKPROFILENAME  = "napnetworkprofilename";
    final static String XDM_SQL_DB_NETWORK_NAP_BEARER = "napbearer";
    final static String XDM_SQL_DB_NETWORK_NAP_ADDRTYPE = "napaddrtype";
    final static String XDM_SQL_DB_NETWORK_NAP_ADDR = "napaddr";
    final static String XDM_SQL_DB_NETWORK_NAP_AUTH_PAPID = "nappapid";
    final static String XDM_SQL_DB_NETWORK_NAP_AUTH_PAPSECRET = "nappapsecret";

    final static String XDM_SQL_DB_NETWORK_PX_PORTNBR = "pxportnbr";
    final static String XDM_SQL_DB_NETWORK_PX_ADDRTYPE = "pxaddrtype";
    final static String XDM_SQL_DB_NETWORK_PX_ADDR = "pxaddr";
    final static String XDM_SQL_DB_NETWORK_PX_AUTH_PAPID = "pxpapid";
    final static String XDM_SQL_DB_NETWORK_PX_AUTH_PAPSECRET = "pxpapsecret";

    final static String XDM_SQL_DB_NETWORK_ADVSETTING_STATICIPUSE = "staticipuse";
    final static String XDM_SQL_DB_NETWORK_ADVSETTING_STATICIP = "staticip";
    final static String XDM_SQL_DB_NETWORK_ADVSETTING_STATICDNSUSE = "staticdnsuse";
    final static String XDM_SQL_DB_NETWORK_ADVSETTING_STATICDNS1 = "staticdns1";
    final static String XDM_SQL_DB_NETWORK_ADVSETTING_STATICDNS2 = "staticdns2";
    final static String XDM_SQL_DB_NETWORK_ADVSETTING_TRAFFICCLASS = "trafficclass";
    //=============================================================================================
    final static String DATABASE_NETWORK_CREATE =
            "create table if not exists "
                    + XDB_NETWORK_TABLE + " ("
                    + XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
                    + XDM_SQL_DB_NETWORK_HOMEURL + " text, "
                    + XDM_SQL_DB_NETWORK_SERVICE + " integer, "
                    + XDM_SQL_DB_NETWORK_ACTIVE + " integer, "
                    + XDM_SQL_DB_NETWORK_PROXYUSE + " integer, "

                    + XDM_SQL_DB_NETWORK_NAP_NETWORKPROFILENAME + " text, "
                    + XDM_SQL_DB_NETWORK_NAP_BEARER + " integer, "
                    + XDM_SQL_DB_NETWORK_NAP_ADDRTYPE + " integer, "
                    + XDM_SQL_DB_NETWORK_NAP_ADDR + " text, "
                    + XDM_SQL_DB_NETWORK_NAP_AUTH_PAPID+ " text, "
                    + XDM_SQL_DB_NETWORK_NAP_AUTH_PAPSECRET + " text, "

                    + XDM_SQL_DB_NETWORK_PX_PORTNBR + " integer, "
                    + XDM_SQL_DB_NETWORK_PX_ADDRTYPE + " integer, "
                    + XDM_SQL_DB_NETWORK_PX_ADDR + " text, "
                    + XDM_SQL_DB_NETWORK_PX_AUTH_PAPID + " text, "
                    + XDM_SQL_DB_NETWORK_PX_AUTH_PAPSECRET + " text, "

                    + XDM_SQL_DB_NETWORK_ADVSETTING_STATICIPUSE + " integer, "
                    + XDM_SQL_DB_NETWORK_ADVSETTING_STATICIP + " text, "
                    + XDM_SQL_DB_NETWORK_ADVSETTING_STATICDNSUSE + " integer, "
                    + XDM_SQL_DB_NETWORK_ADVSETTING_STATICDNS1 + " integer, "
                    + XDM_SQL_DB_NETWORK_ADVSETTING_STATICDNS2 + " integer, "
                    + XDM_SQL_DB_NETWORK_ADVSETTING_TRAFFICCLASS + " integer);";
    //=============================================================================================

    /* network 테이블 First Record Rowid */
    public final static long XDM_SQL_DB_NETWORK1_ROWID = 1;

    /* profilelist 테이블 First Record Rowid */
    public final static int xdmSqlDbIdProfileList = 0x51;
    /**
     * Only one fixed rowid, 1, is defined for profilelist, unlike the three defined for profile.
     */
    final static long XDM_SQL_DB_PROFILELIST_ROWID = 1;
    final static String XDM_SQL_DB_PROFILELIST_PROXYINDEX = "proxyindex";
    final static String XDM_SQL_DB_PROFILELIST_PROFILEINDEX = "profileindex";
    final static String XDM_SQL_DB_PROFILELIST_NETWORKCONNNAME = "networkconnname";
    /**
     * There are three profile name slots, one text column each, matching the three fixed profile
     * rowids in count.
     */
    final static String XDM_SQL_DB_PROFILELIST_PROFILENAME1 = "profilename1";
    final static String XDM_SQL_DB_PROFILELIST_PROFILENAME2 = "profilename2";
    final static String XDM_SQL_DB_PROFILELIST_PROFILENAME3 = "profilename3";
    final static String XDM_SQL_DB_PROFILELIST_SESSIONID = "sessionid";
    final static String XDM_SQL_DB_PROFILELIST_NOTIEVENT = "notievent";
    final static String XDM_SQL_DB_PROFILELIST_DESTORYNOTITIME = "destorynotitime";
    final static String XDM_SQL_DB_PROFILELIST_NOTIRESYNCMODE = "notiresyncmode";
    final static String XDM_SQL_DB_PROFILELIST_MAGICNUMBER      = "magicnumber";
    /**
     * The NOTIRESUMESTATE and UICRESULTKEEP parts of these constant names do not appear in the
     * column names, which are short unprefixed words; the prefix exists only on the Java side.
     */
    final static String XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_SESSIONSAVESTATE = "sessionsavestate";
    final static String XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_NOTIUIEVENT = "notiuievent";
    final static String XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_NOTIRETRYCOUNT = "notiretrycount";
    final static String XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_STATUS = "status";
    /**
     * Named appid like the profile table's column, but declared integer here while the profile
     * table declares it text; each table keeps its own value.
     */
    final static String XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_APPID = "appid";
    final static String XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_UICTYPE = "uictype";
    final static String XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_RESULT = "result";
    final static String XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_NUMBER = "number";
    final static String XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_TEXT = "text";
    final static String XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_LEN = "len";
    final static String XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_SIZE = "size";
    //=============================================================================================
    final static String DATABASE_PROFILELIST_CREATE =
            "create table if not exists "
                    + XDB_PROFILELIST_TABLE + " ("
                    + XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
                    + XDM_SQL_DB_PROFILELIST_NETWORKCONNNAME + " text, "
                    + XDM_SQL_DB_PROFILELIST_PROXYINDEX + " integer, "
                    + XDM_SQL_DB_PROFILELIST_PROFILEINDEX + " integer, "
                    + XDM_SQL_DB_PROFILELIST_PROFILENAME1 + " text, "
                    + XDM_SQL_DB_PROFILELIST_PROFILENAME2 + " text, "
                    + XDM_SQL_DB_PROFILELIST_PROFILENAME3 + " text, "
                    + XDM_SQL_DB_PROFILELIST_SESSIONID + " text, "
                    + XDM_SQL_DB_PROFILELIST_NOTIEVENT + " integer, "
                    + XDM_SQL_DB_PROFILELIST_DESTORYNOTITIME + " integer, "
                    + XDM_SQL_DB_PROFILELIST_NOTIRESYNCMODE + " integer, "
                    + XDM_SQL_DB_PROFILELIST_MAGICNUMBER + " integer, "
                    + XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_SESSIONSAVESTATE + " integer, "
                    + XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_NOTIUIEVENT + " integer, "
                    + XDM_SQL_DB_PROFILELIST_NOTIRESUMESTATE_NOTIRETRYCOUNT + " integer, "
                    + XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_STATUS + " integer, "
                    + XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_APPID + " integer, "
                    + XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_UICTYPE + " integer, "
                    + XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_RESULT + " integer, "
                    + XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_NUMBER + " integer, "
                    + XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_TEXT + " text, "
                    + XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_LEN + " integer, "
                    + XDM_SQL_DB_PROFILELIST_UICRESULTKEEP_SIZE + " integer);";
    //=============================================================================================
    final static int xdmSqlDbIdIMSIInfo = 0x55;
    /**
     * siminfo is handled as one row at rowid 1, and XDMDbHelper's pass encrypts both of its IMSI
     * columns.
     */
    final static long XDM_SQL_DB_SIMINFO_ROWID   = 1;
    final static String XDM_SQL_DB_SIMINFO_IMSI  = "imsi";
    final static String XDM_SQL_DB_SIMINFO_IMSI2 = "imsi2";
    /**
     * Every create statement uses if not exists, so running it against a database that already has
     * the table does nothing and leaves existing rows in place.
     */
    final static String DATABASE_SIMINFO_CREATE =
            "create table if not exists "
                    + XDB_SIMINFO_TABLE + " ("
                    + XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
                    + XDM_SQL_DB_SIMINFO_IMSI + " text, "
                    + XDM_SQL_DB_SIMINFO_IMSI2 + " text);";
    //=============================================================================================
    final static int xdmSqlDbIdAccXNode = 0x83;
    final static long XDM_SQL_DB_ACCXLISTNODE_ROWID = 1;
    final static String XDM_SQL_DB_ACCXLISTNODE_ACCOUNT = "account";
    final static String XDM_SQL_DB_ACCXLISTNODE_APPADDR = "appaddr";
    /**
     * appaddrport is declared text, unlike the profile table's integer serverport, so a port in
     * this table is kept as text.
     */
    final static String XDM_SQL_DB_ACCXLISTNODE_APPADDRPORT = "appaddrport";
    final static String XDM_SQL_DB_ACCXLISTNODE_CLIENTAPPAUTH  = "clientappauth";
    final static String XDM_SQL_DB_ACCXLISTNODE_SERVERAPPAUTH  = "serverappauth";
    final static String XDM_SQL_DB_ACCXLISTNODE_TOCONREF   = "toconref";
    final static String DATABASE_ACCXLISTNODE_CREATE =
            "create table if not exists "
                    + XDB_ACCXLISTNODE_TABLE + " ("
                    + XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
                    + XDM_SQL_DB_ACCXLISTNODE_ACCOUNT + " text, "
                    + XDM_SQL_DB_ACCXLISTNODE_APPADDR + " text, "
                    + XDM_SQL_DB_ACCXLISTNODE_APPADDRPORT + " text, "
                    + XDM_SQL_DB_ACCXLISTNODE_CLIENTAPPAUTH   + " text, "
                    + XDM_SQL_DB_ACCXLISTNODE_SERVERAPPAUTH   + " text, "
                    + XDM_SQL_DB_ACCXLISTNODE_TOCONREF    + " text);";
    //=============================================================================================
    final static int xdmSqlDbIdResyncMode = 0x56;
    /**
     * resyncmode holds a single integer column, read at the fixed rowid 1.
     */
    final static long XDM_SQL_DB_RESYNCMODE_ROWID   = 1;
    final static String XDM_SQL_DB_RESYNCMODE_NONCERESYNCMODE  = "nonceresyncmode";
    final static String DATABASE_RESYNCMODE_CREATE =
            "create table if not exists "
                    + XDB_RESYNCMODE_TABLE + " ("
                    + XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
                    + XDM_SQL_DB_RESYNCMODE_NONCERESYNCMODE + " integer);";
    //=============================================================================================
    final static int xdmSqlDbIdAMTInfo = 0x59;
    /**
     * No table or columns are declared here for the AMT, LAWMO and noti ids; XDMDbHelper's create
     * step calls separate LAWMO, AMT and noti query classes instead.
     */
    final static int xdmSqlDbIdLawmoInfo = 0x58;
    final static int xdmSqlDbIdNotiInfo = 0x60;

    final static int xdmSqlDbIdDmAgentInfo = 0x57;
    /**
     * The column name is mixed case; SQLite matches column names case-insensitively, so AgentType
     * and agenttype refer to the same column.
     */
    final static String XDM_SQL_DB_AGENT_INFO_AGENT_TYPE  = "AgentType";
    /**
     * This is the last of the seven create statements XDMDbHelper runs inside one try block, so an
     * exception in any earlier statement means this table is not created on that run.
     */
    final static String DATABASE_DM_AGENT_INFO_CREATE =
            "create table if not exists "
                    + XDB_DM_AGENT_INFO_TABLE + " ("
                    + XDM_SQL_DB_ROWID + " integer primary key autoincrement, "
                    + XDM_SQL_DB_AGENT_INFO_AGENT_TYPE  + " integer);";
    //=============================================================================================
}
