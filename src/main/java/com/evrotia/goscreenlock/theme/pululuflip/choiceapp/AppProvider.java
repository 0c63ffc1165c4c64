/*
 * Exposes the apps table through a ContentProvider with two URI forms: the whole table (match code
 * 1) and one row by numeric id (code 2). Each call opens the database from the helper made in
 * onCreate, matches the URI, runs the SQL, and notifies observers. Queried cursors are bound to
 * the requested URI so those notifications reach them.
 */
package com.evrotia.goscreenlock.theme.pululuflip.choiceapp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class AppProvider extends ContentProvider {
	private AppDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// 1: 全部应用, 2: 按 id 的单个应用
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.pululuflip.choiceapp", "apps",
				1);
		// The # wildcard matches only a numeric last segment, so code 2 always carries a parsable
		// id.
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.pululuflip.choiceapp", "apps/#",
				2);
	}

	@Override
	public int delete(Uri uri, String whereClause, String[] whereArgs) {
		database = dbHelper.getWritableDatabase();
		int deleteRows = 0;
		StringBuilder builder = null;
		// Runs before the URI check, so it also happens for a rejected URI; once the table is
		// emptied, new ids start again from 1.
		database.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = 'apps'");
		switch (uriMatcher.match(uri)) {
		case 1:
			deleteRows = database.delete("apps", whereClause, whereArgs);
			break;
		case 2:
			// Segments are "apps" then the id, so index 1 is the id.
			String appId = uri.getPathSegments().get(1);
			builder = new StringBuilder(AppColumns.idColumn).append("=").append(appId);
			// The caller's clause is wrapped and ANDed, so for apps/7 with "pkgname=?" the filter
			// becomes "tid=7 AND(pkgname=?)" and whereArgs bind only inside the parentheses.
			builder.append(!TextUtils.isEmpty(whereClause) ? " AND(" + whereClause + ")" : "");
			deleteRows = database.delete("apps", builder.toString(), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return deleteRows;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			type = "vnd.android.cursor.dir/vnd.theme.app";
			break;
		case 2:
			type = "vnd.android.cursor.item/vnd.theme.app";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		database = dbHelper.getWritableDatabase();
		if (uriMatcher.match(uri) == 1) {
			// Passing the id column as the null-column hack lets empty values still insert a row,
			// whose NULL id gets autoincremented.
			long newId = database.insert("apps", AppColumns.idColumn, values);
			// Insert returns -1 on failure, which falls through to the exception below.
			if (newId > 0) {
				Uri newAppUri = ContentUris.withAppendedId(AppColumns.contentUri, newId);
				// Observers are told about the new row's URI, not the table URI.
				getContext().getContentResolver().notifyChange(newAppUri, null);
				return newAppUri;
			}
		} else {
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		throw new IllegalArgumentException("Unknown URI" + uri);
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; the database is opened on each call via getWritableDatabase.
		dbHelper = new AppDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		database = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			cursor = database.query("apps", projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case 2:
			String appId = uri.getPathSegments().get(1);
			cursor = database.query("apps", projection, AppColumns.idColumn + "="
					+ appId + (!TextUtils.isEmpty(selection) ? " AND(" + selection + ")" : ""),
					selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		// Ties the cursor to this URI so notifyChange from insert or delete signals its observers.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
		// Has no effect and reports zero changed rows for any URI.
		return 0;
	}

}
