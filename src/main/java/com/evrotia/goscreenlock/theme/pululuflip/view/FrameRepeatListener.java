package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.animation.Animation;

final class FrameRepeatListener
  implements Animation.AnimationListener
{
  final AnimatedGuiView owner;

  FrameRepeatListener(AnimatedGuiView paramAnimatedGuiView)
  {
    this.owner = paramAnimatedGuiView;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
  }

  /**
   * Advances frameIndex once per repeat so each flip shows the other of the two alternating
   * frames.
   */
  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
    AnimatedGuiView localAnimatedGuiView = this.owner;
    localAnimatedGuiView.frameIndex = (1 + localAnimatedGuiView.frameIndex);
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
