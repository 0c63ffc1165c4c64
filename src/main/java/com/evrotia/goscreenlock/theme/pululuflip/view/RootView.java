/*
 * A vertical LinearLayout that forwards the host's lifecycle calls to every direct child
 * implementing AnimatedLoader, under shifted names: onStart calls onCreate, onMonitor
 * onSaveInstanceState, onResume startLoading, onPause stopLoading, onStop onPause and onDestroy
 * onResume after emptying the BitmapCache. onStart also reads the settings bundle, sizes
 * ThemeConstants and is where the GameLayout child is added.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.util.BitmapCache;
import com.evrotia.goscreenlock.theme.pululuflip.util.DisplayUtil;

public class RootView extends LinearLayout {
	public RootView(Context context) {
		super(context);
		init(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// Initialising DisplayUtil here makes its screen size ready before onStart reads it.
		DisplayUtil.init(context);
	}

	public void onMonitor(Bundle bundle) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof AnimatedLoader) {
				((AnimatedLoader) child).onSaveInstanceState(bundle);
			} else {
				continue;
			}
		}
		// The bundle must hold a "type" string, since it is compared without a null check;
		// children see the bundle before it is read.
		String type = bundle.getString("type");
		if (type.equals("call")) {
			int call = bundle.getInt("param");
		} else if (type.equals("sms")) {
			int sms = bundle.getInt("param");
		} else if (type.equals("batterystate")) {
			int batterystate = bundle.getInt("param");
		} else if (type.equals("batterylevel")) {
			int batterylevel = bundle.getInt("param");
		} else if (type.equals("weather")) {

		}
	}

	public void onStart(Bundle bundle) {
		// A null bundle returns before anything is added, leaving the view empty and
		// ThemeConstants unchanged.
		if (bundle == null) return;

		boolean isdisplaydate = bundle.getBoolean("isdisplaydate");
		String dateformat = bundle.getString("dateformat");

		boolean islocksound = bundle.getBoolean("islocksound");
		boolean isunlocksound = bundle.getBoolean("isunlocksound");
		boolean isquake = bundle.getBoolean("isquake");
		String name = bundle.getString("name");
		int istime24 = bundle.getInt("istime24");
		int call = bundle.getInt("call");
		int sms = bundle.getInt("sms");
		int batterystate = bundle.getInt("batterystate");
		int batterylevel = bundle.getInt("batterylevel");
		int lockbg = bundle.getInt("lockbg");
		boolean isfullscreen = bundle.getBoolean("isfullscreen");
		ThemeConstants.isFullscreen = isfullscreen;
		boolean isweatherserviceopened = bundle.getBoolean("isweatherserviceopened");
		ThemeConstants.screenWidth = DisplayUtil.screenWidth;
		// Full screen keeps the whole display height; otherwise the status bar is subtracted, so
		// 1920 with a 75 pixel bar gives 1845.
		if (isfullscreen) {
			ThemeConstants.screenHeight = DisplayUtil.screenHeight;
		} else {
			ThemeConstants.screenHeight = DisplayUtil.screenHeight - DisplayUtil.getStatusBarHeight(getContext());
		}
		ThemeConstants.scaleX = ThemeConstants.screenWidth / 720f;
		ThemeConstants.scaleY = ThemeConstants.screenHeight / 1280f;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		GameLayout layout = new GameLayout(getContext());
		layout.setLayoutParams(params);
		// The layout is added before children are notified, so the new GameLayout is among those
		// that get onCreate; each call to onStart adds one more.
		addView(layout);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof AnimatedLoader) {
				((AnimatedLoader) child).onCreate(bundle);
			} else {
				continue;
			}
		}
		// lockbg 0 uses the bundled bg drawable; any other value clears the background.
		if (lockbg == 0) {
			setBackgroundResource(R.drawable.bg);
		} else {
			setBackgroundDrawable(null);
		}
	}

	public void onResume() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof AnimatedLoader) {
				((AnimatedLoader) child).startLoading();
			} else {
				continue;
			}
		}
	}

	public void onPause() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof AnimatedLoader) {
				((AnimatedLoader) child).stopLoading();
			} else {
				continue;
			}
		}
	}

	public void onStop() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof AnimatedLoader) {
				((AnimatedLoader) child).onPause();
			} else {
				continue;
			}
		}
	}

	public void onDestroy() {
		// The cache is emptied before any child is notified.
		BitmapCache.getInstance().clearCache();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof AnimatedLoader) {
				((AnimatedLoader) child).onResume();
			} else {
				continue;
			}
		}
	}
}
