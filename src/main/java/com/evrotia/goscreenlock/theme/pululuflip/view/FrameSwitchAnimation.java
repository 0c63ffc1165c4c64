/*
 * A FlipAnimation that, past the halfway point of each cycle, sets the owner's image to the frame
 * chosen by its frameIndex before the flip applies its own transformation.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.animation.Transformation;

final class FrameSwitchAnimation extends FlipAnimation
{
  final AnimatedGuiView owner;

  FrameSwitchAnimation(AnimatedGuiView owner)
  {
    this.owner = owner;
  }

  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation t)
  {
    // switch to the next frame once the flip passes its midpoint
    if (interpolatedTime > 0.5F)
      this.owner.setImageResource(this.owner.frames[(1 + this.owner.frameIndex % 2)]);
    // The image swap runs before the parent transformation, so the new frame is drawn with this
    // step's flip applied.
    super.applyTransformation(interpolatedTime, t);
  }
}
