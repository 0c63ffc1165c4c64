package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.facebookgame.HomeActivity;
import com.evrotia.goscreenlock.theme.pululuflip.util.BillingData;

/**
 * Overlay asking whether to sign in with Facebook or Google, with an option to save the answer.
 */
public final class LoginChoiceView extends FrameLayout
  implements View.OnClickListener
{
  final LeadboardActivity activity;
  private Button closeButton;
  private ImageView checkbox;
  private boolean rememberChoice = false;
  private Button googleButton;
  private Button facebookButton;
  private LinearLayout rememberRow;

  public LoginChoiceView(LeadboardActivity paramLeadboardActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramLeadboardActivity;
    setBackgroundColor(2130706432);
    int i = (int)(20.0F * ThemeConstants.scaleX);
    LinearLayout localLinearLayout = new LinearLayout(getContext());
    localLinearLayout.setBackgroundColor(-14551557);
    localLinearLayout.setPadding(i, i, i, i);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setGravity(17);
    addView(localLinearLayout, new FrameLayout.LayoutParams(-1, -2, 17));
    int j = (int)(420.0F * ThemeConstants.scaleX);
    int k = (int)(119.0F * ThemeConstants.scaleX);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(j, k);
    localLayoutParams1.bottomMargin = i;
    localLayoutParams1.topMargin = i;
    this.facebookButton = new Button(getContext());
    this.facebookButton.setOnClickListener(this);
    this.facebookButton.setBackgroundResource(R.drawable.button_login_facebook);
    localLinearLayout.addView(this.facebookButton, localLayoutParams1);
    // The Google button exists only when Play Services reports success (0); otherwise googleButton
    // stays null and never matches a click.
    if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == 0)
    {
      this.googleButton = new Button(getContext());
      this.googleButton.setOnClickListener(this);
      this.googleButton.setBackgroundResource(R.drawable.button_login_google_plus);
      LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(j, k);
      localLayoutParams2.bottomMargin = i;
      localLayoutParams2.topMargin = i;
      localLinearLayout.addView(this.googleButton, localLayoutParams2);
    }
    this.rememberRow = new LinearLayout(getContext());
    this.rememberRow.setOrientation(0);
    this.rememberRow.setGravity(17);
    this.rememberRow.setOnClickListener(this);
    // The whole row takes the click, so tapping the text toggles the checkbox too.
    localLinearLayout.addView(this.rememberRow, new FrameLayout.LayoutParams(-2, -2, 17));
    this.checkbox = new ImageView(paramLeadboardActivity.getApplicationContext());
    this.rememberRow.addView(this.checkbox, new LinearLayout.LayoutParams((int)(71.0F * ThemeConstants.scaleX), (int)(56.0F * ThemeConstants.scaleX)));
    // This sets the unchecked image, since rememberChoice starts false.
    updateCheckbox();
    TextView localTextView = new TextView(paramLeadboardActivity.getApplicationContext());
    localTextView.setTypeface(LeadboardActivity.typeface);
    localTextView.setTextColor(-13666089);
    localTextView.setText("Remember my choice");
    // Unit 0 is pixels, so the size is already scaled here.
    localTextView.setTextSize(0, (int)(40.0F * ThemeConstants.scaleX));
    this.rememberRow.addView(localTextView, new LinearLayout.LayoutParams(-2, -2));
    this.closeButton = new Button(paramLeadboardActivity.getApplicationContext());
    this.closeButton.setOnClickListener(this);
    this.closeButton.setBackgroundResource(R.drawable.pululuflip_button_close);
    addView(this.closeButton, new FrameLayout.LayoutParams((int)(102.0F * ThemeConstants.scaleX), (int)(103.0F * ThemeConstants.scaleX), 53));
  }

  @Override
  public final void onClick(View paramView)
  {
    // Each sign-in choice starts its activity and then finishes this one, so the chooser is not
    // returned to. When the choice is remembered, Google is saved as "1" and Facebook as "0".
    if (paramView == this.googleButton)
    {
      if (this.rememberChoice)
        BillingData.saveBillingValue(this.activity.getApplicationContext(), "1");
      Intent localIntent2 = new Intent(this.activity, GoogleGameActivity.class);
      // 268435456 is FLAG_ACTIVITY_NEW_TASK; the Facebook path uses the same flag.
      localIntent2.setFlags(268435456);
      this.activity.startActivity(localIntent2);
      this.activity.finish();
      return;
    }
    if (paramView == this.facebookButton)
    {
      Intent localIntent1 = new Intent(this.activity, HomeActivity.class);
      localIntent1.setFlags(268435456);
      this.activity.startActivity(localIntent1);
      if (this.rememberChoice)
        BillingData.saveBillingValue(this.activity.getApplicationContext(), "0");
      this.activity.finish();
      return;
    }
    if (paramView == this.rememberRow)
    {
      // This toggles only the in-memory flag; nothing is saved until a sign-in button is pressed.
      this.rememberChoice = (!this.rememberChoice);
      updateCheckbox();
      return;
    }
    if (paramView == this.closeButton)
      this.activity.finish();
  }

  private void updateCheckbox()
  {
    if (this.checkbox == null)
      return;
    int i = this.rememberChoice ? R.drawable.remeber_selector : R.drawable.remeber;
    this.checkbox.setImageResource(i);
  }
}
