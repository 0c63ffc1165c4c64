/*
 * Guide screen with three image pages in a ViewPager, each with its own tap listener. onStart
 * begins a PageRotationRunnable thread with the activity, and onStop sets isStopped and interrupts
 * that thread. isStopped is the state the two threads share, and the static showNextPage advances
 * the pager one step. onCreate also swaps the pager's private scroller for a FixedDurationScroller
 * so that page turns run at a fixed speed.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pululuflip.GolockerChecker;
import com.evrotia.goscreenlock.theme.pululuflip.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Guide to the locker host: pages turn every 1.5 s while the guide is started.
 */
public class ViewPageActivity extends Activity {

	// Read by PageRotationRunnable on its own thread
	volatile boolean isStopped = true;
	final ViewPageHandler handler = new ViewPageHandler(this);
	private ViewPager viewPager;
	/**
	 * onStart replaces this on each start, so it holds only the latest rotation thread.
	 */
	private Thread rotation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_viewpage);
		List<View> pages = new ArrayList<View>();
		pages.add(page(R.drawable.logo, new InstallDialogShowListener(this)));
		pages.add(page(R.drawable.pop_game_name, new InstallDialogShowListener(this)));
		pages.add(page(R.drawable.game_front_start, new InstallDialogFinishListener(this)));
		viewPager = (ViewPager) findViewById(R.id.guide_pager);
		viewPager.setAdapter(new ViewPageAdapter(pages));
		// Reflection on ViewPager's private mScroller field. If the field is missing or cannot be
		// set, the exception is printed and the pager keeps its default scroller.
		try {
			// Every page turn takes the scroller's fixed time
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, new FixedDurationScroller(this, new DecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.guide_close).setOnClickListener(new InstallDialogCloseListener(this));
		findViewById(R.id.guide_install).setOnClickListener(new InstallDialogOpenListener(this));
		findViewById(R.id.guide_preview).setOnClickListener(new PreviewThemeClickListener(this));
		// This check runs each time the activity is created while the host is missing. The delay
		// works out to 1000 * 60 * 60 * 24 = 86,400,000 ms.
		if (!GolockerChecker.isGoLockerInstalled(this)) {
			// First reminder a day later
			GolockerChecker.scheduleAlarm(this, 1000L * 60 * 60 * 24, ".action.launcher_ad_first");
		}
	}

	private ImageView page(int resId, View.OnClickListener listener) {
		ImageView page = new ImageView(this);
		page.setImageResource(resId);
		page.setOnClickListener(listener);
		return page;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared before the thread starts, so the new thread sees the guide as running from its
		// first check.
		isStopped = false;
		rotation = new Thread(new PageRotationRunnable(this));
		rotation.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The flag is set before the interrupt, so a thread woken from its sleep by the interrupt
		// already finds it true.
		isStopped = true;
		rotation.interrupt();
	}

	// Next page, after the last one the first
	static void showNextPage(ViewPageActivity activity) {
		ViewPager pager = activity.viewPager;
		// The modulo wraps the index. With 3 pages, index 2 gives (2 + 1) % 3 = 0, which is the
		// first page.
		pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
	}
}
