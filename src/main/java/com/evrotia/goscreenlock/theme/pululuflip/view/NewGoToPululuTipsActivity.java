/*
 * Shows a GoToTipsView after sizing ThemeConstants the same way as the other prompt activities:
 * width from DisplayUtil, height less the status bar, scales against 720 by 1280; the rest of the
 * lifecycle only defers to the superclass apart from the p calls in onStart and onStop.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.analytics.tracking.android.p;
import com.evrotia.goscreenlock.theme.pululuflip.util.DisplayUtil;

public class NewGoToPululuTipsActivity extends Activity {
	public static Typeface typeface;
	ImageView goButton;
	ImageView stayButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (NewGoToPululuTipsActivity.typeface == null) {
			// Each activity keeps its own static typeface, so this asset load happens once per
			// process for this class even if another activity already loaded the same font.
			NewGoToPululuTipsActivity.typeface = Typeface.createFromAsset(getResources().getAssets(), "font/comicbd_1.ttf");
		}
		DisplayUtil.init(getApplicationContext());
		ThemeConstants.screenWidth = DisplayUtil.screenWidth;
		ThemeConstants.screenHeight = DisplayUtil.screenHeight - DisplayUtil.getStatusBarHeight(getApplicationContext());
		ThemeConstants.scaleX = ThemeConstants.screenWidth / 720f;
		ThemeConstants.scaleY = ThemeConstants.screenHeight / 1280f;
		setContentView(new GoToTipsView(this, getApplicationContext()));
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
