/*
 * Home-screen widget whose icon, when tapped, sends a broadcast carrying a fixed action string;
 * this same provider receives it and opens GameActivity.
 */
package com.evrotia.goscreenlock.theme.pululuflip.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.view.GameActivity;

public class Widget1x1Provider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		/* 常量说明
		 * context.getPackageName(): 返回主题的包名
		 * R.layout.widget1x1:主题的widget布置文件
		 * R.id.widget_1x1_icon: widget布置文件中相应的跳转Views的ID
		 * 点击广播的Action:便于在onReceive()中接受
		 * */
		RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget1x1);
		// Request code 0 and no flags, so every widget instance gets the same broadcast intent.
		view.setOnClickPendingIntent(R.id.widget_1x1_icon, PendingIntent.getBroadcast(context, 0,
				new Intent("com.evrotia.goscreenlock.theme.pululuflip.widget.Widget1x1Provider.click"), 0));
		// All widget IDs get the same layout in one call.
		appWidgetManager.updateAppWidget(appWidgetIds, view);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super handles the standard widget broadcasts, such as updates, before the click action
		// is checked.
		super.onReceive(context, intent);
		if (intent.getAction().equals("com.evrotia.goscreenlock.theme.pululuflip.widget.Widget1x1Provider.click")) {
			Intent gameIntent = new Intent(context, GameActivity.class);
			// A receiver's Context is not an Activity, so NEW_TASK is needed to start one from
			// here.
			gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(gameIntent);
		}
	}

	/**
	 * Deletion, enabling and disabling add nothing beyond the base class.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

}
