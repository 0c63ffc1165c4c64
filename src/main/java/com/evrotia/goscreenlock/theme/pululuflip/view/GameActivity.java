/*
 * Hosts a PululuGameView: onCreate sizes the theme to the screen, shows the view, shows a tip
 * chosen by GolockerChecker and prepares an exit confirmation dialog. Later lifecycle steps reach
 * the view under other names: onStart calls its onCreate, onResume startLoading, onPause
 * stopLoading, onStop onPause and onDestroy onResume. The static destroyed flag is false from
 * onCreate until onDestroy.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.analytics.tracking.android.aq;
import com.google.analytics.tracking.android.p;
import com.evrotia.goscreenlock.theme.pululuflip.GolockerChecker;
import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.ads.AdTracker;
import com.evrotia.goscreenlock.theme.pululuflip.util.DisplayUtil;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

public class GameActivity extends Activity {
	PululuGameView gameView;
	private AdTracker adTracker;
	AlertDialog exitDialog = null;
	public static boolean destroyed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;

		adTracker = AdTracker.getInstance(getApplicationContext());

		// Volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		DisplayUtil.init(getApplicationContext());
		ThemeConstants.screenWidth = DisplayUtil.screenWidth;
		ThemeConstants.screenHeight = DisplayUtil.screenHeight - DisplayUtil.getStatusBarHeight(getApplicationContext());
		// Scales are relative to a 720 by 1280 design; a 1080 by 1920 screen with a 75 pixel
		// status bar gives scaleX 1.5 and scaleY 1845 / 1280, about 1.44.
		ThemeConstants.scaleX = ThemeConstants.screenWidth / 720f;
		ThemeConstants.scaleY = ThemeConstants.screenHeight / 1280f;
		gameView = new PululuGameView(getApplicationContext());
		setContentView(gameView);
		if (!GolockerChecker.isGoLockerInstalled(this)) {
			Toast.makeText(getApplicationContext(), R.string.gaga_install_golocker_tips, Toast.LENGTH_LONG).show();
			// The launcher runs 3000 ms later only when the theme flag game_first_x is set.
			if (ThemeHelper.getThemeBoolean(getApplicationContext(), "game_first_x")) {
				new Handler().postDelayed(new ViewPageLauncher(this), 3000);
			}
		} else {
			Toast.makeText(getApplicationContext(), R.string.gaga_use_theme_tips, Toast.LENGTH_LONG).show();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.game_exit_message));
		builder.setTitle(getResources().getString(R.string.game_exit_title));
		builder.setPositiveButton(getResources().getString(R.string.yes), new ExitClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.no), new DismissClickListener(this));
		exitDialog = builder.create();
		
		aq.a(getApplicationContext()).a();
	}

	@Override
	protected void onStart() {
		super.onStart();
		p.a().a(this);

		if (gameView != null) {
			gameView.onCreate(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (gameView != null) {
			gameView.startLoading();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (gameView != null) {
			gameView.stopLoading();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		p.a().b(this);

		if (gameView != null) {
			gameView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		if (adTracker != null) adTracker.release();
		super.onDestroy();

		if (gameView != null) {
			gameView.onResume();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("czm", "onback");
		// Back never reaches super, so it only opens the exit dialog, and not a second time while
		// it is showing.
		if (exitDialog != null && !exitDialog.isShowing()) {
			exitDialog.show();
		}
	}
}
