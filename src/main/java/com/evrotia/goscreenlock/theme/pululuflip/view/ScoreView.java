/*
 * Draws the result panel: the last run's time in the middle, a best-time row shown only when the
 * run was not a record, and coin and experience rewards below a divider. The constructor lays out
 * every child once and then calls updateScore. updateScore fills the views from
 * PululuGameView.lastTime and bestTime, both in milliseconds, and from RemoteServiceHelper. A
 * lower time counts as better, and a record also shows a spinning ring and a different title
 * image. Sizes are design units times ThemeConstants.scaleY.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.ScoreData.RemoteServiceHelper;

public final class ScoreView extends FrameLayout {
    /**
     * Shared by all ScoreView instances: only the first constructor loads it from the asset, and
     * later ones reuse the same Typeface.
     */
    public static Typeface boldFont;
    ImageView scoreTypeIcon;
    TextView scoreText;
    TextView bestLabel;
    TextView bestScoreText;
    TextView coinText;
    TextView expText;
    ImageView bestRoundView;
    RotateAnimation spinAnimation;

    public ScoreView(Context context) {
        super(context);
        if (boldFont == null) {
            boldFont = Typeface.createFromAsset(getResources().getAssets(), "font/comicbd_1.ttf");
        }
        setBackgroundResource(R.drawable.score_bg);
        // Spins about its own center, one turn every 4 s at constant speed. An infinite repeat count
        // repeats it without end, and fillAfter keeps the last frame.
        spinAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        spinAnimation.setFillAfter(true);
        spinAnimation.setDuration(4000L);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);

        // The ring has the panel's full 627-unit size and centre gravity, so it covers the panel
        // and spins about the panel's centre.
        FrameLayout.LayoutParams FLP = new FrameLayout.LayoutParams((int) (627.0F * ThemeConstants.scaleY), (int) (627.0F * ThemeConstants.scaleY),
                Gravity.CENTER);
        bestRoundView = new ImageView(context);
        bestRoundView.setBackgroundResource(R.drawable.best_round);
        addView(bestRoundView, FLP);

        FLP = new FrameLayout.LayoutParams((int) (381.0F * ThemeConstants.scaleY), (int) (94.0F * ThemeConstants.scaleY), Gravity.TOP
                | Gravity.CENTER_HORIZONTAL);
        // This is 156.75 minus 50 design units, scaled and then truncated: with scaleY 1 the title
        // sits 106 px from the top.
        FLP.topMargin = (int) (156.75F * ThemeConstants.scaleY - 50.0F * ThemeConstants.scaleY);
        scoreTypeIcon = new ImageView(context);
        addView(scoreTypeIcon, FLP);

        FLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // A centred child's bottomMargin lifts it, so the time sits 50 units above centre.
        FLP.bottomMargin = (int) (50.0F * ThemeConstants.scaleY);
        scoreText = new TextView(context);
        // Sizes are raw pixels, so text follows scaleY rather than screen density. The size is
        // truncated to an int first; for example, scaleY 1.5 gives 150 px.
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (100.0F * ThemeConstants.scaleY));
        scoreText.setTextColor(Color.WHITE);
        scoreText.setTypeface(boldFont);
        addView(scoreText, FLP);

        FLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT);
        // The best label (bottom-left) and best value (bottom-right) share bottomMargin 230,
        // forming one row above the divider at 200. Experience sits at 130 and coins at 50, with
        // icons 200 units in from the left and amounts 200 units in from the right.
        FLP.bottomMargin = (int) (230.0F * ThemeConstants.scaleY);
        FLP.leftMargin = (int) (100.0F * ThemeConstants.scaleY);
        bestLabel = new TextView(context);
        bestLabel.setText("Best score");
        bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (36.0F * ThemeConstants.scaleY));
        bestLabel.setTextColor(Color.parseColor("#1bd7ed"));
        bestLabel.setTypeface(boldFont);
        addView(bestLabel, FLP);

        FLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        FLP.bottomMargin = (int) (230.0F * ThemeConstants.scaleY);
        FLP.rightMargin = (int) (100.0F * ThemeConstants.scaleY);
        bestScoreText = new TextView(context);
        bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (60.0F * ThemeConstants.scaleY));
        bestScoreText.setTextColor(Color.parseColor("#45f4ff"));
        bestScoreText.setTypeface(boldFont);
        addView(bestScoreText, FLP);

        // The divider is 481 by 6 units, centred horizontally, and separates the best-score row
        // from the reward rows.
        FLP = new FrameLayout.LayoutParams((int) (481.0F * ThemeConstants.scaleY), (int) (6.0F * ThemeConstants.scaleY),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        FLP.bottomMargin = (int) (200.0F * ThemeConstants.scaleY);
        ImageView line = new ImageView(context);
        line.setBackgroundResource(R.drawable.fenge_line);
        addView(line, FLP);

        FLP = new FrameLayout.LayoutParams((int) (56.0F * ThemeConstants.scaleY), (int) (56.0F * ThemeConstants.scaleY),
                Gravity.BOTTOM | Gravity.LEFT);
        FLP.leftMargin = (int) (200.0F * ThemeConstants.scaleY);
        FLP.bottomMargin = (int) (50.0F * ThemeConstants.scaleY);
        ImageView coinIcon = new ImageView(context);
        coinIcon.setBackgroundResource(R.drawable.coin_img);
        addView(coinIcon, FLP);

        FLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        FLP.rightMargin = (int) (200.0F * ThemeConstants.scaleY);
        FLP.bottomMargin = (int) (50.0F * ThemeConstants.scaleY);
        coinText = new TextView(context);
        coinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (36.0F * ThemeConstants.scaleY));
        coinText.setTextColor(Color.parseColor("#fdf748"));
        coinText.setTypeface(boldFont);
        addView(coinText, FLP);

        FLP = new FrameLayout.LayoutParams((int) (56.0F * ThemeConstants.scaleY), (int) (56.0F * ThemeConstants.scaleY),
                Gravity.BOTTOM | Gravity.LEFT);
        FLP.leftMargin = (int) (200.0F * ThemeConstants.scaleY);
        FLP.bottomMargin = (int) (130.0F * ThemeConstants.scaleY);
        ImageView expIcon = new ImageView(context);
        expIcon.setBackgroundResource(R.drawable.exp_img);
        addView(expIcon, FLP);

        FLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        FLP.rightMargin = (int) (200.0F * ThemeConstants.scaleY);
        FLP.bottomMargin = (int) (130.0F * ThemeConstants.scaleY);
        expText = new TextView(context);
        expText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (36.0F * ThemeConstants.scaleY));
        expText.setTextColor(Color.parseColor("#fdf748"));
        expText.setTypeface(boldFont);
        addView(expText, FLP);

        // Fills the texts right away so a new panel shows the current results without a separate
        // refresh.
        updateScore();
    }

    public final void updateScore() {
        // A lastTime not above bestTime, ties included, is treated as the best case. The ring
        // spins and the separate best-score line is hidden.
        if (PululuGameView.lastTime <= PululuGameView.bestTime) {
            bestRoundView.setVisibility(View.VISIBLE);
            // startAnimation restarts the spin from 0 on every refresh; in the other branch
            // clearAnimation stops it while the ring is GONE.
            bestRoundView.startAnimation(spinAnimation);
            bestLabel.setVisibility(View.GONE);
            bestScoreText.setVisibility(View.GONE);
        } else {
            bestRoundView.setVisibility(View.GONE);
            bestRoundView.clearAnimation();
            bestLabel.setVisibility(View.VISIBLE);
            bestScoreText.setVisibility(View.VISIBLE);
        }

        // Rewards are whatever RemoteServiceHelper returns, shown after a plus sign.
        coinText.setText("+" + RemoteServiceHelper.getCoinReward());
        expText.setText("+" + RemoteServiceHelper.getExpReward());
        // Milliseconds become seconds with two truncated decimals, and the "0" pads hundredths
        // below ten. For example, 12345 gives "12" + "." + "" + 34 = "12.34s", and 5078 gives "5"
        // + "." + "0" + 7 = "5.07s".
        bestScoreText.setText(PululuGameView.bestTime / 1000 + "." + (PululuGameView.bestTime % 1000 < 100 ? "0" : "") + PululuGameView.bestTime % 1000 / 10 + "s");
        scoreText.setText(PululuGameView.lastTime / 1000 + "." + (PululuGameView.lastTime % 1000 < 100 ? "0" : "") + PululuGameView.lastTime % 1000 / 10 + "s");
        // The title image uses the same comparison as the ring, so a tie shows the best-score
        // title.
        scoreTypeIcon.setBackgroundResource(PululuGameView.lastTime <= PululuGameView.bestTime ? R.drawable.score_type_best
                : R.drawable.score_type_score);
    }
}
