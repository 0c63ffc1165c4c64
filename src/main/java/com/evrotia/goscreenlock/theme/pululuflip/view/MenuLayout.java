/*
 * Builds the static menu screen: a title image at the top, three buttons stacked around the centre
 * and two corner decorations. Every size and margin is a 720x1280 design value times
 * ThemeConstants.scaleY, so scaleY must already be set when this is constructed. The touch
 * subclass reads the three button fields to hit-test taps.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pululuflip.R;

public class MenuLayout extends FrameLayout
{
	ImageView startButton;
	ImageView rankingButton;
	ImageView pululuButton;

	/**
	 * Field initialisers run before the constructor body, so this reads scaleY at construction
	 * time; a scaleY of 1.5 gives 192.
	 */
	float buttonHeight = 128 * ThemeConstants.scaleY;

	public MenuLayout(Context context)
	{
		super(context);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (361 * ThemeConstants.scaleY), (int) (361 * ThemeConstants.scaleY),
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		params.topMargin = (int) (20 * ThemeConstants.scaleY);

		ImageView nameView = new ImageView(context);
		nameView.setBackgroundResource(R.drawable.game_front_name);
		this.addView(nameView, params);

		params = new FrameLayout.LayoutParams((int) (377 * ThemeConstants.scaleY),
				(int) buttonHeight, Gravity.CENTER);
		// Under Gravity.CENTER a FrameLayout shifts a child down by topMargin and up by
		// bottomMargin. In design units, start therefore spans -192..-64 from the centre, ranking
		// -44..84 and pululu 104..232, leaving 20-unit gaps between them.
		params.bottomMargin = (int) buttonHeight;

		this.startButton = new ImageView(context);
		this.startButton.setBackgroundResource(R.drawable.game_front_start);
		this.addView(this.startButton, params);

		params = new FrameLayout.LayoutParams((int) (377 * ThemeConstants.scaleY),
				(int) buttonHeight, Gravity.CENTER);
		params.topMargin = (int) (20 * ThemeConstants.scaleY);

		this.rankingButton = new ImageView(context);
		this.rankingButton.setBackgroundResource(R.drawable.game_front_ranking);
		this.addView(this.rankingButton, params);

		params = new FrameLayout.LayoutParams((int) (377 * ThemeConstants.scaleY),
				(int) buttonHeight, Gravity.CENTER);
		params.topMargin = (int) (buttonHeight + 40 * ThemeConstants.scaleY);

		this.pululuButton = new ImageView(context);
		this.pululuButton.setBackgroundResource(R.drawable.game_front_pululu);
		this.addView(this.pululuButton, params);

		// Widths also scale by scaleY, so every image keeps its design aspect ratio whatever the
		// screen width.
		params = new FrameLayout.LayoutParams((int) (210 * ThemeConstants.scaleY),
				(int) (193 * ThemeConstants.scaleY), Gravity.BOTTOM | Gravity.LEFT);
		ImageView decoration = new ImageView(context);
		decoration.setBackgroundResource(R.drawable.game_front_left);
		this.addView(decoration, params);

		params = new FrameLayout.LayoutParams((int) (361 * ThemeConstants.scaleY),
				(int) (336 * ThemeConstants.scaleY), Gravity.BOTTOM | Gravity.RIGHT);
		decoration = new ImageView(context);
		decoration.setBackgroundResource(R.drawable.game_front_right);
		this.addView(decoration, params);
	}
}
