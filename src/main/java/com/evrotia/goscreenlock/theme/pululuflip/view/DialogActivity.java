/*
 * Shows a window that lets touches outside it reach the windows behind while still reporting them,
 * and closes itself on the first such outside touch.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

public class DialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// ACTION_OUTSIDE only arrives because of the watch-outside flag set in onCreate.
		if (MotionEvent.ACTION_OUTSIDE == action) {
			finish();
			return false;
		}
		return super.onTouchEvent(event);
	}
}
