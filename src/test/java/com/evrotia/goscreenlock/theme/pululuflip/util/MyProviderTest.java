/*
 * Stores and reads scores through MyProvider's content URI. A query returns a first row holding
 * the current score in COLUMNS[0] and the best in COLUMNS[1], starting at 0 and 99999. An insert
 * replaces only the columns it carries.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private void assertScores(int current, int best) {
		// The query has no projection, selection or sort. The columns are found by name, so their
		// order in the cursor does not matter.
		Cursor cursor = resolver.query(MyProvider.CONTENT_URI, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals(current, cursor.getInt(cursor.getColumnIndex(MyProvider.COLUMNS[0])));
		assertEquals(best, cursor.getInt(cursor.getColumnIndex(MyProvider.COLUMNS[1])));
		cursor.close();
	}

	@Test
	public void defaultsThenStoredScoresAndPartialInserts() {
		assertScores(0, 99999);
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMNS[0], 15000);
		values.put(MyProvider.COLUMNS[1], 12040);
		resolver.insert(MyProvider.CONTENT_URI, values);
		// The query after the insert reads the inserted values instead of the defaults.
		assertScores(15000, 12040);
		// a column left out keeps its stored value
		values = new ContentValues();
		values.put(MyProvider.COLUMNS[0], 20500);
		resolver.insert(MyProvider.CONTENT_URI, values);
		assertScores(20500, 12040);
	}
}
