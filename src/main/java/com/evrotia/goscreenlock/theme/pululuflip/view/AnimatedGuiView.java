/*
 * A tappable image that spins its first frame while loading and flips between frames after a tap.
 * startLoading resets the shared tap count, shows frames[0] and starts the endless rotation. The
 * first tap replaces that rotation with the endless frame-switch animation. That animation's
 * listener raises frameIndex on each repeat, and the animation reads frameIndex to choose the next
 * image. A second tap sends the unlock broadcast, and stopLoading clears whichever animation is
 * running.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

public final class AnimatedGuiView extends ImageView
  implements View.OnClickListener, AnimatedLoader
{
  /**
   * Static, so one count is shared by every instance; only startLoading sets it back to 0.
   */
  private static int clickCount = 0;
  /**
   * Raised by FrameRepeatListener on each repeat of the flip and read by FrameSwitchAnimation to
   * pick the image; nothing here resets it.
   */
  int frameIndex = 0;
  /**
   * frames[0] is only shown by startLoading; the flip only chooses between frames[1] and
   * frames[2].
   */
  int[] frames = { R.drawable.gui_0, R.drawable.gui_1, R.drawable.gui_2 };
  private Animation frameAnimation;
  /**
   * Pivots are relative to self, so the image turns about its own centre; the constructor makes it
   * repeat forever, once every 2 seconds.
   */
  private Animation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

  public AnimatedGuiView(Context context)
  {
    super(context);
    this.rotateAnimation.setDuration(2000L);
    this.rotateAnimation.setRepeatMode(Animation.RESTART);
    this.rotateAnimation.setRepeatCount(Animation.INFINITE);
    // The flip lasts 1 second per cycle and repeats forever; its listener is what moves frameIndex
    // forward between cycles.
    this.frameAnimation = new FrameSwitchAnimation(this);
    this.frameAnimation.setDuration(1000L);
    this.frameAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    this.frameAnimation.setRepeatMode(Animation.RESTART);
    this.frameAnimation.setRepeatCount(Animation.INFINITE);
    this.frameAnimation.setAnimationListener(new FrameRepeatListener(this));
    setOnClickListener(this);
  }

  @Override
  public final void onClick(View view)
  {
    // Counts taps since the last startLoading: the first starts the flip, the second sends the
    // broadcast, and the third and later taps match neither branch and change nothing.
    clickCount = 1 + clickCount;
    if (clickCount == 1)
      startAnimation(this.frameAnimation);
    else if (clickCount == 2)
      ThemeHelper.sendUnlockBroadcast(getContext(), "themepreview", null, null, null);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
  }

  @Override
  public final void onPause()
  {
  }

  @Override
  public final void onResume()
  {
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
  }

  @Override
  public final void startLoading()
  {
    // Resetting here lets the next two taps again start the flip and then unlock.
    clickCount = 0;
    setImageResource(this.frames[0]);
    // startAnimation replaces any animation already set on the view, so the rotation also takes
    // over from a flip still running.
    startAnimation(this.rotateAnimation);
  }

  @Override
  public final void stopLoading()
  {
    // Clears whichever of the two animations is set; frameIndex and the shown image stay as they
    // were.
    clearAnimation();
  }
}
