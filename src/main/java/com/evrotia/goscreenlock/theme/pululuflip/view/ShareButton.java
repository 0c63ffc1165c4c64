/*
 * ImageView that shows the share image and acts as a press button. While it is pressed it draws at
 * 90% size about its centre. A release inside its bounds calls GameLayout.shareScore on the layout
 * it was built with.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pululuflip.R;

final class ShareButton extends ImageView
{
	final GameLayout layout;
	private boolean pressed = false;

	ShareButton(GameLayout gamelayout, Context context)
    {
		super(context);
		layout = gamelayout;
		setImageResource(R.drawable.mrturki_share);
    }

	@Override
	protected final void onDraw(Canvas canvas)
	{
		if (pressed) {
			// The pivot is the view's centre, so a 200 x 100 view shrinks about (100, 50).
			canvas.scale(0.9F, 0.9F, getWidth() / 2, getHeight() / 2);
		}
		super.onDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				invalidate();
				// The DOWN event has to be consumed, or the view would not receive the following
				// UP.
				return true;
			case MotionEvent.ACTION_UP:
				// The release counts only strictly inside the view; lifting on an edge or after
				// dragging off still clears the press but shares nothing.
				if ((event.getX() > 0.0F) && (event.getX() < getWidth())
						&& (event.getY() > 0.0F) && (event.getY() < getHeight())) {
					layout.shareScore();
				}
				// falls through to clear the pressed state
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				invalidate();
				return true;
			// All other events are consumed too, keeping the gesture on this button.
			case MotionEvent.ACTION_MOVE:
			default:
				return true;
		}
	}
}
