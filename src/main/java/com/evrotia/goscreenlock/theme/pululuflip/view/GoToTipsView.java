package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;

/**
 * Overlay saying the score will count toward another app, with a go button and a stay button.
 */
public final class GoToTipsView extends FrameLayout
  implements View.OnClickListener
{
  final NewGoToPululuTipsActivity activity;
  private LinearLayout buttonRow;
  LinearLayout container;

  public GoToTipsView(NewGoToPululuTipsActivity paramNewGoToPululuTipsActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramNewGoToPululuTipsActivity;
    setBackgroundColor(2130706432);
    int i = (int)(ThemeConstants.scaleX * 20.0F);
    this.container = new LinearLayout(getContext());
    this.container.setBackgroundColor(-14551557);
    this.container.setPadding(i, i, i, i);
    this.container.setOrientation(1);
    this.container.setGravity(17);
    addView(this.container, new FrameLayout.LayoutParams(-1, -2, 17));
    TextView localTextView1 = new TextView(paramNewGoToPululuTipsActivity.getApplicationContext());
    localTextView1.setTypeface(NewGoToPululuTipsActivity.typeface);
    localTextView1.setTextColor(Color.parseColor("#247bd7"));
    localTextView1.setText("Good news~ Your score in");
    localTextView1.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(localTextView1, new LinearLayout.LayoutParams(-2, -2));
    ImageView localImageView = new ImageView(paramNewGoToPululuTipsActivity.getApplicationContext());
    localImageView.setBackgroundResource(R.drawable.pop_game_name);
    this.container.addView(localImageView, new LinearLayout.LayoutParams((int)(446.0F * ThemeConstants.scaleX), (int)(98.0F * ThemeConstants.scaleX)));
    TextView localTextView2 = new TextView(paramNewGoToPululuTipsActivity.getApplicationContext());
    localTextView2.setTypeface(NewGoToPululuTipsActivity.typeface);
    localTextView2.setTextColor(Color.parseColor("#247bd7"));
    localTextView2.setText("will add to");
    localTextView2.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(localTextView2, new LinearLayout.LayoutParams(-2, -2));
    TextView localTextView3 = new TextView(paramNewGoToPululuTipsActivity.getApplicationContext());
    localTextView3.setTypeface(NewGoToPululuTipsActivity.typeface);
    localTextView3.setTextColor(Color.parseColor("#247bd7"));
    localTextView3.setText("Pululu's EXP and coins!");
    localTextView3.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(localTextView3, new LinearLayout.LayoutParams(-2, -2));
    this.buttonRow = new LinearLayout(getContext());
    this.buttonRow.setOrientation(0);
    this.buttonRow.setGravity(17);
    this.container.addView(this.buttonRow, new FrameLayout.LayoutParams(-2, -2, 17));
    // Two 308x98 buttons, each with a 20 scaled pixel margin on the side facing the other, leaving
    // a gap of 40 between them.
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams((int)(308.0F * ThemeConstants.scaleX), (int)(98.0F * ThemeConstants.scaleX));
    localLayoutParams1.rightMargin = (int)(20.0F * ThemeConstants.scaleY);
    // Both buttons are stored on the activity, and onClick compares against those fields, so they
    // must stay the views created here.
    paramNewGoToPululuTipsActivity.tipImage = new ImageView(paramNewGoToPululuTipsActivity.getApplicationContext());
    paramNewGoToPululuTipsActivity.tipImage.setOnClickListener(this);
    paramNewGoToPululuTipsActivity.tipImage.setBackgroundResource(R.drawable.pop_goto_pululu);
    this.buttonRow.addView(paramNewGoToPululuTipsActivity.tipImage, localLayoutParams1);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams((int)(308.0F * ThemeConstants.scaleX), (int)(98.0F * ThemeConstants.scaleX));
    localLayoutParams2.leftMargin = (int)(20.0F * ThemeConstants.scaleY);
    paramNewGoToPululuTipsActivity.arrowImage = new ImageView(paramNewGoToPululuTipsActivity.getApplicationContext());
    paramNewGoToPululuTipsActivity.arrowImage.setOnClickListener(this);
    paramNewGoToPululuTipsActivity.arrowImage.setBackgroundResource(R.drawable.pop_stay_here);
    this.buttonRow.addView(paramNewGoToPululuTipsActivity.arrowImage, localLayoutParams2);
    Log.d("qxy", "mLayout : " + this.container.getHeight());
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView == this.activity.tipImage)
    {
      // Starts the other app by intent action in a new task, then closes this overlay; the stay
      // button only closes it. Without that app, it only closes.
      Intent localIntent = new Intent("com.gau.go.dynamicscreen.egg.MainActivity");
      localIntent.setFlags(268435456);
      try
      {
        getContext().startActivity(localIntent);
      }
      catch (ActivityNotFoundException localException)
      {
        localException.printStackTrace();
      }
      this.activity.finish();
    }
    else if (paramView == this.activity.arrowImage)
    {
      this.activity.finish();
    }
  }
}
