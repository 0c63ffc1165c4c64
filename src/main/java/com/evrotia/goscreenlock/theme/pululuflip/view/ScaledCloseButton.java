/*
 * A close button that draws itself shrunk while pressed and finishes DownloadPromptView's activity
 * when the touch is released inside its bounds. It handles touches itself rather than through a
 * click listener.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

final class ScaledCloseButton extends ImageView
{
  final DownloadPromptView owner;
  /**
   * Set on a down touch and cleared on release or cancel; onDraw reads it.
   */
  private boolean pressed = false;

  ScaledCloseButton(DownloadPromptView owner, Context context)
  {
    super(context);
    this.owner = owner;
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    if (this.pressed)
      canvas.scale(0.9F, 0.9F, getWidth() / 2, getHeight() / 2);
    super.onDraw(canvas);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      this.pressed = true;
      // invalidate makes onDraw run again with the pressed scale.
      invalidate();
      break;
    case MotionEvent.ACTION_UP:
      // finish only when released inside the button
      if ((event.getX() > 0.0F) && (event.getX() < getWidth()) && (event.getY() > 0.0F) && (event.getY() < getHeight()))
        this.owner.activity.finish();
    // ACTION_UP falls through to here, so a release also clears the pressed look.
    case MotionEvent.ACTION_CANCEL:
      this.pressed = false;
      invalidate();
      break;
    default:
      break;
    }
    // Returning true for every event, including the down touch, keeps the rest of the gesture
    // coming to this view.
    return true;
  }
}
