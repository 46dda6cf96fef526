/*
 * The month grid of the join-date calendar: the selected day is a filled orange circle with white
 * text, a day with a scheme gets a small orange dot under its number, today's number is orange,
 * and days of the neighbouring months or outside the selectable range are light grey.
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
        mSchemePaint.setColor(orange);
        mCurDayTextPaint.setColor(orange);
        mCurMonthTextPaint.setColor(ColorUtils.getColor(R.color.color_333333));
        mOtherMonthTextPaint.setColor(ColorUtils.getColor(R.color.color_DDDDDD));
        mSelectTextPaint.setColor(ColorUtils.getColor(R.color.white));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        float radius = Math.min(mItemWidth, mItemHeight) * 0.4f;
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint);
        // The dot under the number stays visible on the orange circle only in white, so a selected
        // day does not get it.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        float radius = Math.min(mItemWidth, mItemHeight) * 0.05f;
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, radius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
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
