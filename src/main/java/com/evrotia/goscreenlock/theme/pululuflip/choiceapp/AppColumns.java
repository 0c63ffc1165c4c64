/*
 * Holds the id column name and content URI shared by the app-list provider, database helper and
 * receiver.
 */
package com.evrotia.goscreenlock.theme.pululuflip.choiceapp;

import android.net.Uri;

/**
 * 
 * 应用列表的数据列
 */
public final class AppColumns {
	public static String idColumn = "tid";
	public final static Uri contentUri = Uri
			.parse("content://com.evrotia.goscreenlock.theme.pululuflip.choiceapp/apps");

}
