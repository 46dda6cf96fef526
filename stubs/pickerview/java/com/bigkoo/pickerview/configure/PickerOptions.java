/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView, not served by any registry here):
 * the settings a builder fills in and a picker view reads when it is created. One class serves
 * both pickers; each reads the fields of its own type.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    /** buildType is TYPE_PICKER_OPTIONS or TYPE_PICKER_TIME; each picker reads its own fields. */
    public PickerOptions(int buildType) {
    }

    public Context context;
    /** Where the picker is laid over when it is not a dialog; the activity's content when null. */
    public ViewGroup decorView;
    /** A layout shown above the wheels and handed to customListener; 0 for none. */
    public int layoutRes;
    public CustomListener customListener;

    // options picker
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public String label1, label2, label3;
    public boolean cyclic1, cyclic2, cyclic3;
    public int option1, option2, option3;
    public int x_offset_one, x_offset_two, x_offset_three;
    /** Whether a turn of an upper wheel sets the wheels below it back to their first item. */
    public boolean isRestoreItem;

    // time picker
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    /** The wheels shown, in the order year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, true, true, true};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;
    public boolean isLunarCalendar;
    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;
    public int x_offset_year, x_offset_month, x_offset_day, x_offset_hours, x_offset_minutes, x_offset_seconds;
    public int textGravity = Gravity.CENTER;

    // look, shared by both pickers
    public String textContentConfirm = "OK";
    public String textContentCancel = "Cancel";
    public String textContentTitle;
    public int textColorConfirm = 0xFF000000;
    public int textColorCancel = 0xFF000000;
    public int textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF;
    public int bgColorTitle = 0xFFF5F5F5;
    /** Text sizes in sp. */
    public int textSizeSubmitCancel = 16;
    public int textSizeTitle = 16;
    public int textSizeContent = 18;
    public int textColorOut = 0xFF999999;
    public int textColorCenter = 0xFF000000;
    public int dividerColor = 0xFFDDDDDD;
    public WheelView.DividerType dividerType;
    public float lineSpacingMultiplier = 1.6f;
    public Typeface font = Typeface.DEFAULT;
    public boolean isCenterLabel = true;
    public boolean isDialog;
    /** Whether a tap outside the picker closes it. */
    public boolean cancelable = true;
}
