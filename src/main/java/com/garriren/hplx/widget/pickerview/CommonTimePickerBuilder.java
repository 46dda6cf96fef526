/*
 * Gathers settings for a date-and-time wheel picker into one PickerOptions object and builds a
 * TimePickerView from it. The constructor applies the same default button texts, colors and text
 * sizes as the options builder, through the public setters, so later chained calls replace them.
 * Each setter writes one or a few fields and returns the builder; no value is validated here.
 * Unlike the options builder it holds no item lists of its own: the wheel content is described
 * wholly by type, date range and selected date in the shared options. create() hands those options
 * to a new view, and show() is create() followed by showing the result.
 */
package com.garriren.hplx.widget.pickerview;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * 时间选择器Builder
 */
public class CommonTimePickerBuilder {
    /**
     * Single settings object; every view built by create() receives this same instance, so views
     * from one builder share it.
     */
    private PickerOptions mPickerOptions;

    /**
     * Starts with no time listener; setTimeSelectListener can add one later.
     */
    public CommonTimePickerBuilder(Context context) {
        this(context, null);
    }

    public CommonTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // The time type constant puts PickerOptions into date/time mode, unlike the options
        // constant used by CommonOptionsPickerBuilder.
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        mPickerOptions.context = context;
        mPickerOptions.timeSelectListener = listener;
        this.setSubmitText("\u786e\u5b9a");//确定按钮文字
        this.setCancelText("\u53d6\u6d88");//取消按钮文字
        this.setCancelColor(ColorUtils.getColor(R.color.black));//取消按钮颜色
        this.setSubmitColor(ColorUtils.getColor(R.color.color_FA6830));//确定按钮文字颜色
        this.setTitleColor(ColorUtils.getColor(R.color.color_999999));//标题文字颜色
        this.setTextColorCenter(ColorUtils.getColor(R.color.black));//中心选中文字颜色
        this.setTextColorOut(ColorUtils.getColor(R.color.color_666666));//非中心文字颜色
        this.setSubCalSize(13);//确定和取消文字大小(sp)
        this.setTitleSize(15);//标题文字大小(sp)
        this.setContentTextSize(17);//滚轮文字大小(sp)
    }


    /**
     * Replaces the listener passed to the constructor; passing null clears the field.
     */
    public CommonTimePickerBuilder setTimeSelectListener(OnTimeSelectListener listener) {
        mPickerOptions.timeSelectListener = listener;
        return this;
    }


    /**
     * The integer is stored unchecked as textGravity.
     */
    public CommonTimePickerBuilder setGravity(int gravity) {
        mPickerOptions.textGravity = gravity;
        return this;
    }


    /**
     * Type choose show year month day
     */
    public CommonTimePickerBuilder setType(boolean year, boolean month, boolean day, boolean hours, boolean mins, boolean seconds) {
        // A new six-element array is built on each call in the fixed order year, month, day,
        // hours, minutes, seconds; for example setType(true, true, true, false, false, false)
        // requests only the date wheels, and index 3 of the array holds the hours flag.
        mPickerOptions.type = new boolean[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * 设置确定按钮文字
     *
     * @param textContentConfirm
     * @return
     */
    public CommonTimePickerBuilder setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    /**
     * 是否是对话框模式
     *
     * @param isDialog
     * @return
     */
    public CommonTimePickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * 设置取消按钮文字
     *
     * @param textContentCancel
     * @return
     */
    public CommonTimePickerBuilder setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    /**
     * 设置标题文字
     *
     * @param textContentTitle
     * @return
     */
    public CommonTimePickerBuilder setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    /**
     * 设置确定按钮文字颜色
     *
     * @param textColorConfirm
     * @return
     */
    public CommonTimePickerBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * 设置取消按钮文字颜色
     *
     * @param textColorCancel
     * @return
     */
    public CommonTimePickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }


    /**
     * 设置对话框模式下的根布局、定位，对话框弹出的位置位于decorView的正中
     *
     * @param decorView
     * @return
     */
    public CommonTimePickerBuilder setDecorView(ViewGroup decorView) {
        mPickerOptions.decorView = decorView;
        return this;
    }

    /**
     * 设置滚轮的背景颜色
     *
     * @param bgColorWheel
     * @return
     */
    public CommonTimePickerBuilder setBgColor(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    /**
     * 设置标题的背景颜色
     *
     * @param bgColorTitle
     * @return
     */
    public CommonTimePickerBuilder setTitleBgColor(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    /**
     * 设置标题的文字颜色
     *
     * @param textColorTitle
     * @return
     */
    public CommonTimePickerBuilder setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    /**
     * 设置确定和取消文字大小
     *
     * @param textSizeSubmitCancel 单位：sp
     * @return
     */
    public CommonTimePickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    /**
     * 设置标题文字大小
     *
     * @param textSizeTitle 单位：sp
     * @return
     */
    public CommonTimePickerBuilder setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }

    /**
     * 设置滚轮文字大小
     *
     * @param textSizeContent 单位：sp
     * @return
     */
    public CommonTimePickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * Sets the time.
     * 设置选中时间
     *
     * @param date
     * @return
     */
    public CommonTimePickerBuilder setDate(Calendar date) {
        // The builder keeps the caller's Calendar object rather than a copy, so changing that
        // object before create() changes what is stored here.
        mPickerOptions.date = date;
        return this;
    }

    /**
     * 设置布局
     *
     * @param layoutRes      布局layout文件
     * @param customListener 自定义布局事件
     * @return
     */
    public CommonTimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        // Layout id and listener are always replaced as a pair, so passing a new layout with a
        // null listener clears an earlier listener.
        mPickerOptions.layoutRes = layoutRes;
        mPickerOptions.customListener = customListener;
        return this;
    }

    /**
     * 设置起始时间
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public CommonTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both ends are written on every call, so a null argument clears a bound that was set
        // earlier.
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }


    /**
     * 设置间距倍数
     *
     * @param lineSpacingMultiplier
     * @return
     */
    public CommonTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }


    /**
     * 设置分割线的颜色
     *
     * @param dividerColor
     * @return
     */
    public CommonTimePickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }


    /**
     * 设置分割线的类型
     *
     * @param dividerType
     * @return
     */
    public CommonTimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        mPickerOptions.dividerType = dividerType;
        return this;
    }

    /**
     * 设置选中项文字颜色
     *
     * @param textColorCenter
     * @return
     */
    public CommonTimePickerBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置分割线之外的文字颜色
     *
     * @param textColorOut
     * @return
     */
    public CommonTimePickerBuilder setTextColorOut(int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }


    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     * @return
     */
    public CommonTimePickerBuilder isCyclic(boolean cyclic) {
        // One flag covers every wheel, unlike the per-wheel setCyclic of the options builder.
        mPickerOptions.cyclic = cyclic;
        return this;
    }

    /**
     * 点击外部是否可以取消
     *
     * @param cancelable
     * @return
     */

    public CommonTimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }


    /**
     * 设置是否开启农历
     *
     * @param isLunarCalendar
     * @return
     */
    public CommonTimePickerBuilder setLunarCalendar(boolean isLunarCalendar) {
        // Stored as a flag only; no other setter here adjusts for it, so labels, date range and
        // selected date stay as the caller set them.
        mPickerOptions.isLunarCalendar = isLunarCalendar;
        return this;
    }

    /**
     * 设置选项的单位
     *
     * @param label_year    单位
     * @param label_month   单位
     * @param label_day     单位
     * @param label_hours   单位
     * @param label_minutes 单位
     * @param label_seconds 单位
     * @return
     */
    public CommonTimePickerBuilder setLabel(String label_year, String label_month, String label_day,
                                            String label_hours, String label_minutes, String label_seconds) {
        // Labels follow the same year-to-seconds order as setType, and all six are written on each
        // call.
        mPickerOptions.label_year = label_year;
        mPickerOptions.label_month = label_month;
        mPickerOptions.label_day = label_day;
        mPickerOptions.label_hours = label_hours;
        mPickerOptions.label_minutes = label_minutes;
        mPickerOptions.label_seconds = label_seconds;
        return this;
    }

    /**
     * 设置文字的左右间距偏移量
     *
     * @param x_offset_year
     * @param x_offset_month
     * @param x_offset_day
     * @param x_offset_hours
     * @param x_offset_minutes
     * @param x_offset_seconds
     * @return
     */
    public CommonTimePickerBuilder setTextXOffset(int x_offset_year, int x_offset_month, int x_offset_day,
                                                  int x_offset_hours, int x_offset_minutes, int x_offset_seconds) {
        // Same order as setLabel; each call overwrites all six offsets at once.
        mPickerOptions.x_offset_year = x_offset_year;
        mPickerOptions.x_offset_month = x_offset_month;
        mPickerOptions.x_offset_day = x_offset_day;
        mPickerOptions.x_offset_hours = x_offset_hours;
        mPickerOptions.x_offset_minutes = x_offset_minutes;
        mPickerOptions.x_offset_seconds = x_offset_seconds;
        return this;
    }

    /**
     * 设置只显示中间label
     *
     * @param isCenterLabel
     * @return
     */
    public CommonTimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        // Stored only as a flag in the shared options; it does not change the labels set by
        // setLabel.
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    /**
     * 滚轮变化监听
     *
     * @param timeSelectChangeListener
     * @return
     */
    public CommonTimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener timeSelectChangeListener) {
        // Kept apart from timeSelectListener; both may be set, and each lives in its own field.
        mPickerOptions.timeSelectChangeListener = timeSelectChangeListener;
        return this;
    }


    /**
     * No data step is needed, unlike the options builder: the view receives only the options
     * object, and each call produces a new view.
     */
    public TimePickerView create() {
        return new TimePickerView(mPickerOptions);
    }

    /**
     * Builds a new view each time, so repeated calls open separate pickers that share this
     * builder's options.
     */
    public void show() {
        create().show();
    }
}
