/*
 * The month grid of the join-date calendar: the selected day is a filled orange circle with white
 * text, today's number is orange, and days of the neighbouring months or outside the selectable
 * range are light grey.
 */
package com.garriren.hplx.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class CalendarMonthView extends MonthView {

    public CalendarMonthView(Context context) {
        super(context);
        int orange = ColorUtils.getColor(R.color.color_FA6830);
        mSelectedPaint.setColor(orange);
        mCurDayTextPaint.setColor(orange);
        mCurMonthTextPaint.setColor(ColorUtils.getColor(R.color.color_333333));
        mOtherMonthTextPaint.setColor(ColorUtils.getColor(R.color.color_DDDDDD));
        mSelectTextPaint.setColor(ColorUtils.getColor(R.color.white));
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y) {
        float radius = Math.min(mItemWidth, mItemHeight) * 0.4f;
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        android.graphics.Paint paint;
        if (isSelected) {
            paint = mSelectTextPaint;
        } else if (!calendar.isCurrentMonth() || !isInRange(calendar)) {
            paint = mOtherMonthTextPaint;
        } else if (calendar.isCurrentDay()) {
            paint = mCurDayTextPaint;
        } else {
            paint = mCurMonthTextPaint;
        }
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
    }
}
