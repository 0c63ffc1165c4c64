/*
 * Adapter that binds a list of ScoreEntry items to gamedata_listitem rows showing rank, avatar,
 * name and score. The list is held by reference and indexed directly, and each item's id is its
 * position. Every bind restyles the row's views, with sizes scaled by ThemeConstants.scaleX and
 * the typeface taken from LeadboardActivity. Avatars are loaded through Play Services'
 * ImageManager, with head_default as the fallback image.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.images.ImageManager;
import com.evrotia.goscreenlock.theme.pululuflip.R;

import java.util.ArrayList;

public final class LeaderboardAdapter extends BaseAdapter {

	private Context context;
	ImageManager imageLoader;
	ArrayList<ScoreEntry> items;
	ScoreEntry currentItem;

	public LeaderboardAdapter(Context context, ArrayList<ScoreEntry> items)
	{
		this.context = context;
		this.items = items;
		imageLoader = ImageManager.create(context);
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
    public final View getView(int position, View view, ViewGroup parent)
	{
		// Recycled rows are reused as they are; a new row is inflated with no parent, so the item
		// layout's root layout params are not applied.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.gamedata_listitem, null);
		}

		// Overwritten on every bind, so it holds the entry most recently bound.
		currentItem = (ScoreEntry) getItem(position);

		// A null entry returns the row untouched, so a recycled row keeps the content it showed
		// before.
		if (currentItem != null)
		{
			TextView rank = (TextView) view.findViewById(R.id.number);
			if (rank != null)
			{
				// Sizes are in raw pixels: with scaleX 1.5 the text is 67.5 px and the width is 82
				// px; the rank is shown as, for example, "3.".
				rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * ThemeConstants.scaleX);
				rank.setTypeface(LeadboardActivity.typeface);
				rank.setTextColor(0xff21f5fb);
				rank.setSingleLine();
				rank.setText(currentItem.rank + ".");
				rank.setWidth((int) (55 * ThemeConstants.scaleX));
				rank.setGravity(Gravity.CENTER);
			}

			ImageView icon = (ImageView) view.findViewById(R.id.headImage);
			// A square of 80 scaled px with 10 scaled px on each side; LinearLayout params assume
			// the row's container is a LinearLayout.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) (80 * ThemeConstants.scaleX), (int) (80 * ThemeConstants.scaleX));
			lp.leftMargin = (int) (10 * ThemeConstants.scaleX);
			lp.rightMargin = (int) (10 * ThemeConstants.scaleX);
			icon.setLayoutParams(lp);
			if (icon != null) {
				imageLoader.loadImage(icon, currentItem.iconUri, R.drawable.head_default);
			}

			TextView name = (TextView) view.findViewById(R.id.item_name);
			if (name != null)
			{
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * ThemeConstants.scaleX);
				name.setTypeface(LeadboardActivity.typeface);
				name.setTextColor(0xffffffff);
				name.setSingleLine();
				name.setText(currentItem.displayName);
				name.setWidth((int) (260 * ThemeConstants.scaleX));
			}

			TextView score = (TextView) view.findViewById(R.id.item_score);
			if (score != null)
			{
				score.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * ThemeConstants.scaleX);
				score.setTypeface(LeadboardActivity.typeface);
				score.setTextColor(0xff21f5fb);
				score.setSingleLine();
				// The score is shown with an "s" appended, for example "12s" when displayScore is
				// 12.
				score.setText(currentItem.displayScore + "s");
				score.setWidth((int) (220 * ThemeConstants.scaleX));
			}
		}
		return view;
	}
}
