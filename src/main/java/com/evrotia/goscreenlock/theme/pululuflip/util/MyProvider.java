/*
 * Content provider that keeps two integer score columns in a private SharedPreferences file, each
 * under the column name plus "_key". query always returns one MatrixCursor row. Missing values
 * default to 0 for the first column and 99999 for the second. insert stores whichever columns are
 * present; the other operations do nothing.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {

	public static final Uri CONTENT_URI =
			Uri.parse("content://com.evrotia.goscreenlock.theme.pululuflip.util.setting" + ".myprovider");
	public static final String[] COLUMNS = new String[] { "f_currentScore", "f_maxScore" };
	private final String prefsName = "com.evrotia.goscreenlock.theme.pululuflip.themedate";

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Integer row[] = new Integer[COLUMNS.length];

		for (int i = 0; i < COLUMNS.length; i++) {
			// Example: with nothing stored, the row is [0, 99999]; only index 0 gets the 0
			// default.
			row[i] = prefs.getInt(MyProvider.COLUMNS[i] + "_key", i == 0 ? 0 : 99999);
		}
		// The uri, projection, selection and sort order are ignored.
		Cursor cursor = new MatrixCursor(COLUMNS);

		((MatrixCursor) cursor).addRow(row);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences.Editor editor =
				getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

		for (String key : MyProvider.COLUMNS) {
			if (values.get(key) != null) {
				// Values must be Integer objects; a Long put into ContentValues fails this cast
				// with ClassCastException.
				editor.putInt(key + "_key", (Integer) values.get(key));
			}
		}
		// commit writes synchronously before insert returns null.
		editor.commit();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
