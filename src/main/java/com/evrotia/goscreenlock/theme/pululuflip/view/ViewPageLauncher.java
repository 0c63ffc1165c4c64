/*
 * Runnable that opens ViewPageActivity from the game activity and then stores false under the
 * theme flag "game_first_x".
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Intent;

import com.evrotia.goscreenlock.theme.pululuflip.guide.ViewPageActivity;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

final class ViewPageLauncher implements Runnable {

	final GameActivity activity;

	ViewPageLauncher(GameActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		Intent intent = new Intent();
		intent.setClass(activity, ViewPageActivity.class);
		activity.startActivity(intent);
		ThemeHelper.setThemeBoolean(activity.getApplicationContext(), "game_first_x", false);
	}
}
