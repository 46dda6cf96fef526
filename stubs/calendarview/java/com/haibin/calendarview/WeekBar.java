/*
 * Stand-in for com.haibin.calendarview (CalendarView, not served by any registry here): the row
 * above the month grid that names the days of the week. The grid's weeks start on Sunday; a
 * subclass fills the row with its seven labels in that order.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
