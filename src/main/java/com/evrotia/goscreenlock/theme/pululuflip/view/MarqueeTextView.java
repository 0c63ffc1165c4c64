package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Single-line text that scrolls when it does not fit. A marquee runs only in a focused view, so
 * the view always reports focus.
 */
public final class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public final boolean isFocused() {
		return true;
	}
}
