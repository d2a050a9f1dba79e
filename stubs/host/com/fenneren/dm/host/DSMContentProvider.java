/*
 * Stand-in for the DSM content provider of another app on the device
 * (content://com.sec.dsm.system.dsmcontentprovider/dsm): a table of Key/Value rows that
 * XDBLawmo and XLAWMOAdapter read and write (DMServer, DSMWipeOutResult, DSMForwardingResult ...).
 * Kept in an in-memory SQLite table; query, insert and update only.
 * Register it under Robolectric with DSMContentProvider.register().
 */
package com.fenneren.dm.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

public class DSMContentProvider extends ContentProvider {
	public static final String AUTHORITY = "com.sec.dsm.system.dsmcontentprovider";
	public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/dsm");

	private SQLiteDatabase db;

	/** Creates and registers the provider for the authority under Robolectric. */
	public static DSMContentProvider register() {
		return Robolectric.setupContentProvider(DSMContentProvider.class, AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE dsm (Key TEXT, Value TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("dsm", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(URI, String.valueOf(db.insert("dsm", null, values)));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("dsm", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public void shutdown() {
		db.close();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
