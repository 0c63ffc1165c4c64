/*
 * Shows a Facebook scores leaderboard sized to the screen. On resume it reuses score entries
 * cached in the application object. If there are none, it requests the current user's scores graph
 * path in the background. ScoresCallback then stores the sorted entries and posts
 * displayScoreboard back through this fragment's handler. displayScoreboard builds one row per
 * entry with rank, picture, name and time. When the list is empty, it finishes the activity with a
 * cancelled result. All sizes are design units multiplied by the ThemeConstants scale factors.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.ProfilePictureView;
import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.view.LeadboardActivity;
import com.evrotia.goscreenlock.theme.pululuflip.view.MarqueeTextView;
import com.evrotia.goscreenlock.theme.pululuflip.view.PululuGameView;
import com.evrotia.goscreenlock.theme.pululuflip.view.ThemeConstants;

import java.text.DecimalFormat;
import java.util.Iterator;

public final class ScoreboardFragment extends Fragment {
    /**
     * Application object that holds the current user and the cached scoreboard entries;
     * ScoresCallback writes the entries into it.
     */
    FriendSmashApplication app;
    /**
     * Created in onCreate on the main thread, so runnables that ScoresCallback posts to it run on
     * that thread, where views may be changed.
     */
    Handler handler;
    private LinearLayout container;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (FriendSmashApplication) this.getActivity().getApplication();
        handler = new Handler();
        // Keeps this instance, with app and handler, across configuration changes, while
        // onCreateView still runs again and rebinds container.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_scoreboard, container, false);
        // Both sides are scaled by scaleX, so the close button keeps its 102 by 103 shape, pinned
        // to the top right corner.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams((int) (ThemeConstants.scaleX * 102), (int)(ThemeConstants.scaleX * 103), Gravity.TOP | Gravity.RIGHT);
        View closeButton = view.findViewById(R.id.button_close);
        closeButton.setLayoutParams(params);
        closeButton.setOnClickListener(new CloseClickListener(this));
        
        params=new FrameLayout.LayoutParams((int)(ThemeConstants.scaleX * 250), (int)(ThemeConstants.scaleX * 250), Gravity.CENTER);
        // With CENTER gravity, a negative top margin moves the view up: at scaleY 1.0 the logo
        // sits 468 px above the centre.
        params.topMargin = - (int)(ThemeConstants.scaleY * 468);
        view.findViewById(R.id.logo).setLayoutParams(params);
        
        params=new FrameLayout.LayoutParams((int)(ThemeConstants.scaleX * 298), (int)(ThemeConstants.scaleX * 75), Gravity.CENTER_VERTICAL | Gravity.LEFT);
        params.leftMargin=  (int)(ThemeConstants.scaleX * 40);
        // Places the mark 40 scaled units from the left edge and 350 units above the vertical
        // centre.
        params.topMargin =  - (int)(ThemeConstants.scaleY * 350);
        view.findViewById(R.id.mark).setLayoutParams(params);
        
        // Width uses scaleX and height uses scaleY, so unlike the square items this panel
        // stretches with the screen's aspect.
        params=new FrameLayout.LayoutParams((int)(ThemeConstants.scaleX * 630), (int)(ThemeConstants.scaleY * 937), Gravity.CENTER);
        View leadboard = view.findViewById(R.id.leadboard);
         int padding = (int)(ThemeConstants.scaleX * 10);
        // At scaleX 1.5, padding is 15, the top padding 240 + 15 = 255 (room above the rows) and
        // the right padding 30.
        leadboard.setPadding(padding, (int) (ThemeConstants.scaleX * 160) + padding, padding * 2, padding);
        leadboard.setLayoutParams(params);
        
        this.container = (LinearLayout) view.findViewById(R.id.score_container);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When entries are already cached, no request is made.
        if (!(app.getScoreboardEntries() == null)) {
            displayScoreboard();
        } else {
            Log.d("FriendSmash", "fetchScoreboardEntries");
            // getCurrentUser must return a user here or this line throws; the path is that user's
            // id followed by /scores.
            String userId = app.getCurrentUser().getId();
            final Session session = Session.getActiveSession();
            Request.executeBatchAsync(Request.newGraphPathRequest(session, userId + "/scores", 
                    new ScoresCallback(this, session)));
        }
    }

    /**
     * Changes views, so it must run on the main thread; ScoresCallback reaches it through handler.
     */
    final void displayScoreboard() {
        Log.d("FriendSmash", "displayScoreboard");
        // Clearing first makes a repeated call replace the rows instead of adding to them.
        container.removeAllViews();
        // A null list and an empty list both take the else branch, which ends the activity.
        if ((!(app.getScoreboardEntries() == null)) && (0 < app.getScoreboardEntries().size())) {
            final Iterator<ScoreEntry> iterator = app.getScoreboardEntries().iterator();
            // The rank is the 1-based position in the list, so it follows whatever order the list
            // has.
            int count = 1;
            while (iterator.hasNext()) {
                final ScoreEntry entry = iterator.next();

                LinearLayout row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                container.addView(row, rowParams);
                
                TextView rankText = new TextView(getActivity());
                row.addView(rankText);
                
                rankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConstants.scaleX * 45);
                rankText.setTypeface(LeadboardActivity.typeface);
                rankText.setTextColor(0xff21f5fb);
                rankText.setSingleLine();
                rankText.setText(count + ".");
                rankText.setWidth((int) (ThemeConstants.scaleX * 55));
                rankText.setGravity(Gravity.CENTER);
                
                final ProfilePictureView fbPicture = new ProfilePictureView(getActivity());
                row.addView(fbPicture);
                
                int pictureSize = (int) (ThemeConstants.scaleX * 80);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pictureSize, pictureSize);
                params.leftMargin = (int)(ThemeConstants.scaleX * 10);
                params.rightMargin = (int)(ThemeConstants.scaleX * 10);
                fbPicture.setLayoutParams(params);
                fbPicture.setProfileId(entry.getUserId());
                
                MarqueeTextView fbName = new MarqueeTextView(getActivity());
                row.addView(fbName);
                
                fbName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConstants.scaleX * 45);
                fbName.setTypeface(LeadboardActivity.typeface);
                fbName.setTextColor(Color.WHITE);
                fbName.setSingleLine();
                fbName.setWidth((int) (ThemeConstants.scaleX * 260));
                fbName.setText(entry.getUserName());
                
                MarqueeTextView scoreView = new MarqueeTextView(getActivity());
                row.addView(scoreView);
                
                scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConstants.scaleX * 50);
                scoreView.setTypeface(LeadboardActivity.typeface);
                scoreView.setTextColor(0xff21f5fb);
                scoreView.setSingleLine();
                scoreView.setText(formatTime(entry.getScore()));
                // For the current user, show the local time when it is lower than the posted one
                if (entry.getUserId().equals(app.getCurrentUser().getId())
                        && PululuGameView.bestTime < entry.getScore()) {
                    // Only the current user's row changes, and only when PululuGameView.bestTime
                    // is below the posted score. app.getCurrentUser() must be non-null, since it
                    // is read for every row.
                    scoreView.setText(formatTime(PululuGameView.bestTime));
                }
                scoreView.setWidth((int) (ThemeConstants.scaleX * 220));
                count++;
            }
        } else {
            final String errorStr = getResources().getString(R.string.error_no_scores);
            final Bundle extras = new Bundle();
            extras.putString("error", errorStr);
            final Intent data = new Intent();
            data.putExtras(extras);
            // Hands the caller the error text under the key "error" with RESULT_CANCELED before
            // the activity finishes.
            getActivity().setResult(Activity.RESULT_CANCELED, data);
            getActivity().finish();
        }
    }

    /**
     * The pattern forces at least one integer digit and exactly two decimals before the s suffix:
     * 9870 gives 9.87s and 500 gives 0.50s.
     */
    private static String formatTime(final int milli) {
        return new DecimalFormat("#####0.00s").format((float) milli / 1000);
    }
}
