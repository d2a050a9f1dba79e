/*
 * Opens the app's SQLite database and, whenever it is created or upgraded, converts stored server
 * URLs and IMSI values into AES-encrypted Base64 text. onCreate builds every table and then runs
 * the same encryption pass that onUpgrade runs, so both paths end with the same cells converted.
 * The pass visits fixed (table, column, rowid) cells. For each cell, xdmDbCheckEncryptionURL and
 * xdmDbGetURL read the value, XDBAESCrypt encrypts it, and xdmDbUpdateURL writes it back. Every
 * helper works on the SQLiteDatabase that SQLiteOpenHelper hands to onCreate or onUpgrade, so the
 * work runs inside that callback's transaction.
 */
package com.fenneren.dm.db.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDBAESCrypt;
import com.fenneren.dm.interfaces.XDMDefInterface;

public class XDMDbHelper extends SQLiteOpenHelper implements XDMDefInterface, XDMDbSql
{
    public XDMDbHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the database here makes SQLiteOpenHelper run onCreate or onUpgrade when the
        // helper is constructed, not at the first real query.
        this.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        XDMDebug.XDM_DEBUG("");

        xdmDbCreateAllTable(db);

        xdmDbOperateFirstUpdate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        XDMDebug.XDM_DEBUG("oldVersion : " + oldVersion + ", newVersion : " + newVersion);

        // Upgrading creates no tables; it only repeats the encryption pass, so raising
        // DATABASE_VERSION converts stored rows but does not add any table that is missing.
        xdmDbOperateFirstUpdate(db);
    }

    static void xdmDbCreateAllTable(SQLiteDatabase db)
    {
        XDMDebug.XDM_DEBUG("");

        // One try covers all seven statements, so a failure stops the rest of this block, while
        // the three module create calls below still run.
        try
        {
            db.execSQL(DATABASE_PROFILE_CREATE);
            db.execSQL(DATABASE_NETWORK_CREATE);
            db.execSQL(DATABASE_PROFILELIST_CREATE);
            db.execSQL(DATABASE_SIMINFO_CREATE);
            db.execSQL(DATABASE_ACCXLISTNODE_CREATE);
            db.execSQL(DATABASE_RESYNCMODE_CREATE);
            db.execSQL(DATABASE_DM_AGENT_INFO_CREATE);
        }
        catch(Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        XLAWMODbSqlQuery.xlawmoDbSqCreate(db);
        XAMTDbSqlQuery.xamtDbSqlCreate(db);
        XNOTIDbSqlQuery.xnotiDbSqlCreate(db);
    }

    /**
     *  @brief : DDM 첫 실행(Ninepatch Update)시 진행해야 하는 내용 추가
     *
     *  @require : DDM DB 업데이트 필요시 내용 추가
     */
    private void xdmDbOperateFirstUpdate(SQLiteDatabase db)
    {
        XDMDebug.XDM_DEBUG("NineUpdate exec(Encryption Url)");

        // siminfo의 IMSI, profile DB의 서버 URL, 서버 URL(원본) Database Table 값 변경
        xdmDbUpdateEncryptionURL(db, XDB_SIMINFO_TABLE, XDM_SQL_DB_SIMINFO_IMSI, (int)XDM_SQL_DB_SIMINFO_ROWID);
        // Both IMSI columns of the single siminfo row at rowid 1 go through the same check,
        // encrypt and write step; a missing row reads as an empty string and is skipped.
        xdmDbUpdateEncryptionURL(db, XDB_SIMINFO_TABLE, XDM_SQL_DB_SIMINFO_IMSI2, (int)XDM_SQL_DB_SIMINFO_ROWID);

        // Each of the three profile rows (rowid 1, 2 and 3) has its serverurl and serverurl_org
        // cells handled as separate calls, so a failure in one cell leaves the others unaffected.
        xdmDbUpdateEncryptionURL(db, XDB_PROFILE_TABLE, XDM_SQL_DB_PROFILE_SERVERURL, (int)XDM_SQL_DB_PROFILE1_ROWID);
        xdmDbUpdateEncryptionURL(db, XDB_PROFILE_TABLE, XDM_SQL_DB_PROFILE_SERVERURL_ORG, (int)XDM_SQL_DB_PROFILE1_ROWID);

        xdmDbUpdateEncryptionURL(db, XDB_PROFILE_TABLE, XDM_SQL_DB_PROFILE_SERVERURL, (int)XDM_SQL_DB_PROFILE2_ROWID);
        xdmDbUpdateEncryptionURL(db, XDB_PROFILE_TABLE, XDM_SQL_DB_PROFILE_SERVERURL_ORG, (int)XDM_SQL_DB_PROFILE2_ROWID);

        xdmDbUpdateEncryptionURL(db, XDB_PROFILE_TABLE, XDM_SQL_DB_PROFILE_SERVERURL, (int)XDM_SQL_DB_PROFILE3_ROWID);
        xdmDbUpdateEncryptionURL(db, XDB_PROFILE_TABLE, XDM_SQL_DB_PROFILE_SERVERURL_ORG, (int)XDM_SQL_DB_PROFILE3_ROWID);
    }

    /**
     *  @brief : DB Table의 URL이 암호화되지 않은 URL을 암호화시키는 작업
     */
    private void xdmDbUpdateEncryptionURL(SQLiteDatabase db, String szTableName, String szColumn, int rowid)
    {
        // AES Decrypt URL 값 없음 => AES Encrypt URL 값 있음
        if(xdmDbCheckEncryptionURL(db, szTableName, szColumn, rowid) == true)
        {
            // 원본 URL 값
            String szUrl = xdmDbGetURL(db, szTableName, szColumn, rowid);
            // Reached only when the check found a non-empty value that does not decrypt, so the
            // cell is read a second time here. A value that already decrypts to non-empty text
            // fails the check and is left alone, which keeps repeated passes from encrypting it
            // again.
            if(TextUtils.isEmpty(szUrl) == false)
            {
                // AES Encrypt URL 값
                String szEncryptionUrl = XDBAESCrypt.xdbEncryptorStrBase64(szUrl, "smldm");
                // An empty or null encryption result writes nothing, so the cell keeps its plain
                // value and is tried again on the next pass.
                if(TextUtils.isEmpty(szEncryptionUrl) == false)
                {
                    // 변경 URL DB 적용
                    xdmDbUpdateURL(db, szTableName, szColumn, szEncryptionUrl, rowid);
                } else
                {
                    XDMDebug.XDM_DEBUG_EXCEPTION("szEncryptionUrl is null");
                }
            } else
            {
                XDMDebug.XDM_DEBUG_EXCEPTION("szUrl is null");
            }
        }
    }

    /**
     *  @brief : Update DB Url value
     */
    private void xdmDbUpdateURL(SQLiteDatabase db, String szTableName, String szColumn, String szUrl, int rowid)
    {
        ContentValues args = new ContentValues();

        try
        {
            args.put(szColumn, szUrl);
            // The int rowid is joined straight into the where clause; rowid is the primary key, so
            // at most one row changes.
            db.update(szTableName, args, XDM_SQL_DB_ROWID + "=" + rowid, null);
        }
        catch(Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        // Logged even when update threw, because the catch only logs and falls through.
        XDMDebug.XDM_DEBUG(String.format("update Encryption URL - TableName : %s, Column : %s, rowid : %d", szTableName, szColumn, rowid));
    }

    /**
     *  @brief : AES Decrypt URL 값 없음 => AES Encrypt URL 값 있음
     *
     *  @return : 암호화되지 않은 URL이면 true
     */
    private boolean xdmDbCheckEncryptionURL(SQLiteDatabase db, String szTableName, String szColumn, int rowid)
    {
        // 원본 URL 값
        String szUrl = xdmDbGetURL(db,szTableName, szColumn, rowid);
        // A null, empty or missing cell returns false, so absent rows and blank columns are never
        // rewritten.
        if(TextUtils.isEmpty(szUrl) == false)
        {
            // AES Decrypt URL 값
            String szDecryptionUrl = XDBAESCrypt.xdbDecryptorStrBase64(szUrl, "smldm");
            // A null or empty decryption result is taken to mean the stored text is not yet
            // encrypted.
            if(TextUtils.isEmpty(szDecryptionUrl) == true)
            {
                XDMDebug.XDM_DEBUG(String.format("Not Encryption URL - TableName : %s, Column : %s, rowid : %d", szTableName, szColumn, rowid));
                return true;
            }
        }

        return false;
    }

    /**
     *  @brief : Get DB Url value
     */
    private String xdmDbGetURL(SQLiteDatabase db, String szTableName, String szColumn, int rowid)
    {
        // Starts empty, so a missing row or a failed query returns "" rather than null. A NULL
        // column can still come back as null from getString; callers cope with that through
        // TextUtils.isEmpty.
        String szUrl = "";
        Cursor cursor = null;

        final String[] FROM1 = {szColumn};

        try
        {
            // distinct is set and the selection is rowid equality, so the cursor holds zero or one
            // row containing only the requested column.
            cursor = db.query(true, szTableName, FROM1, XDM_SQL_DB_ROWID + "=" + rowid, null, null, null, null, null);
            if(cursor.getCount() > 0)
            {
                if(cursor.moveToFirst())
                    szUrl = cursor.getString(0);
            }
        }
        catch(Exception e)
        {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }
        finally
        {
            // Closing in finally releases the cursor even when the query or read throws.
            if(cursor != null)
                cursor.close();
        }

        return szUrl;
    }
}
