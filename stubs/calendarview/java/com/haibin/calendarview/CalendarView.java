/*
 * Stand-in for com.haibin.calendarview (CalendarView, not served by any registry here): a
 * calendar of one month at a time, a week bar over a month grid (both given as classes and
 * created through their (Context) constructors). It shows the current month first, moves a month
 * back or forth or to a given month inside the range (1971-01-01 to 2100-12-31 until setRange),
 * and tells the listeners when the month or the year shown changes.
 * A tap on a day in the range selects it (showing its month when it lies in a neighbouring
 * one) and is reported to onCalendarSelect(day, true); a tap outside goes to
 * onCalendarOutOfRange. In the default mode today starts selected and scrollToCalendar selects
 * its day too; in single mode nothing is selected (getSelectedCalendar() is null) until a day is
 * tapped.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {

    private WeekBar mWeekBar;
    private MonthView mMonthView;
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private boolean mSingleMode;
    private Calendar mMinRange = new Calendar(1971, 1, 1, false, false);
    private Calendar mMaxRange = new Calendar(2100, 12, 31, false, false);
    private OnMonthChangeListener mMonthChangeListener;
    private OnYearChangeListener mYearChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mShowYear = getCurYear();
        mShowMonth = getCurMonth();
        mSelected = today();
    }

    public void setWeekBar(Class<?> cls) {
        if (mWeekBar != null) {
            removeView(mWeekBar);
        }
        mWeekBar = (WeekBar) create(cls);
        addView(mWeekBar, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMonthView(Class<?> cls) {
        if (mMonthView != null) {
            removeView(mMonthView);
        }
        mMonthView = (MonthView) create(cls);
        addView(mMonthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
    }

    private View create(Class<?> cls) {
        try {
            return (View) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName() + " needs a public (Context) constructor", e);
        }
    }

    /** Single mode: no day is selected until one is tapped. */
    public void setSelectSingleMode() {
        mSingleMode = true;
        mSelected = null;
        refresh();
    }

    /** Limits the days that can be shown and selected to min..max (months from 1). */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        mMinRange = new Calendar(minYear, minYearMonth, minYearDay, false, false);
        mMaxRange = new Calendar(maxYear, maxYearMonth, maxYearDay, false, false);
        if (mSelected != null && !isInRange(mSelected)) {
            mSelected = mSingleMode ? null
                    : mSelected.toInt() < mMinRange.toInt() ? day(minYear, minYearMonth, minYearDay)
                    : day(maxYear, maxYearMonth, maxYearDay);
        }
        int shown = mShowYear * 12 + mShowMonth;
        if (shown < minYear * 12 + minYearMonth) {
            showMonth(minYear, minYearMonth);
        } else if (shown > maxYear * 12 + maxYearMonth) {
            showMonth(maxYear, maxYearMonth);
        } else {
            refresh();
        }
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The selected day, or null when none is (single mode before a tap). */
    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public Calendar getMaxRangeCalendar() {
        return mMaxRange;
    }

    /** Shows the month of the given day when it is in the range; see the class comment. */
    public void scrollToCalendar(int year, int month, int day) {
        if (!monthInRange(year, month)) {
            return;
        }
        showMonth(year, month);
        if (!mSingleMode) {
            java.util.Calendar monthStart = java.util.Calendar.getInstance();
            monthStart.clear();
            monthStart.set(year, month - 1, 1);
            int lastDay = monthStart.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            Calendar calendar = day(year, month, Math.max(1, Math.min(lastDay, day)));
            if (isInRange(calendar)) {
                mSelected = calendar;
                refresh();
                if (mCalendarSelectListener != null) {
                    mCalendarSelectListener.onCalendarSelect(calendar, false);
                }
            }
        }
    }

    /** Shows the month before, when it is in the range. Nothing is animated. */
    public void scrollToPre(boolean smoothScroll) {
        int year = mShowMonth == 1 ? mShowYear - 1 : mShowYear;
        int month = mShowMonth == 1 ? 12 : mShowMonth - 1;
        if (monthInRange(year, month)) {
            showMonth(year, month);
        }
    }

    /** Shows the month after, when it is in the range. Nothing is animated. */
    public void scrollToNext(boolean smoothScroll) {
        int year = mShowMonth == 12 ? mShowYear + 1 : mShowYear;
        int month = mShowMonth == 12 ? 1 : mShowMonth + 1;
        if (monthInRange(year, month)) {
            showMonth(year, month);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    boolean isInRange(Calendar calendar) {
        int value = calendar.toInt();
        return value >= mMinRange.toInt() && value <= mMaxRange.toInt();
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mSelected = day(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (calendar.isCurrentMonth()) {
            refresh();
        } else {
            showMonth(calendar.getYear(), calendar.getMonth());
        }
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(mSelected, true);
        }
    }

    private boolean monthInRange(int year, int month) {
        int value = year * 12 + month;
        return value >= mMinRange.getYear() * 12 + mMinRange.getMonth()
                && value <= mMaxRange.getYear() * 12 + mMaxRange.getMonth();
    }

    private void showMonth(int year, int month) {
        if (year == mShowYear && month == mShowMonth) {
            return;
        }
        boolean yearChanged = year != mShowYear;
        mShowYear = year;
        mShowMonth = month;
        refresh();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
    }

    /** Hands the 42 days of the shown month's grid to the month view. */
    private void refresh() {
        if (mMonthView == null) {
            return;
        }
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(mShowYear, mShowMonth - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - cursor.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < MonthView.ROWS * 7; i++) {
            items.add(day(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH)));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mMonthView.setup(this, items);
    }

    private Calendar day(int year, int month, int day) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        boolean today = year == now.get(java.util.Calendar.YEAR)
                && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
        return new Calendar(year, month, day, year == mShowYear && month == mShowMonth, today);
    }

    private Calendar today() {
        return day(getCurYear(), getCurMonth(), getCurDay());
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
