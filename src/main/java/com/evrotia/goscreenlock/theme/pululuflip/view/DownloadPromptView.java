package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

/**
 * Overlay inviting the user to install another app. It is built from lines of text and name
 * images, with a download button and a close button.
 */
public final class DownloadPromptView extends FrameLayout
  implements View.OnClickListener
{
  final NewDownLoadPululuActivity activity;
  private LinearLayout gameRow;
  private LinearLayout headerRow;
  LinearLayout container;
  ImageView downloadButton;
  private ImageView closeButton;

  public DownloadPromptView(final NewDownLoadPululuActivity paramNewDownLoadPululuActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramNewDownLoadPululuActivity;
    setBackgroundColor(2130706432);
    int i = (int)(20.0F * ThemeConstants.scaleX);
    this.container = new LinearLayout(getContext());
    this.container.setBackgroundColor(-14551557);
    this.container.setPadding(i, i, i, i);
    this.container.setOrientation(1);
    this.container.setGravity(17);
    addView(this.container, new FrameLayout.LayoutParams(-1, -2, 17));
    this.headerRow = new LinearLayout(getContext());
    this.headerRow.setOrientation(0);
    // Gravity 81 is bottom and horizontally centred, so the short text lines up with the bottom of
    // the taller name image.
    this.headerRow.setGravity(81);
    this.headerRow.setOnClickListener(this);
    this.container.addView(this.headerRow, new FrameLayout.LayoutParams(-2, -2, 17));
    TextView localTextView1 = new TextView(paramNewDownLoadPululuActivity.getApplicationContext());
    localTextView1.setTypeface(NewDownLoadPululuActivity.typeface);
    localTextView1.setTextColor(Color.parseColor("#247bd7"));
    localTextView1.setText("Hey~I am");
    // Unit 0 is pixels; every line of text uses the same 48 scaled pixel size.
    localTextView1.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.headerRow.addView(localTextView1, new LinearLayout.LayoutParams(-2, -2));
    ImageView localImageView = new ImageView(paramNewDownLoadPululuActivity.getApplicationContext());
    localImageView.setBackgroundResource(R.drawable.pop_pululu_name);
    this.headerRow.addView(localImageView, new LinearLayout.LayoutParams((int)(151.0F * ThemeConstants.scaleX), (int)(142.0F * ThemeConstants.scaleX)));
    TextView localTextView2 = new TextView(paramNewDownLoadPululuActivity.getApplicationContext());
    localTextView2.setTypeface(NewDownLoadPululuActivity.typeface);
    localTextView2.setTextColor(Color.parseColor("#247bd7"));
    localTextView2.setText(",");
    localTextView2.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.headerRow.addView(localTextView2, new LinearLayout.LayoutParams(-2, -2));
    TextView localTextView3 = new TextView(paramNewDownLoadPululuActivity.getApplicationContext());
    localTextView3.setTypeface(NewDownLoadPululuActivity.typeface);
    localTextView3.setTextColor(Color.parseColor("#247bd7"));
    localTextView3.setText("an electric pet~I love");
    localTextView3.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(localTextView3, new LinearLayout.LayoutParams(-2, -2));
    this.gameRow = new LinearLayout(getContext());
    this.gameRow.setOrientation(0);
    this.gameRow.setGravity(17);
    this.gameRow.setOnClickListener(this);
    this.container.addView(this.gameRow, new FrameLayout.LayoutParams(-2, -2, 17));
    TextView localTextView4 = new TextView(paramNewDownLoadPululuActivity.getApplicationContext());
    localTextView4.setTypeface(NewDownLoadPululuActivity.typeface);
    localTextView4.setTextColor(Color.parseColor("#247bd7"));
    localTextView4.setText("playing");
    localTextView4.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.gameRow.addView(localTextView4, new LinearLayout.LayoutParams(-2, -2));
    ImageView localImageView2 = new ImageView(paramNewDownLoadPululuActivity.getApplicationContext());
    localImageView2.setBackgroundResource(R.drawable.pop_game_name);
    this.gameRow.addView(localImageView2, new LinearLayout.LayoutParams((int)(446.0F * ThemeConstants.scaleX), (int)(98.0F * ThemeConstants.scaleX)));
    TextView localTextView5 = new TextView(paramNewDownLoadPululuActivity.getApplicationContext());
    localTextView5.setTypeface(NewDownLoadPululuActivity.typeface);
    localTextView5.setTextColor(Color.parseColor("#247bd7"));
    localTextView5.setText("!");
    localTextView5.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.gameRow.addView(localTextView5, new LinearLayout.LayoutParams(-2, -2));
    TextView localTextView6 = new TextView(paramNewDownLoadPululuActivity.getApplicationContext());
    localTextView6.setTypeface(NewDownLoadPululuActivity.typeface);
    localTextView6.setTextColor(Color.parseColor("#247bd7"));
    localTextView6.setText("Shall we be friends?");
    localTextView6.setTextSize(0, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(localTextView6, new LinearLayout.LayoutParams(-2, -2));
    this.downloadButton = new ImageView(paramNewDownLoadPululuActivity.getApplicationContext());
    this.downloadButton.setOnClickListener(this);
    this.downloadButton.setBackgroundResource(R.drawable.download_btn);
    this.container.addView(this.downloadButton, new LinearLayout.LayoutParams((int)(420.0F * ThemeConstants.scaleX), (int)(119.0F * ThemeConstants.scaleX)));
    Log.d("qxy", "mLayout : " + this.container.getHeight());
    // This button finishes the activity from its own touch handling, not through onClick.
    this.closeButton = new ScaledCloseButton(this, paramNewDownLoadPululuActivity.getApplicationContext());
    this.closeButton.setImageResource(R.drawable.pululuflip_button_close);
    // Sized from screen width against a 720-wide layout, multiplying before dividing so integer
    // division keeps precision. For a 1080-wide screen: 1080*109/720 = 163 wide, 1080*118/720 =
    // 177 high, and each margin is 1080*20/720 = 30.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(paramNewDownLoadPululuActivity.screenWidth * 109 / 720, paramNewDownLoadPululuActivity.screenWidth * 118 / 720, 53);
    localLayoutParams.rightMargin = (paramNewDownLoadPululuActivity.screenWidth * 20 / 720);
    localLayoutParams.topMargin = (paramNewDownLoadPululuActivity.screenWidth * 20 / 720);
    addView(this.closeButton, localLayoutParams);
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView == this.closeButton)
    {
      this.activity.finish();
    }
    else if (paramView == this.downloadButton)
    {
      // Opens the store page for the package named in the URL, carrying campaign referrer
      // parameters, then closes the prompt.
      ThemeHelper.openMarket(this.activity.getApplicationContext(), "market://details?id=com.gau.go.dynamicscreen.egg&referrer=utm_source%3DPululu Flip%26utm_medium%3DHyperlink%26utm_campaign%3Dminigame");
      this.activity.finish();
    }
  }
}
