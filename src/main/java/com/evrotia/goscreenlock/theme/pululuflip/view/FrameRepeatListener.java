/*
 * Advances the owning AnimatedGuiView's frameIndex each time the frame-switch animation repeats;
 * start and end events are ignored.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.animation.Animation;

final class FrameRepeatListener
  implements Animation.AnimationListener
{
  final AnimatedGuiView owner;

  FrameRepeatListener(AnimatedGuiView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
    // One step per one-second cycle; FrameSwitchAnimation reads only the parity of this value, so
    // growth past 2 still alternates the images.
    this.owner.frameIndex = (1 + this.owner.frameIndex);
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
