/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView, not served by any registry here): a
 * date and time picker. It shows one wheel for each field that options.type turns on (year,
 * month, day, hours, minutes, seconds), limited to startDate..endDate (1900-01-01 to 2100-12-31
 * when not given) and starting at options.date (now when not given). Fields without a wheel keep
 * the starting date's value. A turned wheel narrows the wheels below it to the days and times
 * that are in range; confirm hands the chosen Date to timeSelectListener.
 * The lunar calendar, text gravity, x offsets, line spacing and divider settings are kept in the
 * options but not drawn: the wheels are the platform's.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar mStart;
    private final Calendar mEnd;
    /** The chosen value of each field, in FIELDS order (month from 0). */
    private final int[] mValues = new int[6];
    private final int[] mMins = new int[6];
    private final int[] mMaxs = new int[6];
    private final WheelView[] mWheels = new WheelView[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        Calendar start = pickerOptions.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar end = pickerOptions.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (start.after(end)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        mStart = start;
        mEnd = end;
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            mValues[i] = date.get(FIELDS[i]);
        }
        normalize();

        String[] labels = {pickerOptions.label_year, pickerOptions.label_month, pickerOptions.label_day,
                pickerOptions.label_hours, pickerOptions.label_minutes, pickerOptions.label_seconds};
        boolean[] type = pickerOptions.type;
        for (int i = 0; i < 6; i++) {
            if (type == null || (i < type.length && type[i])) {
                int index = i;
                mWheels[i] = addWheel(labels[i]);
                mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
            }
        }
        updateWheels();
    }

    /** Clamps each field, from the year down, into the range its upper fields leave open. */
    private void normalize() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = atStart ? mStart.get(field) : naturalMin(field);
            int max = atEnd ? mEnd.get(field) : naturalMax(field);
            int value = Math.max(min, Math.min(max, mValues[i]));
            mValues[i] = value;
            mMins[i] = min;
            mMaxs[i] = max;
            atStart = atStart && value == mStart.get(field);
            atEnd = atEnd && value == mEnd.get(field);
        }
    }

    private int naturalMin(int field) {
        return field == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int naturalMax(int field) {
        switch (field) {
            case Calendar.MONTH:
                return Calendar.DECEMBER;
            case Calendar.DAY_OF_MONTH:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(mValues[0], mValues[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    private void updateWheels() {
        for (int i = 0; i < 6; i++) {
            WheelView wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            boolean cyclic = mPickerOptions.cyclic;
            NumberPicker.Formatter formatter = i == 1
                    ? value -> String.valueOf(value + 1)
                    : i >= 3 ? value -> String.format(Locale.getDefault(), "%02d", value) : null;
            wheel.setNumbers(mMins[i], mMaxs[i], formatter, cyclic);
            wheel.setValue(mValues[i]);
        }
    }

    private void onWheelChanged(int index, int value) {
        mValues[index] = value;
        normalize();
        updateWheels();
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getDate());
        }
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
        return calendar.getTime();
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getDate(), clickView);
        }
    }
}
