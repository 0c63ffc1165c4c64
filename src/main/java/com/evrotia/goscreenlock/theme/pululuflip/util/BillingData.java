/*
 * Reads and writes one purchase string through MyBillingProvider's content URI. XorCipher is
 * applied with the same key in both directions, so a value saved by saveBillingValue comes back in
 * plain form from queryBillingValue.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.pululuflip.util.crypto.XorCipher;

public final class BillingData {

	/**
	 * 查询购买数据
	 */
	public static String queryBillingValue(Context context) {

		// The provider always answers with one row. If nothing is stored, that row holds the
		// encryption of "-1", so this method returns "-1".
		Cursor cursor = context.getContentResolver().query(MyBillingProvider.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				// A missing cursor or any exception, such as a bad column, leads to a null return.
				// The cursor is closed in either case.
				return XorCipher.decrypt(
						cursor.getString(cursor.getColumnIndex(MyBillingProvider.COLUMNS[0])), "CIPHER_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 保存购买数据
	 */
	public static void saveBillingValue(Context context, String value) {
		ContentValues values = new ContentValues();
		// Only the encrypted form reaches the provider, which stores the string exactly as given.
		values.put(MyBillingProvider.COLUMNS[0], XorCipher.encrypt(value, "CIPHER_KEY_PLACEHOLDER"));
		context.getContentResolver().insert(MyBillingProvider.CONTENT_URI, values);
	}
}
