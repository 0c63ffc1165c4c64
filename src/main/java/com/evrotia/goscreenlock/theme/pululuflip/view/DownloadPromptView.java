/*
 * Builds a full-screen overlay with a centred panel of text and images that invites the user to
 * get another app. Its one download button opens the store page and finishes the owning activity.
 * The close button in the top right is a ScaledCloseButton, which finishes the activity from its
 * own touch handling. Text, images and padding are sized from ThemeConstants.scaleX, while the
 * close button is sized in 720ths of the activity's screenWidth.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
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
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

public final class DownloadPromptView extends FrameLayout
  implements View.OnClickListener
{
  /**
   * The activity is finished by both exits, and its screenWidth sizes the close button.
   */
  final NewDownLoadPululuActivity activity;
  private LinearLayout gameRow;
  private LinearLayout headerRow;
  LinearLayout container;
  ImageView downloadButton;
  private ImageView closeButton;

  public DownloadPromptView(final NewDownLoadPululuActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
    setBackgroundColor(2130706432);
    // The same scaled value pads all four sides; with scaleX 1.5 it is (int)30.0 = 30 pixels.
    int padding = (int)(20.0F * ThemeConstants.scaleX);
    // Vertical panel whose children stack in the order they are added: header row, pet line, game
    // row, question line, download button.
    this.container = new LinearLayout(getContext());
    this.container.setBackgroundColor(-14551557);
    this.container.setPadding(padding, padding, padding, padding);
    this.container.setOrientation(LinearLayout.VERTICAL);
    this.container.setGravity(Gravity.CENTER);
    addView(this.container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // First line: greeting text, name image and comma side by side.
    this.headerRow = new LinearLayout(getContext());
    this.headerRow.setOrientation(LinearLayout.HORIZONTAL);
    // Bottom and horizontally centred, so the short text lines up with the bottom of the taller
    // name image.
    this.headerRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    // onClick has no branch for this row, so a tap on it changes nothing.
    this.headerRow.setOnClickListener(this);
    this.container.addView(this.headerRow, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    TextView greetingText = new TextView(activity.getApplicationContext());
    greetingText.setTypeface(NewDownLoadPululuActivity.typeface);
    greetingText.setTextColor(Color.parseColor("#247bd7"));
    greetingText.setText("Hey~I am");
    // Every line of text uses the same size of 48 scaled pixels.
    greetingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    this.headerRow.addView(greetingText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    ImageView pululuNameImage = new ImageView(activity.getApplicationContext());
    pululuNameImage.setBackgroundResource(R.drawable.pop_pululu_name);
    // Both sides scale by scaleX so the image keeps its 151:142 shape; with scaleX 1.5 it is 226
    // by 213 pixels after truncation.
    this.headerRow.addView(pululuNameImage, new LinearLayout.LayoutParams((int)(151.0F * ThemeConstants.scaleX), (int)(142.0F * ThemeConstants.scaleX)));
    TextView commaText = new TextView(activity.getApplicationContext());
    commaText.setTypeface(NewDownLoadPululuActivity.typeface);
    commaText.setTextColor(Color.parseColor("#247bd7"));
    commaText.setText(",");
    commaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    this.headerRow.addView(commaText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    TextView petText = new TextView(activity.getApplicationContext());
    petText.setTypeface(NewDownLoadPululuActivity.typeface);
    petText.setTextColor(Color.parseColor("#247bd7"));
    petText.setText("an electric pet~I love");
    petText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    // Added straight to the panel, so this text forms its own line between the header row and the
    // game row.
    this.container.addView(petText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // Third line: text, game name image and exclamation mark side by side.
    this.gameRow = new LinearLayout(getContext());
    this.gameRow.setOrientation(LinearLayout.HORIZONTAL);
    this.gameRow.setGravity(Gravity.CENTER);
    // Like the header row, taps here find no branch in onClick.
    this.gameRow.setOnClickListener(this);
    this.container.addView(this.gameRow, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    TextView playingText = new TextView(activity.getApplicationContext());
    playingText.setTypeface(NewDownLoadPululuActivity.typeface);
    playingText.setTextColor(Color.parseColor("#247bd7"));
    playingText.setText("playing");
    playingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    this.gameRow.addView(playingText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    ImageView gameNameImage = new ImageView(activity.getApplicationContext());
    gameNameImage.setBackgroundResource(R.drawable.pop_game_name);
    // The game name image scales by scaleX on both sides, keeping its 446:98 shape.
    this.gameRow.addView(gameNameImage, new LinearLayout.LayoutParams((int)(446.0F * ThemeConstants.scaleX), (int)(98.0F * ThemeConstants.scaleX)));
    TextView exclamationText = new TextView(activity.getApplicationContext());
    exclamationText.setTypeface(NewDownLoadPululuActivity.typeface);
    exclamationText.setTextColor(Color.parseColor("#247bd7"));
    exclamationText.setText("!");
    exclamationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    this.gameRow.addView(exclamationText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    TextView friendsText = new TextView(activity.getApplicationContext());
    friendsText.setTypeface(NewDownLoadPululuActivity.typeface);
    friendsText.setTextColor(Color.parseColor("#247bd7"));
    friendsText.setText("Shall we be friends?");
    friendsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(ThemeConstants.scaleX * 48.0F));
    this.container.addView(friendsText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    this.downloadButton = new ImageView(activity.getApplicationContext());
    this.downloadButton.setOnClickListener(this);
    this.downloadButton.setBackgroundResource(R.drawable.download_btn);
    // The download button keeps its 420:119 shape; it is the only child here that onClick handles.
    this.container.addView(this.downloadButton, new LinearLayout.LayoutParams((int)(420.0F * ThemeConstants.scaleX), (int)(119.0F * ThemeConstants.scaleX)));
    // This runs before any layout pass, so the height logged is 0.
    Log.d("qxy", "mLayout : " + this.container.getHeight());
    // The close button finishes the activity itself when a touch is released inside it.
    this.closeButton = new ScaledCloseButton(this, activity.getApplicationContext());
    this.closeButton.setImageResource(R.drawable.pululuflip_button_close);
    // Size and margins are in 720ths of screenWidth, multiplied before the integer divide to keep
    // precision; with screenWidth 1080 the button is 163 by 177 pixels with 30-pixel margins.
    FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(activity.screenWidth * 109 / 720, activity.screenWidth * 118 / 720, Gravity.TOP | Gravity.RIGHT);
    closeParams.rightMargin = (activity.screenWidth * 20 / 720);
    closeParams.topMargin = (activity.screenWidth * 20 / 720);
    addView(this.closeButton, closeParams);
  }

  @Override
  public final void onClick(View view)
  {
    // Views are matched by identity against the stored buttons.
    if (view == this.closeButton)
    {
      this.activity.finish();
    }
    else if (view == this.downloadButton)
    {
      // Opens the other app's store page with referral parameters, then closes the prompt whether
      // or not the store opened.
      ThemeHelper.openMarket(this.activity.getApplicationContext(), "market://details?id=com.gau.go.dynamicscreen.egg&referrer=utm_source%3DPululu Flip%26utm_medium%3DHyperlink%26utm_campaign%3Dminigame");
      this.activity.finish();
    }
  }
}
