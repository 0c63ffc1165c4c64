/*
 * A full-screen leaderboard screen built around a centred panel holding a score list and a "more"
 * button. A logo and a mark are placed above the panel with negative top margins, and a close
 * button sits in the top right. setScores refills the shared scores list from a Play Games score
 * buffer and then refreshes the adapter, for example when ScoresLoadedCallback delivers a result.
 * The more button asks the activity to show its leaderboards, and the close button finishes it.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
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

public final class LeaderboardView extends FrameLayout
  implements View.OnClickListener
{
  final GoogleGameActivity activity;
  /**
   * Built over the scores list below and told to refresh after each setScores.
   */
  LeaderboardAdapter adapter;
  private Button closeButton;
  ListView listView;
  private LinearLayout listContainer;
  private ImageView logo;
  private ImageView moreButton;
  /**
   * setScores changes this list in place, and the adapter is handed this list, so both work on the
   * same entries.
   */
  ArrayList<ScoreEntry> scores = new ArrayList();

  public LeaderboardView(GoogleGameActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
    setBackgroundResource(R.drawable.game_bg);
    this.closeButton = new Button(activity.getApplicationContext());
    this.closeButton.setOnClickListener(this);
    this.closeButton.setBackgroundResource(R.drawable.pululuflip_button_close);
    // Both sides scale by scaleX so the button keeps its shape.
    addView(this.closeButton, new FrameLayout.LayoutParams((int)(102.0F * ThemeConstants.scaleX), (int)(103.0F * ThemeConstants.scaleX), Gravity.TOP | Gravity.RIGHT));
    this.listContainer = new LinearLayout(activity.getApplicationContext());
    this.listContainer.setOrientation(LinearLayout.VERTICAL);
    this.listContainer.setBackgroundResource(R.drawable.leaderboard_bg);
    // A scaled padding of 10 on every side of the panel; with scaleX 2 it is 20 pixels.
    int padding = (int)(10.0F * ThemeConstants.scaleX);
    this.listContainer.setPadding(padding, padding, padding, padding);
    // The panel is centred; width and height scale on separate axes, so the panel stretches with
    // the screen.
    addView(this.listContainer, new FrameLayout.LayoutParams((int)(630.0F * ThemeConstants.scaleX), (int)(937.0F * ThemeConstants.scaleY), Gravity.CENTER));
    this.listView = new ListView(activity.getApplicationContext());
    this.listView.setDivider(null);
    this.listView.setFooterDividersEnabled(false);
    // A transparent cache colour hint lets the panel background keep showing through while the
    // list scrolls.
    this.listView.setCacheColorHint(Color.TRANSPARENT);
    // The divider is null, so this height acts only as the spacing between rows: 20 * scaleY
    // pixels.
    this.listView.setDividerHeight((int)(20.0F * ThemeConstants.scaleY));
    this.adapter = new LeaderboardAdapter(getContext(), this.scores);
    if ((this.listView != null) && (this.adapter != null))
      this.listView.setAdapter(this.adapter);
    // The list is 660 * scaleY tall; its top margin of 160 * scaleX leaves room at the top of the
    // panel background.
    LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(660.0F * ThemeConstants.scaleY));
    listParams.topMargin = (int)(160.0F * ThemeConstants.scaleX);
    listParams.bottomMargin = (int)(10.0F * ThemeConstants.scaleY);
    this.listContainer.addView(this.listView, listParams);
    this.moreButton = new ImageView(getContext());
    this.moreButton.setOnClickListener(this);
    this.moreButton.setImageResource(R.drawable.leadboard_more);
    // The more button sits under the list, full width and 50 * scaleY tall.
    this.listContainer.addView(this.moreButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(50.0F * ThemeConstants.scaleY)));
    this.logo = new ImageView(activity.getApplicationContext());
    this.logo.setImageResource(R.drawable.logo);
    FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams((int)(250.0F * ThemeConstants.scaleX), (int)(250.0F * ThemeConstants.scaleX), Gravity.CENTER);
    // With centre gravity, a negative top margin moves the logo up from the centre by 468 * scaleY
    // pixels, to about 468 at scaleY 1.
    logoParams.topMargin = (-(int)(468.0F * ThemeConstants.scaleY));
    addView(this.logo, logoParams);
    ImageView googlePlusMark = new ImageView(activity.getApplicationContext());
    googlePlusMark.setImageResource(R.drawable.mark_google_plus);
    // Left and vertically centred; the margins then move the mark right and up.
    FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams((int)(298.0F * ThemeConstants.scaleX), (int)(75.0F * ThemeConstants.scaleX), Gravity.LEFT | Gravity.CENTER_VERTICAL);
    markParams.leftMargin = (int)(40.0F * ThemeConstants.scaleX);
    markParams.topMargin = (-(int)(350.0F * ThemeConstants.scaleY));
    addView(googlePlusMark, markParams);
  }

  @Override
  public final void onClick(View view)
  {
    // Views are matched by identity; the more button opens the activity's leaderboard screen, and
    // close finishes the activity.
    if (view == this.moreButton)
      this.activity.showLeaderboards();
    else if (view == this.closeButton)
      this.activity.finish();
  }

  // true hides the "more" button, false shows it
  public final void setMoreButtonHidden(boolean hidden)
  {
    // Returns quietly if the button has not been built yet.
    if (this.moreButton == null)
      return;
    int visibility;
    if (hidden)
      visibility = View.GONE;
    else
      visibility = View.VISIBLE;
    this.moreButton.setVisibility(visibility);
  }

  /**
   * Refills the list only when category equals the leaderboard_score string resource. Any other
   * category leaves the old entries in place but still notifies the adapter, and a null category
   * throws on equals.
   */
  public final void setScores(LeaderboardScoreBuffer buffer, String category)
  {
    // Without an adapter nothing could show the entries, so the buffer is not read.
    if (this.adapter == null)
      return;
    if (category.equals(getResources().getString(R.string.leaderboard_score)))
    {
      // Clearing first makes the list match the buffer exactly rather than add to earlier results.
      this.scores.clear();
      Iterator iterator = buffer.iterator();
      while (iterator.hasNext())
      {
        LeaderboardScore score = (LeaderboardScore)iterator.next();
        ScoreEntry entry = new ScoreEntry(this);
        // The rank is narrowed from long to int before it is stored.
        entry.rank = ((int)score.getRank());
        entry.iconUri = score.getScoreHolderIconImageUri();
        entry.displayName = score.getScoreHolderDisplayName();
        entry.displayScore = score.getDisplayScore();
        this.scores.add(entry);
      }
    }
    this.adapter.notifyDataSetChanged();
  }
}
