/*
 * On a broadcast whose data URI holds a package name, scans all stored app rows through the
 * provider and deletes every row whose pkgname matches.
 */
package com.evrotia.goscreenlock.theme.pululuflip.choiceapp;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * 收到广播时，删除数据库中包名与被卸载应用的包名相同的应用
 *
 */
public class AppReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// For a URI such as package:com.example.app, the part after the scheme is the package
		// name.
		String packageName = intent.getData().getSchemeSpecificPart();

			ContentResolver resolver = context.getContentResolver();
			Cursor c = resolver.query(AppColumns.contentUri, null, null, null, null);
			try {
				while (c.moveToNext()) {
					String currentPackage = c.getString(c.getColumnIndex("pkgname"));
					if (packageName.equals(currentPackage)) {
						int id = c.getInt(c.getColumnIndex(AppColumns.idColumn));
						// Uses the table URI with an id clause, so the provider's code-1 branch
						// runs and also resets the id sequence.
						resolver.delete(AppColumns.contentUri, AppColumns.idColumn + "=" + id, null);
						resolver.notifyChange(AppColumns.contentUri, null);
					}
				}
				c.close();
			} catch (Exception e) {
			}

	}
}
