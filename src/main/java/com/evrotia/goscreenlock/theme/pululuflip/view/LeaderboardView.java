package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.evrotia.goscreenlock.theme.pululuflip.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Full-screen leaderboard panel with a close button top right, a centred list with a more button
 * beneath it, and logo images placed above the list.
 */
public final class LeaderboardView extends FrameLayout
  implements View.OnClickListener
{
  final GoogleGameActivity activity;
  LeaderboardAdapter adapter;
  private Button closeButton;
  ListView listView;
  private LinearLayout listContainer;
  private ImageView logo;
  private ImageView moreButton;
  ArrayList<ScoreEntry> scores = new ArrayList();

  public LeaderboardView(GoogleGameActivity paramGoogleGameActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramGoogleGameActivity;
    setBackgroundResource(R.drawable.game_bg);
    this.closeButton = new Button(paramGoogleGameActivity.getApplicationContext());
    this.closeButton.setOnClickListener(this);
    this.closeButton.setBackgroundResource(R.drawable.pululuflip_button_close);
    // Both sides scale by scaleX so the button keeps its shape; gravity 53 is top and right.
    addView(this.closeButton, new FrameLayout.LayoutParams((int)(102.0F * ThemeConstants.scaleX), (int)(103.0F * ThemeConstants.scaleX), 53));
    this.listContainer = new LinearLayout(paramGoogleGameActivity.getApplicationContext());
    this.listContainer.setOrientation(1);
    this.listContainer.setBackgroundResource(R.drawable.leaderboard_bg);
    int i = (int)(10.0F * ThemeConstants.scaleX);
    this.listContainer.setPadding(i, i, i, i);
    // Gravity 17 centres the panel; width and height scale on separate axes, so the panel
    // stretches with the screen.
    addView(this.listContainer, new FrameLayout.LayoutParams((int)(630.0F * ThemeConstants.scaleX), (int)(937.0F * ThemeConstants.scaleY), 17));
    this.listView = new ListView(paramGoogleGameActivity.getApplicationContext());
    // setDivider(null) resets the divider height to zero, so the spacing must be set after it;
    // rows then sit 20 scaled pixels apart with no line drawn.
    this.listView.setDivider(null);
    this.listView.setFooterDividersEnabled(false);
    // A zero cache colour hint lets the panel background keep showing through while the list
    // scrolls.
    this.listView.setCacheColorHint(0);
    this.listView.setDividerHeight((int)(20.0F * ThemeConstants.scaleY));
    // The adapter shares the scores list, so setScores changes what it shows in place.
    this.adapter = new LeaderboardAdapter(getContext(), this.scores);
    if ((this.listView != null) && (this.adapter != null))
      this.listView.setAdapter(this.adapter);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, (int)(660.0F * ThemeConstants.scaleY));
    localLayoutParams.topMargin = (int)(160.0F * ThemeConstants.scaleX);
    localLayoutParams.bottomMargin = (int)(10.0F * ThemeConstants.scaleY);
    this.listContainer.addView(this.listView, localLayoutParams);
    this.moreButton = new ImageView(getContext());
    this.moreButton.setOnClickListener(this);
    this.moreButton.setImageResource(R.drawable.leadboard_more);
    this.listContainer.addView(this.moreButton, new LinearLayout.LayoutParams(-1, (int)(50.0F * ThemeConstants.scaleY)));
    this.logo = new ImageView(paramGoogleGameActivity.getApplicationContext());
    this.logo.setImageResource(R.drawable.logo);
    FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams((int)(250.0F * ThemeConstants.scaleX), (int)(250.0F * ThemeConstants.scaleX), 17);
    // A negative top margin under centre gravity lifts the logo 468 scaled pixels above the
    // centre.
    localLayoutParams1.topMargin = (-(int)(468.0F * ThemeConstants.scaleY));
    addView(this.logo, localLayoutParams1);
    ImageView localImageView = new ImageView(paramGoogleGameActivity.getApplicationContext());
    localImageView.setImageResource(R.drawable.mark_google_plus);
    // Gravity 19 is left and vertically centred; the margins then move the mark right and up.
    FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams((int)(298.0F * ThemeConstants.scaleX), (int)(75.0F * ThemeConstants.scaleX), 19);
    localLayoutParams2.leftMargin = (int)(40.0F * ThemeConstants.scaleX);
    localLayoutParams2.topMargin = (-(int)(350.0F * ThemeConstants.scaleY));
    addView(localImageView, localLayoutParams2);
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView == this.moreButton)
      this.activity.showLeaderboards();
    else if (paramView == this.closeButton)
      this.activity.finish();
  }

  // true hides the "more" button, false shows it
  public final void setMoreButtonVisible(boolean paramBoolean)
  {
    if (this.moreButton == null)
      return;
    ImageView localImageView = this.moreButton;
    int i;
    if (paramBoolean)
      i = 8;
    else
      i = 0;
    localImageView.setVisibility(i);
  }

  /**
   * Rebuilds the rows only for the score board category; any other category leaves them as they
   * were, and a null category throws.
   */
  public final void setScores(LeaderboardScoreBuffer paramLeaderboardScoreBuffer, String paramString)
  {
    if (this.adapter == null)
      return;
    if (paramString.equals(getResources().getString(R.string.leaderboard_score)))
    {
      // The list is cleared first so a repeated load replaces rows instead of appending
      // duplicates.
      this.scores.clear();
      Iterator localIterator = paramLeaderboardScoreBuffer.iterator();
      while (localIterator.hasNext())
      {
        LeaderboardScore localLeaderboardScore = (LeaderboardScore)localIterator.next();
        ScoreEntry localScoreEntry = new ScoreEntry(this);
        // getRank returns a long; it is narrowed to int here.
        localScoreEntry.rank = ((int)localLeaderboardScore.getRank());
        localScoreEntry.iconUri = localLeaderboardScore.getScoreHolderIconImageUri();
        localScoreEntry.displayName = localLeaderboardScore.getScoreHolderDisplayName();
        localScoreEntry.displayScore = localLeaderboardScore.getDisplayScore();
        this.scores.add(localScoreEntry);
      }
    }
    // This runs even when the rows were not rebuilt.
    this.adapter.notifyDataSetChanged();
  }
}
