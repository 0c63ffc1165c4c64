/*
 * Adds touch handling to the menu: a press draws the whole menu slightly shrunk, and a release
 * inside it is hit-tested against the menu's three buttons. Start hides the menu with an animation
 * and sets the shared state to running. Ranking opens one of three score screens, picked by a
 * stored billing value and by Play Services. Pululu opens the separate package or its download
 * page.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.evrotia.goscreenlock.theme.pululuflip.facebookgame.HomeActivity;
import com.evrotia.goscreenlock.theme.pululuflip.util.BillingData;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

final class MenuTouchLayout extends MenuLayout
{
	final PululuGameView	gameView;
	private boolean	pressed	= false;
	
	MenuTouchLayout(PululuGameView gameView, Context context)
	{
		super(context);
		this.gameView = gameView;
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		if (pressed)
		{
			canvas.scale(0.98f, 0.98f, this.getWidth() / 2, this.getHeight() / 2);
		}

		super.onDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Returning false on down, while input is off or the result is showing, means this
				// view gets no further events for that gesture.
				if (!this.gameView.inputEnabled
						|| (this.gameView.resultView != null && this.gameView.resultView
								.getVisibility() == View.VISIBLE))
					return false;

				pressed = true;
				invalidate();
				return true;

			case MotionEvent.ACTION_UP:
				if (event.getX() > 0 && event.getX() < this.getWidth() && event.getY() > 0
						&& event.getY() < this.getHeight())
				{
					Intent intent = null;
					MenuLayout menu = this.gameView.menuLayout;

					// Child bounds are in this layout's coordinates, the same space as the event's
					// x and y, so they compare directly.
					RectF rect = new RectF(menu.startButton.getLeft(), menu.startButton.getTop(),
							menu.startButton.getRight(), menu.startButton.getBottom());
					if (rect.contains(event.getX(), event.getY()))
					{
						PululuGameView.state = 0;
						AnimationSet animationSet = new AnimationSet(true);

						ScaleAnimation shrink = new ScaleAnimation(0.95f, 0f, 0.95f, 0f, Animation.RELATIVE_TO_SELF,
								0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);

						animationSet.addAnimation(shrink);
						animationSet.addAnimation(fadeOut);
						animationSet.setDuration(500);
						animationSet.setAnimationListener(new MenuHideListener(this.gameView));

						// Blocks further menu taps until showMenu, returnToMenu or stopLoading
						// sets this back to true.
						this.gameView.inputEnabled = false;
						this.gameView.menuLayout.startAnimation(animationSet);

						if (this.gameView.eventTracker != null)
						{
							this.gameView.eventTracker.hide();
						}

						// Leaves the switch so the pressed look is cleared; the other buttons are
						// not tested.
						break;
					}

					rect = new RectF(menu.rankingButton.getLeft(), menu.rankingButton.getTop(),
							menu.rankingButton.getRight(), menu.rankingButton.getBottom());
					if (rect.contains(event.getX(), event.getY()))
					{
						// Stays -1 when the stored value is missing or not a number, which falls
						// through to the Play Services branch.
						int result = -1;
						try
						{
							result = Integer.parseInt(BillingData.queryBillingValue(this
									.getContext()));
						}
						catch (Exception e)
						{
						}

						if (result == 0)
						{
							intent = new Intent(this.getContext(), HomeActivity.class);
							// FLAG_ACTIVITY_NEW_TASK lets an activity start from a context that is
							// not itself an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.getContext().startActivity(intent);
							break;
						}
						else if (result == 1)
						{
							intent = new Intent(this.getContext(), GoogleGameActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.getContext().startActivity(intent);
							break;
						}
						else
						{
							// For any value other than 0 or 1, a working Play Services install
							// gets the leaderboard screen; otherwise the same home screen as 0
							// opens.
							boolean available = GooglePlayServicesUtil
									.isGooglePlayServicesAvailable(this.getContext()) == ConnectionResult.SUCCESS;
							if (available)
							{
								intent = new Intent(this.getContext(), LeadboardActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								this.getContext().startActivity(intent);
								break;
							}
							else
							{
								intent = new Intent(this.getContext(), HomeActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								this.getContext().startActivity(intent);
								break;
							}
						}
					}

					rect = new RectF(menu.pululuButton.getLeft(), menu.pululuButton.getTop(),
							menu.pululuButton.getRight(), menu.pululuButton.getBottom());

					if (rect.contains(event.getX(), event.getY()))
					{
						// Without the package the download page opens; with it, its main screen is
						// started by action name.
						if (!ThemeHelper.isPackageInstalled(this.getContext(),
								"com.gau.go.dynamicscreen.egg"))
						{
							ThemeHelper.openDownloadPage(this.getContext());
						}
						else
						{
							intent = new Intent("com.gau.go.dynamicscreen.egg.MainActivity");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.getContext().startActivity(intent);
						}
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				break;

			// Moves and any other actions are consumed without touching the pressed look.
			default:
				return true;
		}

		// Reached after every release, handled or not, and after a cancel.
		pressed = false;
		invalidate();
		return true;
	}
}
