/*
 * Creates the version-3 "apps" SQLite database whose table stores app name, package, main class
 * and an icon blob per row, keyed by an autoincrement id.
 */
package com.evrotia.goscreenlock.theme.pululuflip.choiceapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 数据库帮助类
 * 
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
	private Context context;

	public AppDatabaseHelper(Context context) {
		super(context, "apps.db", null, 3);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT makes SQLite keep an sqlite_sequence row for this table, which
		// AppProvider.delete resets.
		StringBuilder builder = new StringBuilder("create table ");
		builder.append("apps").append("(").append(AppColumns.idColumn)
				.append(" integer primary key autoincrement not null,")
				.append("appname").append(" text not null,")
				.append("pkgname").append(" text not null,")
				.append("mainclass").append(" text not null,")
				.append("icon").append(" blob);");

		db.execSQL(builder.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
