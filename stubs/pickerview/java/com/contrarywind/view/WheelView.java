/*
 * Stand-in for com.contrarywind.view (the wheel of Android-PickerView, not served by any registry
 * here): one wheel of a picker, built on the platform NumberPicker. It shows either a run of
 * numbers (min..max through a formatter) or a list of texts, indexed from 0.
 */
package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    /** How the lines around the centre item are drawn; the platform wheel draws its own. */
    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        super(context);
        // The wheel is turned, not typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the numbers min..max (min >= 0), keeping the current value when it is still in. */
    public void setNumbers(int min, int max, Formatter formatter, boolean cyclic) {
        int value = getValue();
        setDisplayedValues(null);
        setFormatter(formatter);
        if (min > getMaxValue()) {
            setMaxValue(max);
            setMinValue(min);
        } else {
            setMinValue(min);
            setMaxValue(max);
        }
        setValue(Math.max(min, Math.min(max, value)));
        setWrapSelectorWheel(cyclic);
    }

    /** Shows the given texts; an empty list shows one blank item. */
    public void setItems(List<String> items, boolean cyclic) {
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        int index = Math.min(getCurrentItem(), values.length - 1);
        setDisplayedValues(null);
        setFormatter(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(index, 0));
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue() - getMinValue();
    }

    public void setCurrentItem(int index) {
        setValue(getMinValue() + index);
    }

    /** The centre text's colour and size (sp); the platform wheel takes them from Android 10 on. */
    public void setTextStyle(int color, int sizeSp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                    getResources().getDisplayMetrics()));
        }
    }
}
