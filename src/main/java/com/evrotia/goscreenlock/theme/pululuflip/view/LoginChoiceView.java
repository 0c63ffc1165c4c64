/*
 * A full-screen overlay that lets the user choose Facebook or Google sign-in, with a "Remember my
 * choice" toggle and a close button. Choosing Facebook starts HomeActivity and choosing Google
 * starts GoogleGameActivity, each in a new task, and then the current activity is finished. When
 * the toggle is on, the choice is saved through BillingData: "1" for Google and "0" for Facebook.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.facebookgame.HomeActivity;
import com.evrotia.goscreenlock.theme.pululuflip.util.BillingData;

public final class LoginChoiceView extends FrameLayout
  implements View.OnClickListener
{
  final LeadboardActivity activity;
  private Button closeButton;
  private ImageView checkbox;
  /**
   * Starts unticked; only a tap on rememberRow flips it, and it is read only when a login button
   * is pressed.
   */
  private boolean rememberChoice = false;
  private Button googleButton;
  private Button facebookButton;
  private LinearLayout rememberRow;

  public LoginChoiceView(LeadboardActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
    setBackgroundColor(2130706432);
    // One scaled value is used for the panel padding and for the margins above and below each
    // login button.
    int spacing = (int)(20.0F * ThemeConstants.scaleX);
    LinearLayout panel = new LinearLayout(getContext());
    panel.setBackgroundColor(-14551557);
    panel.setPadding(spacing, spacing, spacing, spacing);
    panel.setOrientation(LinearLayout.VERTICAL);
    panel.setGravity(Gravity.CENTER);
    addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    // Both login buttons share this size, scaled by scaleX on both axes so they keep a 420:119
    // shape.
    int buttonWidth = (int)(420.0F * ThemeConstants.scaleX);
    int buttonHeight = (int)(119.0F * ThemeConstants.scaleX);
    LinearLayout.LayoutParams facebookParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
    facebookParams.bottomMargin = spacing;
    facebookParams.topMargin = spacing;
    this.facebookButton = new Button(getContext());
    this.facebookButton.setOnClickListener(this);
    this.facebookButton.setBackgroundResource(R.drawable.button_login_facebook);
    panel.addView(this.facebookButton, facebookParams);
    // The Google button exists only when Play Services reports success; otherwise googleButton
    // stays null and never matches a click.
    if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS)
    {
      this.googleButton = new Button(getContext());
      this.googleButton.setOnClickListener(this);
      this.googleButton.setBackgroundResource(R.drawable.button_login_google_plus);
      LinearLayout.LayoutParams googleParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
      googleParams.bottomMargin = spacing;
      googleParams.topMargin = spacing;
      panel.addView(this.googleButton, googleParams);
    }
    this.rememberRow = new LinearLayout(getContext());
    this.rememberRow.setOrientation(LinearLayout.HORIZONTAL);
    this.rememberRow.setGravity(Gravity.CENTER);
    // The whole row, not the checkbox image, receives the tap, so tapping the text also toggles
    // the choice.
    this.rememberRow.setOnClickListener(this);
    panel.addView(this.rememberRow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    this.checkbox = new ImageView(activity.getApplicationContext());
    this.rememberRow.addView(this.checkbox, new LinearLayout.LayoutParams((int)(71.0F * ThemeConstants.scaleX), (int)(56.0F * ThemeConstants.scaleX)));
    // Called after the checkbox exists, so the unticked image shows from the start.
    updateCheckbox();
    TextView rememberText = new TextView(activity.getApplicationContext());
    rememberText.setTypeface(LeadboardActivity.typeface);
    rememberText.setTextColor(-13666089);
    rememberText.setText("Remember my choice");
    // The unit is pixels, so the size is already scaled here.
    rememberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(40.0F * ThemeConstants.scaleX));
    this.rememberRow.addView(rememberText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    this.closeButton = new Button(activity.getApplicationContext());
    this.closeButton.setOnClickListener(this);
    this.closeButton.setBackgroundResource(R.drawable.pululuflip_button_close);
    addView(this.closeButton, new FrameLayout.LayoutParams((int)(102.0F * ThemeConstants.scaleX), (int)(103.0F * ThemeConstants.scaleX), Gravity.TOP | Gravity.RIGHT));
  }

  @Override
  public final void onClick(View view)
  {
    // Buttons are matched by identity; on devices without Play Services googleButton is null and
    // this branch never matches.
    if (view == this.googleButton)
    {
      // The choice is saved before the Google activity starts; the Facebook branch saves after
      // starting.
      if (this.rememberChoice)
        BillingData.saveBillingValue(this.activity.getApplicationContext(), "1");
      Intent intent = new Intent(this.activity, GoogleGameActivity.class);
      // The Facebook path uses the same flag.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(intent);
      // Finishing after the start closes this chooser so that back does not return to it.
      this.activity.finish();
      return;
    }
    if (view == this.facebookButton)
    {
      Intent intent = new Intent(this.activity, HomeActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(intent);
      if (this.rememberChoice)
        BillingData.saveBillingValue(this.activity.getApplicationContext(), "0");
      this.activity.finish();
      return;
    }
    if (view == this.rememberRow)
    {
      // Each tap on the row flips the flag and redraws the checkbox to match.
      this.rememberChoice = (!this.rememberChoice);
      updateCheckbox();
      return;
    }
    if (view == this.closeButton)
      this.activity.finish();
  }

  /**
   * Shows the ticked image when rememberChoice is true and the unticked one otherwise.
   */
  private void updateCheckbox()
  {
    // Guards calls made before the checkbox image is created.
    if (this.checkbox == null)
      return;
    int imageId = this.rememberChoice ? R.drawable.remeber_selector : R.drawable.remeber;
    this.checkbox.setImageResource(imageId);
  }
}
