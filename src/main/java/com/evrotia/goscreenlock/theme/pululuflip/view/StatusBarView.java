/*
 * Shows a lock-screen clock built from digit images, an optional date line and the battery level,
 * driven through the AnimatedLoader callbacks. onCreate must come first: it reads settings from
 * its bundle and builds the views. When the date is shown, it also registers a receiver for the
 * platform's per-minute time tick. startLoading then sets the icons and refreshes time and
 * battery, updateTime is also reached from TimeTickTask, and onSaveInstanceState feeds in battery
 * changes. onResume drops the view references and unregisters the receiver, after which the update
 * methods skip the cleared views.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class StatusBarView extends LinearLayout implements AnimatedLoader {
    private Typeface typeface;
    private BroadcastReceiver timeTickReceiver = null;

    private String dateFormatPattern;
    private boolean is24Hour;
    private boolean showDate;
    private int batteryState;
    private int batteryLevel;

    /**
     * Screen size is read once when the view is built; later changes to ThemeConstants do not
     * resize it.
     */
    private int screenWidth = ThemeConstants.screenWidth;
    private int screenHeight = ThemeConstants.screenHeight;

    /**
     * Digit cells scale from a 720-pixel-wide design with integer division: screenWidth 1080 gives
     * 1080 * 93 / 720 = 139 px wide and 135 px high.
     */
    private int digitWidth = screenWidth * 93 / 720;
    private int digitHeight = screenWidth * 90 / 720;

    private LinearLayout timeLayout;
    /**
     * Field initialisers run after super(context), so getContext() is already set. Slots 0 and 1
     * hold hour digits, slot 2 the separator, and slots 3 and 4 the minute digits.
     */
    private ImageView[] digitViews = { new ImageView(getContext()), new ImageView(getContext()), new ImageView(getContext()),
            new ImageView(getContext()), new ImageView(getContext()) };
    private LinearLayout iconLayout;
    private ImageView amPmIcon;
    private ImageView alarmIcon;
    private TextView dateText;
    private LinearLayout batteryLayout;
    private ImageView batteryIcon;
    private TextView batteryText;

    /**
     * Indexed by digit value 0 to 9, as produced by the division and remainder steps in
     * updateTime.
     */
    private int[] digitDrawables = { R.drawable.mrturki_time_0, R.drawable.mrturki_time_1, R.drawable.mrturki_time_2,
            R.drawable.mrturki_time_3, R.drawable.mrturki_time_4, R.drawable.mrturki_time_5, R.drawable.mrturki_time_6,
            R.drawable.mrturki_time_7, R.drawable.mrturki_time_8, R.drawable.mrturki_time_9 };
    /**
     * Indexed by Calendar.AM_PM, which is 0 for AM and 1 for PM.
     */
    private int[] amPmDrawables = { R.drawable.mrturki_time_am, R.drawable.mrturki_time_pm };

    AlphaAnimation fadeOut;
    AlphaAnimation fadeIn;

    private Calendar calendar;
    private int hour;
    private int minute;
    private int amPm;

    private SimpleDateFormat dateFormat;

    Handler handler = new Handler();

    public StatusBarView(Context context, Typeface font) {
        super(context);
        typeface = font;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Both fades last half a second; the fade-in listener makes the view visible as soon as it
        // starts.
        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
        fadeOut.setAnimationListener(new FadeOutListener(this));
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        fadeIn.setAnimationListener(new FadeInListener(this));
    }

    @Override
    public final void startLoading() {
        // The alarm and AM/PM icons exist only when onCreate built the time row, hence the null
        // checks inside this branch.
        if (showDate) {
            if (alarmIcon != null) {
                // The alarm icon shows only when the system's formatted next-alarm setting is a
                // string longer than two characters. Null or empty hides it but keeps its space
                // (INVISIBLE).
                String nextAlarm = Settings.System.getString(getContext().getContentResolver(), "next_alarm_formatted");
                alarmIcon.setVisibility(nextAlarm != null && !nextAlarm.equals("") && nextAlarm.length() > 2 ? View.VISIBLE
                        : View.INVISIBLE);
            }
            if (amPmIcon != null) {
                amPmIcon.setVisibility(is24Hour ? View.INVISIBLE : View.VISIBLE);
            }
            updateTime();
        }
        updateBatteryText();
    }

    @Override
    public final void stopLoading() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The "dateformat" key may be null, "istime24" is 1 for 24-hour time, and the battery
        // state and level start from the bundle.
        dateFormatPattern = bundle.getString("dateformat");
        showDate = bundle.getBoolean("isdisplaydate");
        is24Hour = bundle.getInt("istime24") == 1;
        batteryState = bundle.getInt("batterystate");
        batteryLevel = bundle.getInt("batterylevel");

        String dateFormatStr = dateFormatPattern;
        // Null or "default" falls back to yyyy-MM-dd. The ", E" suffix appends the short English
        // weekday, such as "Mon", after a comma.
        if (dateFormatStr == null || dateFormatStr.equals("default")) {
            dateFormatStr = "yyyy-MM-dd";
        }
        dateFormat = new SimpleDateFormat(dateFormatStr + ", E", Locale.ENGLISH);

        if (showDate) {
            timeLayout = new LinearLayout(getContext());
            timeLayout.setOrientation(LinearLayout.HORIZONTAL);
            timeLayout.setGravity(Gravity.CENTER_VERTICAL);
            // The row is six digit cells wide, one more than the five slots, with a half-cell left
            // margin; with 93-px cells that is 558 px plus a 46-px margin.
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(digitWidth * 6, LinearLayout.LayoutParams.WRAP_CONTENT);
            timeParams.leftMargin = digitWidth / 2;
            addView(timeLayout, timeParams);

            timeLayout.addView(digitViews[0], new LinearLayout.LayoutParams(digitWidth, digitHeight));
            timeLayout.addView(digitViews[1], new LinearLayout.LayoutParams(digitWidth, digitHeight));
            // The middle slot keeps a fixed separator image; updateTime never touches index 2.
            digitViews[2].setImageResource(R.drawable.mrturki_time_dot);
            timeLayout.addView(digitViews[2], new LinearLayout.LayoutParams(digitWidth, digitHeight));
            timeLayout.addView(digitViews[3], new LinearLayout.LayoutParams(digitWidth, digitHeight));
            timeLayout.addView(digitViews[4], new LinearLayout.LayoutParams(digitWidth, digitHeight));

            iconLayout = new LinearLayout(getContext());
            iconLayout.setOrientation(LinearLayout.VERTICAL);
            iconLayout.setGravity(Gravity.LEFT);
            timeLayout.addView(iconLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            amPmIcon = new ImageView(getContext());
            iconLayout.addView(amPmIcon, new LinearLayout.LayoutParams(screenWidth * 74 / 720, screenWidth * 39 / 720));

            alarmIcon = new ImageView(getContext());
            alarmIcon.setImageResource(R.drawable.mrturki_time_alarm);
            iconLayout.addView(alarmIcon, new LinearLayout.LayoutParams(screenWidth * 36 / 720, screenWidth * 32 / 720));
            // Registration happens only in this branch, so with showDate false onResume has
            // nothing to unregister.
            timeTickReceiver = new TimeTickReceiver(this);
            IntentFilter timeTickFilter = new IntentFilter();
            timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
            getContext().registerReceiver(timeTickReceiver, timeTickFilter);

            dateText = new TextView(getContext());
            dateText.setTypeface(typeface);
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 40 / 720));
            dateText.setTextColor(ThemeConstants.textColor);
            addView(dateText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        batteryLayout = new LinearLayout(getContext());
        batteryLayout.setOrientation(LinearLayout.HORIZONTAL);
        batteryLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(batteryLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        batteryIcon = new ImageView(getContext());
        batteryIcon.setImageResource(R.drawable.mrturki_battery);
        batteryLayout.addView(batteryIcon, new LinearLayout.LayoutParams(screenWidth * 50 / 720, screenWidth * 21 / 720));

        batteryText = new TextView(getContext());
        batteryText.setTypeface(typeface);
        batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 40 / 720));
        batteryText.setTextColor(ThemeConstants.textColor);
        batteryLayout.addView(batteryText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
        // Clears the references so the views can be collected; each update method checks for null
        // afterward. The digit array itself becomes null, which updateTime also checks.
        if (timeLayout != null) {
            timeLayout = null;
        }
        if (digitViews != null) {
            for (int i = 0; i < digitViews.length; i++) {
                if (digitViews[i] != null) {
                    digitViews[i] = null;
                }
            }
            digitViews = null;
        }
        if (iconLayout != null) {
            iconLayout = null;
        }
        if (amPmIcon != null) {
            amPmIcon = null;
        }
        if (dateText != null) {
            dateText = null;
        }
        if (batteryLayout != null) {
            batteryLayout = null;
        }
        if (batteryIcon != null) {
            batteryIcon = null;
        }
        if (batteryText != null) {
            batteryText = null;
        }
        if (typeface != null) {
            typeface = null;
        }
        // The receiver is unregistered only when onCreate registered it, which needs showDate to
        // have been true.
        if (timeTickReceiver != null) {
            getContext().unregisterReceiver(timeTickReceiver);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Battery updates arrive here: "type" names the field and "param" carries the value. The
        // bundle must carry a non-null type. A state change is only stored, while a level change
        // also rewrites the text.
        String type = bundle.getString("type");

        if (type.equals("batterystate")) {
            batteryState = bundle.getInt("param");
        } else if (type.equals("batterylevel")) {
            batteryLevel = bundle.getInt("param");
            updateBatteryText();
        }
    }

    private void updateBatteryText() {
        if (batteryText != null) {
            batteryText.setText(batteryLevel + "%");
        }
    }

    final void updateTime() {
        // A fresh Calendar on each call reads the current local time. HOUR gives 0 to 11 in
        // 12-hour mode, and HOUR_OF_DAY gives 0 to 23 otherwise.
        calendar = Calendar.getInstance();
        hour = calendar.get(is24Hour ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        minute = calendar.get(Calendar.MINUTE);
        amPm = calendar.get(Calendar.AM_PM);
        // hour 0 is shown as 12 in the afternoon
        if (hour == 0) {
            // In the morning amPm is 0, so hour stays 0 and 12-hour midnight shows 00. In 24-hour
            // mode hour 0 is always before noon, so it also stays 0.
            hour = amPm * 12;
        }
        if (timeLayout != null && digitViews != null) {
            if (digitViews[0] != null) {
                try {
                    // Digits are split by division: 9:05 in 12-hour mode yields indices 0, 9, 0
                    // and 5. All indices fall within the ten images, since hour is at most 23 and
                    // minute at most 59.
                    digitViews[0].setImageResource(digitDrawables[(hour / 10)]);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (digitViews[1] != null) {
                try {
                    digitViews[1].setImageResource(digitDrawables[(hour % 10)]);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (digitViews[3] != null) {
                try {
                    digitViews[3].setImageResource(digitDrawables[(minute / 10)]);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (digitViews[4] != null) {
                try {
                    digitViews[4].setImageResource(digitDrawables[(minute % 10)]);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        if (amPmIcon != null) {
            try {
                amPmIcon.setImageResource(amPmDrawables[amPm]);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (dateText != null) {
            try {
                // Uses the pattern built in onCreate, so onCreate must have run.
                dateText.setText(dateFormat.format(calendar.getTime()));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
