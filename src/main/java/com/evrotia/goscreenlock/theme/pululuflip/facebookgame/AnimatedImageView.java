package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

/**
 * A sprite that arcs up from below the screen to a random peak and falls back down, spinning the
 * whole time. It can also be scaled up to explode.
 */
public final class AnimatedImageView extends ImageView {

    /** The primary. */
    private final boolean primary;

    /** The secondary. */
    private final boolean secondary;

    /** The bounced. */
    private boolean bounced = false;

    /** The state. */
    private int state = 0;

    /** The finished. */
    private boolean finished = false;

    /** The move set. */
    private AnimatorSet moveSet;

    /** The return set. */
    AnimatorSet returnSet;

    /** The rotate animator. */
    private ValueAnimator rotateAnimator;

    /**
     * Instantiates a new animated image view.
     *
     * @param context the context
     * @param primary the primary
     * @param secondary the secondary
     */
    public AnimatedImageView(final Context context,
                            final boolean primary, final boolean secondary) {
        super(context);
        this.primary = primary;
        this.secondary = secondary;
        // Both sets exist from construction, so cancelAnimations works even before any flight has
        // started.
        this.moveSet = new AnimatorSet();
        this.returnSet = new AnimatorSet();
    }

    /**
     * Cancel animations.
     */
    final void cancelAnimations() {
        // Order matters. Cancelling moveSet can end the first-leg Y animator, whose
        // ChainAnimatorListener then starts returnSet, so returnSet is cancelled after it. The
        // spin is separate and needs cancelSpin. Starting returnSet moves the sprite to the peak,
        // so it is put back where it was.
        final float x = getX();
        final float y = getY();
        moveSet.cancel();
        returnSet.cancel();
        setX(x);
        setY(y);
    }

    /**
     * Animate explode.
     *
     * @param listener the listener
     */
    final void animateExplode(final Animator.AnimatorListener listener) {
        // Given a single value, the animator runs from the current scale up to 25 times over one
        // second.
        final ValueAnimator xFactor = ObjectAnimator.ofFloat(this, "scaleX",
                new float[] { 25.0f });
        final ValueAnimator yFactor = ObjectAnimator.ofFloat(this, "scaleY",
                new float[] { 25.0f });
        xFactor.setDuration(1000L);
        yFactor.setDuration(1000L);
        xFactor.setInterpolator(new LinearInterpolator());
        yFactor.setInterpolator(new LinearInterpolator());
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[] { xFactor, yFactor });
        set.start();
        // The listener is attached after start(), so it does not get this set's onAnimationStart.
        // It still gets the end.
        set.addListener(listener);
    }

    /**
     * Cancel spin.
     */
    final void cancelSpin() {
        // Requires animateFlight to have run first, because rotateAnimator is assigned only there.
        this.rotateAnimator.cancel();
    }

    /**
     * Animate flight.
     *
     * @param sidewidth the sidewidth
     * @param topheight the topheight
     * @param displayWidth the display width
     * @param displayHeight the display height
     * @param listener the listener
     */
    final void animateFlight(final int sidewidth, final int topheight,
                             final int displayWidth, final int displayHeight,
                             final Animator.AnimatorListener listener) {

        // Calculate randomness
        final Random random = new Random(System.currentTimeMillis());
        // Calculate start and end points
        final int startsX = -sidewidth * 3;
        // The sprite starts 3 sprite widths left of the screen and can end up to 2 widths past the
        // right edge. startsY puts it topheight below the bottom.
        final int endsX = sidewidth * 2 + displayWidth;
        final int startsY = displayHeight + topheight;

        // Set the middle point and allow for some randomness in the middle
        final int middleX = (displayWidth - sidewidth) / 2 + sidewidth
                - random.nextInt(sidewidth * 2);
        // leftStartX falls in [startsX, middleX) and rightStartX in (middleX, endsX]. For example,
        // with displayWidth 720 and sidewidth 100, middleX is 211..410 and startsX is -300.
        // sidewidth must be above 0, or nextInt throws.
        final int leftStartX = startsX + random.nextInt(middleX - startsX);
        final int rightStartX = endsX - random.nextInt(endsX - middleX);
        // The peak lies in the top 30% of the display, for example 0..383 for a height of 1280.
        // displayHeight must be at least 4, because a bound of 0 makes nextInt throw.
        final int middleY = random.nextInt((int) (displayHeight * 0.3));
        // One full turn takes 500 to 2999 ms.
        final int rotationSpeed = random.nextInt(2500) + 500;

        ValueAnimator firstPathAnimatorX = null;
        ValueAnimator firstPathAnimatorY = null;
        final ValueAnimator secondPathAnimatorX;
        final ValueAnimator secondPathAnimatorY;

        // Left to right
        int randomSide = random.nextInt(2);

        if (randomSide == 0) {
            firstPathAnimatorX = ObjectAnimator.ofFloat(this, "x",
                    new float[] { leftStartX, middleX });
            firstPathAnimatorY = ObjectAnimator.ofFloat(this, "y",
                    new float[] { startsY, middleY });
            // The landing x mirrors the start about middleX, at 2 * middleX - start. For example,
            // middleX 300 with a start of -100 lands at 700. The right-side branch below follows
            // the same rule.
            secondPathAnimatorX = ObjectAnimator.ofFloat(this, "x",
                    new float[] { middleX, middleX
                            - leftStartX + middleX });
            secondPathAnimatorY = ObjectAnimator.ofFloat(this, "y",
                    new float[] { middleY, startsY });
        } else {
            firstPathAnimatorX = ObjectAnimator.ofFloat(this, "x",
                    new float[] { rightStartX, middleX });
            firstPathAnimatorY = ObjectAnimator.ofFloat(this, "y",
                    new float[] { startsY, middleY });
            secondPathAnimatorX = ObjectAnimator.ofFloat(this, "x",
                    new float[] { middleX, middleX
                            - (rightStartX - middleX) });
            secondPathAnimatorY = ObjectAnimator.ofFloat(this, "y",
                    new float[] { middleY, startsY });
        }

        // Each leg lasts 1.5 s, about 3 s in total. Y slows while rising and speeds up while
        // falling, and X stays linear, which gives a thrown arc.
        firstPathAnimatorX.setDuration(1500L);
        firstPathAnimatorY.setDuration(1500L);
        firstPathAnimatorX.setInterpolator(new LinearInterpolator());
        firstPathAnimatorY.setInterpolator(new DecelerateInterpolator());
        secondPathAnimatorX.setDuration(1500L);
        secondPathAnimatorY.setDuration(1500L);
        secondPathAnimatorX.setInterpolator(new LinearInterpolator());
        secondPathAnimatorY.setInterpolator(new AccelerateInterpolator());

        // Only the rising leg goes in moveSet. The falling leg starts in returnSet when the
        // first-leg Y animator ends.
        this.moveSet.playTogether(new Animator[] { firstPathAnimatorX,
                firstPathAnimatorY });

        // Determine rotation direction
        if (random.nextInt(2) == 0) {
            rotateAnimator = ObjectAnimator.ofFloat(this, "rotation",
                    new float[] { 0.0f, 360.0f });
        } else {
            rotateAnimator = ObjectAnimator.ofFloat(this, "rotation",
                    new float[] { 0.0f, -360.0f });
        }
        // INFINITE repeats forever, so the spin stops only through cancelSpin.
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(rotationSpeed);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // The chain hangs off the Y animator. Both first-leg animators have the same duration, so
        // X has finished by then too.
        firstPathAnimatorY.addListener(new ChainAnimatorListener(this,
                secondPathAnimatorX, secondPathAnimatorY));
        // The caller's listener hears when the falling Y animator ends, either on landing or after
        // a cancel.
        secondPathAnimatorY.addListener(listener);

        // Start flight and spin
        this.moveSet.start();
        rotateAnimator.start();
    }

    /**
     * Checks if is primary.
     *
     * @return true, if is primary
     */
    public final boolean isPrimary() {
        return this.primary;
    }

    /**
     * Checks if is secondary.
     *
     * @return true, if is secondary
     */
    public final boolean isSecondary() {
        return this.secondary;
    }

    /**
     * Checks if is bounced.
     *
     * @return true, if is bounced
     */
    public final boolean isBounced() {
        return this.bounced;
    }

    /**
     * Bounce.
     */
    public final void bounce() {
        this.bounced = true;
    }

    /**
     * Gets the state.
     *
     * @return the state
     */
    public final int getState() {
        return this.state;
    }

    /**
     * Activate.
     */
    public final void activate() {
        // The state starts at 0 and only moves to 1. Nothing here sets it back.
        this.state = 1;
    }

    /**
     * Checks if is finished.
     *
     * @return true, if is finished
     */
    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Finish.
     */
    public final void finish() {
        this.finished = true;
    }
}
