/*
 * Horizontal row of two TextViews, missed calls first and unread SMS second, using the given
 * typeface and sized from ThemeConstants.screenWidth. The numbers live in the call and sms fields.
 * onCreate sets both and onSaveInstanceState changes one. Both paths end in updateCounts, which
 * writes the numbers into the texts unless onResume has already nulled them.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;

/**
 * Missed-call and unread-SMS counts. The counts come from the host's bundle in onCreate and
 * from "call" and "sms" updates through onSaveInstanceState.
 */
public final class UnreadCountView extends LinearLayout implements AnimatedLoader {
    /**
     * Not final because onResume clears it. addText reads it, so the constructor must set it
     * before the texts are created.
     */
    private Typeface typeface;
    private TextView callText;
    private TextView smsText;
    private int call;
    private int sms;

    public UnreadCountView(Context context, Typeface typeface) {
        super(context);
        this.typeface = typeface;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of these two calls sets the display order: the call count on the left, the SMS
        // count on the right.
        callText = addText(context);
        smsText = addText(context);
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        text.setTypeface(typeface);
        // Pixel size scaled from 30 px at a width of 720. At 1080 wide this gives 1080 * 30 / 720
        // = 45 px, and integer division rounds down before the value becomes a float.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ThemeConstants.screenWidth * 30 / 720));
        text.setTextColor(ThemeConstants.textColor);
        LinearLayout.LayoutParams LLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins scaled the same way: 20 px at 720 wide and 30 px at 1080 wide.
        LLP.leftMargin = LLP.rightMargin = ThemeConstants.screenWidth * 20 / 720;
        addView(text, LLP);
        return text;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without a count shows zero.
        call = bundle.getInt("call");
        sms = bundle.getInt("sms");
        updateCounts();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        String type = bundle.getString("type");
        if (type.equals("call")) {
            call = bundle.getInt("param");
        } else if (type.equals("sms")) {
            sms = bundle.getInt("param");
        }
        // Runs for every type, so a type other than call or sms just redraws the unchanged counts.
        updateCounts();
    }

    // Skipped once onResume has dropped the views.
    private void updateCounts() {
        if (callText != null && smsText != null) {
            // The count is the format argument of each string resource, and the resource text
            // decides the wording.
            callText.setText(getContext().getString(R.string.unread_call, call));
            smsText.setText(getContext().getString(R.string.unread_sms, sms));
        }
    }

    @Override
    public final void startLoading() {
    }

    @Override
    public final void stopLoading() {
    }

    @Override
    public final void onPause() {
    }

    /**
     * The teardown call: drops the views and the typeface.
     */
    @Override
    public final void onResume() {
        // After this the counts can still change, but they are no longer displayed.
        callText = null;
        smsText = null;
        typeface = null;
    }
}
