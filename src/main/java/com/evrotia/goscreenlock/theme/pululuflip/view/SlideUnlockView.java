package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

/**
 * Slide-to-unlock track. The round thumb follows the finger along the track; released at the end it
 * sends the plain unlock broadcast, released earlier it springs back.
 */
final class SlideUnlockView extends View
{
	// Thumb diameter (also the height) and side inset, from the 720-wide reference.
	private final int size = ThemeConstants.screenWidth * 100 / 720;
	private final int inset = ThemeConstants.screenWidth * 60 / 720;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private float offset = 0;
	private float grab;

	SlideUnlockView(Context context)
	{
		super(context);
	}

	final void reset()
	{
		offset = 0;
		invalidate();
	}

	// How far the thumb can travel.
	private int travel()
	{
		return getWidth() - 2 * inset - size;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size);
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		paint.setColor(0x55FFFFFF);
		track.set(inset, 0, getWidth() - inset, size);
		canvas.drawRoundRect(track, size / 2, size / 2, paint);
		paint.setColor(ThemeConstants.textColor);
		canvas.drawCircle(inset + size / 2 + offset, size / 2, size * 0.45F, paint);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Only a touch on the thumb grabs it.
				if (x < inset + offset || x > inset + offset + size) {
					return false;
				}
				grab = x - offset;
				return true;
			case MotionEvent.ACTION_MOVE:
				offset = Math.max(0, Math.min(travel(), x - grab));
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				if (offset >= travel()) {
					ThemeHelper.sendUnlockBroadcast(getContext(), null, null, null, null);
				}
				// falls through: the thumb goes back to the start
			case MotionEvent.ACTION_CANCEL:
				reset();
				return true;
			default:
				return true;
		}
	}
}
