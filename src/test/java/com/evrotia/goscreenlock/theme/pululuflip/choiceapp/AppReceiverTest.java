/*
 * Stores two app rows through the content provider, delivers a package-removed broadcast to
 * AppReceiver and checks that only the removed package's row is gone. It then checks that a row
 * URI combined with a selection queries and deletes exactly that row.
 */
package com.evrotia.goscreenlock.theme.pululuflip.choiceapp;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void uninstallRemovesOnlyThatPackagesRows() {
		// One name is a prefix of the other, so matching by prefix instead of the whole name would
		// remove both rows.
		for (String pkg : new String[] { "com.example.alpha", "com.example.alpha.pro" }) {
			ContentValues values = new ContentValues();
			values.put("appname", pkg);
			values.put("pkgname", pkg);
			values.put("mainclass", pkg + ".Main");
			resolver.insert(AppColumns.contentUri, values);
		}
		// The system hands the broadcast to the receiver that the manifest declares for it.
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha.pro"));
		// Only checks that the manifest routes this action to AppReceiver; onReceive is then
		// called directly.
		ResolveInfo receiver = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(removed, 0).get(0);
		assertEquals(AppReceiver.class.getName(), receiver.activityInfo.name);
		new AppReceiver().onReceive(RuntimeEnvironment.getApplication(), removed);
		Cursor c = resolver.query(AppColumns.contentUri, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("com.example.alpha", c.getString(c.getColumnIndex("pkgname")));
		// The row's own URI, narrowed by a selection
		Uri alpha = ContentUris.withAppendedId(AppColumns.contentUri, c.getLong(c.getColumnIndex(AppColumns.idColumn)));
		c.close();
		String[] args = { "com.example.alpha" };
		c = resolver.query(alpha, null, "pkgname=?", args, null);
		assertEquals(1, c.getCount());
		c.close();
		// delete returns the number of rows removed.
		assertEquals(1, resolver.delete(alpha, "pkgname=?", args));
	}
}
