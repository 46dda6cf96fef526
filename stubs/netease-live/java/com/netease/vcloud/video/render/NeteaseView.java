/*
 * Stand-in for com.netease.vcloud.video.render (the live streaming SDK's render view, shipped as
 * jars and native libraries, not through any registry; a plain stand-in for a camera preview):
 * there is no camera picture. While a capture previews into it, the view is dark grey and shows
 * its content description, which the capture sets to what it is doing (camera, format, audio,
 * streaming); otherwise it is black.
 */
package com.netease.vcloud.video.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class NeteaseView extends View {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NeteaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        super.setContentDescription(contentDescription);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence description = getContentDescription();
        if (description == null) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        canvas.drawColor(0xFF333333);
        canvas.drawText(description.toString(), getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }
}
