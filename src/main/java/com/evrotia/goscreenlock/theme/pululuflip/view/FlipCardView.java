/*
 * A single tappable card image: it starts on frames[0] and flips with its own 166 ms animation on
 * open, close or click, and a click also reports it to the handler with what 1 and its index in
 * arg1. open and click act only on a closed card and close only on an open one, and vanish sets
 * flipped so a matched card ignores clicks. Indices come from a static counter in creation order,
 * which onResume resets.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public final class FlipCardView extends ImageView implements View.OnClickListener, AnimatedLoader{
	Bitmap[] frames = null;
	boolean animating = false;
	boolean flipped = false;
	int value;
	private FlipAnimation flipAnimation = new FlipImageAnimation(this);
    static int instanceCount = 0;
    /**
     * The first card built after a counter reset gets 0, the next 1, and so on; twenty cards get 0
     * to 19.
     */
    private final int index = instanceCount++;
    private Handler handler;
	
	public FlipCardView(Context context, Handler handler, Bitmap[] frames, int value) {
		super(context);
		this.handler = handler;
		this.frames = frames;
		this.value = value;
		setImageBitmap(this.frames[0]);
		setOnClickListener(this);
		this.flipAnimation.setDuration(166);
		this.flipAnimation.setAnimationListener(
                new FlipImageStartListener(this));		
	}
	
	public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
    
    public final void open() {
        if (!flipped) {
            if (animating) {
                clearAnimation();
            }
            flipped = true;
            startAnimation(flipAnimation);
        }
    }
    
    public final void close() {
        if (flipped) {
            if (animating) {
                clearAnimation();
            }
            flipped = false;
            startAnimation(flipAnimation);
        }
    }	

    /**
     * Restores the state set in the constructor without touching the animation, making a vanished
     * card visible and clickable again.
     */
    public final void reset() {
        flipped = false;
        animating = false;
        setImageBitmap(frames[0]);
        setVisibility(View.VISIBLE);
        setClickable(true);
    }
    
    public final void vanish() {
        flipped = true;
        AnimationSet vanishSet = new AnimationSet(true);
        Animation shrink = new ScaleAnimation(1, 0, 1, 0,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f);
        vanishSet.addAnimation(shrink);
        Animation fadeOut = new AlphaAnimation(1, 0);
        vanishSet.addAnimation(fadeOut);
        vanishSet.setDuration(500);
        vanishSet.setAnimationListener(new FlipImageFadeListener(this));
        // Switches to frames[value] before shrinking and fading to nothing about the centre over
        // 500 ms, so value must be a valid index into frames.
        setImageBitmap(frames[value]);
        startAnimation(vanishSet);
    }	
    
	@Override
	public final void onClick(View v) {
		if (!flipped) {
            if (animating) {
                clearAnimation();
            }
            flipped = true;
            startAnimation(flipAnimation);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = index;
            handler.sendMessage(msg);
        }		
	}

	@Override
	public final void startLoading() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {		
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public final void stopLoading() {
	}

	@Override
	public final void onResume() {
		// Clears the shared index counter so the next card constructed gets index 0, and releases
		// this card's handler and frame references.
		instanceCount = 0;
        this.handler = null;
        if (this.frames != null) {
            this.frames = null;
        }	
	}

	@Override
	public final void onPause() {
		
	}

}
