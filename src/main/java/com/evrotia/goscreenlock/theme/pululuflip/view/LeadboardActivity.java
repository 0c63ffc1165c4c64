/*
 * Shows a LoginChoiceView after loading the shared comic font and sizing ThemeConstants to the
 * screen minus its status bar against a 720 by 1280 design; the other lifecycle overrides only add
 * the p calls around start and stop or defer to the superclass.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import com.google.analytics.tracking.android.p;
import com.evrotia.goscreenlock.theme.pululuflip.util.DisplayUtil;

public class LeadboardActivity extends Activity {
	public static Typeface typeface;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The typeface lives in a static field, so the asset is read once per process and reused
		// by later instances.
		if (LeadboardActivity.typeface == null) {
			LeadboardActivity.typeface = Typeface.createFromAsset(getResources().getAssets(), "font/comicbd_1.ttf");
		}
		DisplayUtil.init(getApplicationContext());
		ThemeConstants.screenWidth = DisplayUtil.screenWidth;
		ThemeConstants.screenHeight = DisplayUtil.screenHeight - DisplayUtil.getStatusBarHeight(getApplicationContext());
		ThemeConstants.scaleX = ThemeConstants.screenWidth / 720f;
		ThemeConstants.scaleY = ThemeConstants.screenHeight / 1280f;
		setContentView(new LoginChoiceView(this, getApplicationContext()));
	}

	@Override
	protected void onStart() {
		super.onStart();
		p.a().a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		p.a().b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
