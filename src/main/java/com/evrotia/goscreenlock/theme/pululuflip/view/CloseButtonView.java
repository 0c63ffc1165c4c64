/*
 * Draws the game's close button, drawn smaller while pressed. A release inside its bounds counts
 * the tap, may request an ad or open a page once, then moves the shared game state to the menu (2)
 * and animates the menu back in. Every touch event is consumed.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

final class CloseButtonView extends ImageView
{
	final PululuGameView	gameView;
	private boolean	pressed	= false;
	
	CloseButtonView(PululuGameView gameView, Context context)
	{
		super(context);
		this.gameView = gameView;
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		// While a finger is down the image is drawn at 90% around its centre; for example, a
		// 100x100 view shows at 90x90.
		if (pressed)
		{
			canvas.scale(0.9f, 0.9f, this.getWidth() / 2, this.getHeight() / 2);
		}

		super.onDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				// Only a release strictly inside the view acts; a release elsewhere just clears
				// the pressed look.
				if (event.getX() > 0 && event.getX() < this.getWidth() && event.getY() > 0
						&& event.getY() < this.getHeight())
				{
					if (this.gameView.eventTracker != null)
					{
						this.gameView.eventTracker.show();
					}

					{
						// A persisted tap count that asks for an ad on every second close; for
						// example, a stored 3 becomes 4, which is even.
						int times = ThemeHelper.getThemeInt(this.getContext(), "times_x");
						times += 1;
						if (times % 2 == 0)
						{
							if(this.gameView.adTracker != null)
							{
								this.gameView.adTracker.showAd();
							}
						}
						ThemeHelper.setThemeInt(this.getContext(), "times_x", times);
					}

					// Each stored flag is set to false after its page opens, so each page opens at
					// most once per flag.
					if (!ThemeHelper.isPackageInstalled(this.getContext(),
							"com.gau.go.dynamicscreen.egg"))
					{
						if (ThemeHelper.getThemeBoolean(this.getContext(), "close_first_x"))
						{
							ThemeHelper.openDownloadPage(this.getContext());
							ThemeHelper.setThemeBoolean(this.getContext(), "close_first_x", false);
						}
					}
					else
					{
						Log.d("pululu_debug", "game state : " + this.gameView.state);

						if (ThemeHelper.getThemeBoolean(this.getContext(), "close_first_y")
								&& this.gameView.state == 3)
						{
							ThemeHelper.openTipsPage(this.getContext());
							ThemeHelper.setThemeBoolean(this.getContext(), "close_first_y", false);
						}
					}

					// State 2 and any other value change nothing here; the running states hide the
					// board, while the ended state hides the result view instead.
					switch (this.gameView.state)
					{
						case 0: // game_running
							this.gameView.state = 2;
							this.gameView.hideCloseButton();
							this.gameView.showMenu();
							this.gameView.gamePanel.hideBoard();
							break;

						case 1:
							this.gameView.state = 2;
							this.gameView.hideCloseButton();
							this.gameView.showMenu();
							this.gameView.gamePanel.hideBoard();
							break;

						case 3: // end_game
							this.gameView.state = 2;
							this.gameView.showMenu();
							this.gameView.hideCloseButton();
							this.gameView.resultView.setVisibility(View.GONE);
							break;
					}
				}
			// The release case has no break, so it falls through to here and also clears the
			// pressed look.
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				invalidate();
				break;
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				invalidate();
				break;
		}

		return true;
	}
}
