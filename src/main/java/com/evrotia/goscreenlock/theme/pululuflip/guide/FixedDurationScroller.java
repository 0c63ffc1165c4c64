/*
 * Scroller whose scrolls always last the fixed duration field, 200 ms, whatever the caller asks
 * for; both startScroll overloads pass that value to Scroller.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

	private int duration = 200;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The duration argument is ignored, so a request for 600 ms still scrolls in 200 ms.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

}
