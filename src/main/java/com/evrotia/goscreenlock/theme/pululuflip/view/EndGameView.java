/*
 * Builds the end-of-game screen: a square ScoreView panel set a little above the middle, with a
 * row of four image buttons right under it. Every size and margin is a design value multiplied by
 * ThemeConstants.scaleX or scaleY. Replay and home clicks go back to the PululuGameView given at
 * construction. Share leaves the game to share the best time, and the last button opens or fetches
 * another app. Call refreshScore after PululuGameView's time fields change so the panel shows the
 * new run.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

public final class EndGameView extends FrameLayout implements View.OnClickListener {
    PululuGameView listener;
    ScoreView scorePanel;
    LinearLayout buttonRow;
    ImageView shareButton;
    ImageView replayButton;
    ImageView homeButton;
    ImageView pululuButton;

    public EndGameView(Context context, PululuGameView listener) {
        super(context);
        setBackgroundResource(R.drawable.game_bg);
        this.listener = listener;

        // The panel is 627 design units per side, scaled by scaleY on both axes so it stays
        // square. FrameLayout subtracts bottomMargin from a centred child's top, so the panel sits
        // 170 units above true centre.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams((int) (627.0F * ThemeConstants.scaleY),
                (int) (627.0F * ThemeConstants.scaleY), Gravity.CENTER);
        frameParams.bottomMargin = (int) (170.0F * ThemeConstants.scaleY);
        scorePanel = new ScoreView(context);
        addView(scorePanel, frameParams);

        int buttonPadding = (int) (20.0F * ThemeConstants.scaleX);
        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
        // This equals the panel's bottom edge when the view is as tall as the screen: centre plus
        // half the panel, minus the same 170 lift. With screenHeight 1280 and scaleY 1, (1280 +
        // 627) / 2 - 170 = 783, so the row starts right under the panel.
        frameParams.topMargin = ((ThemeConstants.screenHeight + (int) (627.0F * ThemeConstants.scaleY)) / 2) - (int) (170.0F * ThemeConstants.scaleY);
        buttonRow = new LinearLayout(getContext());
        buttonRow.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        addView(buttonRow, frameParams);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int) (135.0F * ThemeConstants.scaleX),
                (int) (135.0F * ThemeConstants.scaleX));
        // Each gap is split over its two neighbours: share has 40 on the right, replay 20 right,
        // home 20 left and pululu 40 left. That leaves 40 units between each adjacent pair of the
        // 135-unit buttons.
        buttonParams.rightMargin = (int) (40.0F * ThemeConstants.scaleY);
        shareButton = new ImageView(getContext());
        shareButton.setOnClickListener(this);
        shareButton.setBackgroundResource(R.drawable.end_game_share);
        buttonRow.addView(shareButton, buttonParams);

        buttonParams = new LinearLayout.LayoutParams((int) (135.0F * ThemeConstants.scaleX), (int) (135.0F * ThemeConstants.scaleX));
        buttonParams.rightMargin = (int) (20.0F * ThemeConstants.scaleY);
        replayButton = new ImageView(getContext());
        replayButton.setOnClickListener(this);
        replayButton.setBackgroundResource(R.drawable.end_game_replay);
        buttonRow.addView(replayButton, buttonParams);

        buttonParams = new LinearLayout.LayoutParams((int) (135.0F * ThemeConstants.scaleX), (int) (135.0F * ThemeConstants.scaleX));
        buttonParams.leftMargin = (int) (20.0F * ThemeConstants.scaleY);
        homeButton = new ImageView(getContext());
        homeButton.setOnClickListener(this);
        homeButton.setBackgroundResource(R.drawable.end_game_home);
        buttonRow.addView(homeButton, buttonParams);

        buttonParams = new LinearLayout.LayoutParams((int) (135.0F * ThemeConstants.scaleX), (int) (135.0F * ThemeConstants.scaleX));
        buttonParams.leftMargin = (int) (40.0F * ThemeConstants.scaleY);
        pululuButton = new ImageView(getContext());
        pululuButton.setOnClickListener(this);
        pululuButton.setBackgroundResource(R.drawable.end_game_pululu);
        buttonRow.addView(pululuButton, buttonParams);
    }

    @Override
    public final void onClick(View v) {
        // Buttons are matched by identity; any other view falls through every branch and nothing
        // happens.
        if (v == shareButton) {
            Intent intent = new Intent(getContext(), ShareActivity.class);
            // The best time, bestTime, is sent under "game_time". NEW_TASK is required when the
            // context is not an Activity.
            intent.putExtra("game_time", PululuGameView.bestTime);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (v == homeButton) {
            listener.returnToMenu();
        } else if (v == pululuButton) {
            // If the other app's package is not installed, ThemeHelper opens a download page.
            // Otherwise an intent with that action string starts the app, again with NEW_TASK.
            if (!ThemeHelper.isPackageInstalled(getContext(), "com.gau.go.dynamicscreen.egg")) {
                ThemeHelper.openDownloadPage(getContext());
            } else {
                Intent intent = new Intent("com.gau.go.dynamicscreen.egg.MainActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        } else if (v == replayButton) {
            listener.reset();
        }

    }

    public final void refreshScore() {
        scorePanel.updateScore();
    }
}
