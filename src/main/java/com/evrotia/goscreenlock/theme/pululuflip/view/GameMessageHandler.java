/*
 * Ends a round when the game panel posts to this handler. After normal dispatch, a message with
 * what == 3 sets the shared state to 3 and hides the board. It keeps the lower time as the best
 * and creates or refreshes the result view, then shows it. It then pushes settings to the remote
 * service and shows the event tracker.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.pululuflip.ScoreData.RemoteServiceHelper;

final class GameMessageHandler extends Handler
{
	final PululuGameView	gameView;

	GameMessageHandler(PululuGameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public final void dispatchMessage(Message msg)
	{
		// super runs any callback or handleMessage first; the switch below then acts on what.
		super.dispatchMessage(msg);

		switch (msg.what)
		{
			case 3:
			{
				gameView.state = 3;

				if (gameView.gamePanel != null)
				{
					try
					{
						gameView.gamePanel.hideBoard();
					}
					catch (NullPointerException ex)
					{
						ex.printStackTrace();
					}
				}

				// The lower time wins: lastTime 42 with bestTime 50 stores 42, while 60 leaves 50.
				if (gameView.lastTime <= gameView.bestTime)
				{
					gameView.bestTime = gameView.lastTime;
				}

				if (gameView.resultView == null)
				{
					// Built on the first ended round only; later rounds reuse it and just refresh
					// its score.
					gameView.resultView = new EndGameView(gameView.getContext(), gameView);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
					gameView.addView(gameView.resultView, params);
				}
				else
				{
					gameView.resultView.refreshScore();
				}

				gameView.resultView.setVisibility(View.VISIBLE);
				// The close button stays usable above the result.
				gameView.closeButton.bringToFront();

				RemoteServiceHelper.pushSettings();

				if (gameView.eventTracker != null)
				{
					gameView.eventTracker.show();
				}

				break;
			}
		}
	}
}
