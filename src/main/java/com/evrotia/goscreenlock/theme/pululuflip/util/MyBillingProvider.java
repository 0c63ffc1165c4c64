/*
 * Content provider that keeps one string column in a private SharedPreferences file. query returns
 * a one-row MatrixCursor, and insert writes the given values. The preference key is the column
 * name plus "_key". Values are stored unchanged; BillingData does the encryption. delete, update
 * and getType do nothing.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.pululuflip.util.crypto.XorCipher;

public class MyBillingProvider extends ContentProvider {
	public static final Uri CONTENT_URI =
			Uri.parse("content://com.evrotia.goscreenlock.theme.pululuflip.util.setting" + ".billingprovider");
	public static final String[] COLUMNS = new String[] { "leaderboard_index" };
	private final String prefsName = "com.evrotia.goscreenlock.theme.pululuflip.bilingdate";

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		// Preferences are fetched from the application context on every call, so query and insert
		// always share one file.
		SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String map[] = new String[COLUMNS.length];
		// When nothing is stored, the default is the encryption of "-1", so a reader that decrypts
		// gets "-1".
		map[0] = prefs.getString(MyBillingProvider.COLUMNS[0] + "_key", XorCipher.encrypt("-1", "CIPHER_KEY_PLACEHOLDER"));
		// The uri, projection, selection and sort order are ignored; the cursor has one row.
		cursor = new MatrixCursor(COLUMNS);

		((MatrixCursor) cursor).addRow(map);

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
		for (String key : MyBillingProvider.COLUMNS) {
			// Columns missing from values are skipped. A non-String value fails the cast with
			// ClassCastException.
			if(values.get(key) != null) {
				editor.putString(key + "_key", (String)values.get(key));
			}
		}
		// commit writes synchronously. The method returns null rather than a row URI.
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
