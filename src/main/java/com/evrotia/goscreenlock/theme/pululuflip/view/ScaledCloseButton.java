package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Close image that shrinks to 90% about its centre while pressed and finishes the prompt's
 * activity on release.
 */
final class ScaledCloseButton extends ImageView
{
  final DownloadPromptView owner;
  private boolean pressed = false;

  ScaledCloseButton(DownloadPromptView paramDownloadPromptView, Context paramContext)
  {
    super(paramContext);
    this.owner = paramDownloadPromptView;
  }

  @Override
  protected final void onDraw(Canvas paramCanvas)
  {
    if (this.pressed)
      paramCanvas.scale(0.9F, 0.9F, getWidth() / 2, getHeight() / 2);
    super.onDraw(paramCanvas);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Returning true for every event, including down, keeps the later move, up and cancel events
    // coming here.
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.pressed = true;
      invalidate();
      break;
    case 1:
      // finish only when released inside the button
      if ((paramMotionEvent.getX() > 0.0F) && (paramMotionEvent.getX() < getWidth()) && (paramMotionEvent.getY() > 0.0F) && (paramMotionEvent.getY() < getHeight()))
        this.owner.activity.finish();
    // Up falls through to here, so both release and cancel clear the pressed look.
    case 3:
      this.pressed = false;
      invalidate();
      break;
    default:
      break;
    }
    return true;
  }
}
