/*
 * Builds a full-screen overlay telling the user that game scores go to another app, with a go
 * button and a stay button below the text. The two buttons are created here but stored on the
 * owning activity, and onClick compares the clicked view against those activity fields. Both
 * buttons finish the activity, and go also tries to launch the other app first. Sizes scale by
 * ThemeConstants.scaleX, except for the gap between the buttons, which scales by scaleY.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;

public final class GoToTipsView extends FrameLayout
  implements View.OnClickListener
{
  final NewGoToPululuTipsActivity activity;
  private LinearLayout buttonRow;
  /**
   * Vertical panel stacking, in order: the score line, the game name image, two more text lines
   * and the button row.
   */
  LinearLayout container;

  public GoToTipsView(NewGoToPululuTipsActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
    setBackgroundColor(2130706432);
    // The same scaled value pads every side of the panel; with scaleX 1.5 it is 30 pixels.
    int padding = (int)(ThemeConstants.scaleX * 20.0F);
    this.container = new LinearLayout(getContext());
    this.container.setBackgroundColor(-14551557);
    this.container.setPadding(padding, padding, padding, padding);
    this.container.setOrientation(LinearLayout.VERTICAL);
    this.container.setGravity(Gravity.CENTER);
    addView(this.container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    TextView goodNewsText = new TextView(activity.getApplicationContext());
    goodNewsText.setTypeface(NewGoToPululuTipsActivity.typeface);
    goodNewsText.setTextColor(Color.parseColor("#247bd7"));
    goodNewsText.setText("Good news~ Your score in");
    // All text lines use 48 scaled pixels in the activity's shared typeface and the same blue
    // colour.
    goodNewsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(goodNewsText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    ImageView gameNameImage = new ImageView(activity.getApplicationContext());
    gameNameImage.setBackgroundResource(R.drawable.pop_game_name);
    // Both sides scale by scaleX, so the image keeps its 446:98 shape.
    this.container.addView(gameNameImage, new LinearLayout.LayoutParams((int)(446.0F * ThemeConstants.scaleX), (int)(98.0F * ThemeConstants.scaleX)));
    TextView willAddText = new TextView(activity.getApplicationContext());
    willAddText.setTypeface(NewGoToPululuTipsActivity.typeface);
    willAddText.setTextColor(Color.parseColor("#247bd7"));
    willAddText.setText("will add to");
    willAddText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(willAddText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    TextView rewardText = new TextView(activity.getApplicationContext());
    rewardText.setTypeface(NewGoToPululuTipsActivity.typeface);
    rewardText.setTextColor(Color.parseColor("#247bd7"));
    rewardText.setText("Pululu's EXP and coins!");
    rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(rewardText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    this.buttonRow = new LinearLayout(getContext());
    this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
    this.buttonRow.setGravity(Gravity.CENTER);
    this.container.addView(this.buttonRow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // Both buttons are the same 308 by 98 size scaled by scaleX; the gap between them is two 20 *
    // scaleY margins, 40 pixels at scaleY 1.
    LinearLayout.LayoutParams goParams = new LinearLayout.LayoutParams((int)(308.0F * ThemeConstants.scaleX), (int)(98.0F * ThemeConstants.scaleX));
    goParams.rightMargin = (int)(20.0F * ThemeConstants.scaleY);
    // Stored on the activity so onClick can match clicks against it; building another view
    // replaces these fields.
    activity.goButton = new ImageView(activity.getApplicationContext());
    activity.goButton.setOnClickListener(this);
    activity.goButton.setBackgroundResource(R.drawable.pop_goto_pululu);
    this.buttonRow.addView(activity.goButton, goParams);
    LinearLayout.LayoutParams stayParams = new LinearLayout.LayoutParams((int)(308.0F * ThemeConstants.scaleX), (int)(98.0F * ThemeConstants.scaleX));
    stayParams.leftMargin = (int)(20.0F * ThemeConstants.scaleY);
    // The stay button is stored the same way and placed to the right of go.
    activity.stayButton = new ImageView(activity.getApplicationContext());
    activity.stayButton.setOnClickListener(this);
    activity.stayButton.setBackgroundResource(R.drawable.pop_stay_here);
    this.buttonRow.addView(activity.stayButton, stayParams);
    // Logged before layout, so the height reads 0.
    Log.d("qxy", "mLayout : " + this.container.getHeight());
  }

  @Override
  public final void onClick(View view)
  {
    if (view == this.activity.goButton)
    {
      // Starts the other app by intent action in a new task, then closes this overlay; the stay
      // button only closes it. Without that app, it only closes.
      Intent intent = new Intent("com.gau.go.dynamicscreen.egg.MainActivity");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try
      {
        getContext().startActivity(intent);
      }
      catch (ActivityNotFoundException e)
      {
        // The failure is only printed; the overlay still closes below.
        e.printStackTrace();
      }
      this.activity.finish();
    }
    else if (view == this.activity.stayButton)
    {
      this.activity.finish();
    }
  }
}
