/*
 * Draws one line of text that sits centred when it fits the content width and scrolls horizontally
 * when it is wider. XML attributes set colour, size, speed, direction, start point, repeat and
 * auto-start. The constructor and every setter go through update, which is posted to the message
 * queue. update picks the starting x offset and, when scrolling is both needed and running, posts
 * the step task. That task moves the shared x offset by the speed, redraws, and reposts itself
 * until a non-repeating scroll ends and the listener is told. startScroll and stopScroll first
 * clear any queued step, then restart through update.
 */
package com.garriren.hplx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.StringUtils;
import com.garriren.hplx.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义View 实现跑马灯效果
 */
public class MarqueeView extends View {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /** 文字向左滚动 */
    public static final int DIRECTION_LEFT = 0;
    /** 文字向右滚动 */
    public static final int DIRECTION_RIGHT = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartPoint {
    }
    /** 动画从开始位置开始运行 */
    public static final int START_POINT_START = 0;
    /** 动画从结束位置开始运行 */
    public static final int START_POINT_END = 1;

    public String TAG = "asdasd";

    // 滚动文本颜色
    private int mTextColor;
    // 滚动文本
    private String mMarqueeText;
    // 滚动文本字号大小
    private float mTextSize;
    // 滚动文本实际宽度
    private float mTextWidth = 0;
    // 滚动速度
    private float mSpeed;
    // 文字滚动方向: left --- 0, right --- 1
    private int mDirection;
    // 滚动位置
    private float mCurrentX = 0;
    // 是否重复进行滚动
    private boolean mIsRepeat;
    // 滚动是否正在运行
    private boolean mMarqueeRunning;
    // 滚动开始位置
    private int mStartPoint;
    // 是否自动开始
    private boolean mAutoStart;

    // 绘制的基准线
    private float mBaseLineY = 0;

    // 画笔
    private TextPaint mTextPaint;
    public Context mContext;

    /**
     * Told once each time a non-repeating scroll reaches its end; when null, the scroll just
     * stops.
     */
    OnMarqueeListener mOnMarqueeListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // 初始化控件
        init(attrs, defStyleAttr);
    }

    /**
     * Held in one field so that removeCallbacks matches the exact Runnable that was posted; a new
     * method reference made at each call would not be found.
     */
    private Runnable mMarqueeTask = this::onMarqueeProcess;

    private void init(AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MarqueeView, defStyleAttr, 0);

        mTextColor = typedArray.getColor(R.styleable.MarqueeView_mvTextColor, 0xFF333333);
        // The default is 14dp in pixels, rounded by dip2px; for example, density 3 gives 42.5,
        // which is cast to 42.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.MarqueeView_mvTextSize, (int) dip2px(getContext(), 14));
        mIsRepeat = typedArray.getBoolean(R.styleable.MarqueeView_mvIsRepeat, false);
        mStartPoint = typedArray.getInt(R.styleable.MarqueeView_mvStartPoint, START_POINT_START);
        mDirection = typedArray.getInt(R.styleable.MarqueeView_mvDirection, DIRECTION_LEFT);
        // Without the attribute the text is empty, not null, which Paint could not measure or draw.
        mMarqueeText = StringUtils.null2Length0(typedArray.getString(R.styleable.MarqueeView_mvText));
        mAutoStart = typedArray.getBoolean(R.styleable.MarqueeView_mvAutoRun, true);
        // Speed is the pixels moved per step; for example, on a 1440-wide screen the default 2
        // becomes about 2.67.
        float speed = typedArray.getFloat(R.styleable.MarqueeView_mvSpeed, 2f);
        typedArray.recycle();
        // 按屏幕宽度相对1080的比例换算滚动速度
        mSpeed = speed * getScreenWidth() / 1080;

        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setStrokeWidth(0.5f);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        // Text width is measured here and again in setText and setTextSize; measuring, the scroll
        // decision and the step bounds all read this cached value.
        mTextWidth = this.mTextPaint.measureText(mMarqueeText);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // FontMetrics.top is negative, so the baseline sits far enough down that the tallest glyph
        // starts at y 0; for example, top -40 and leading 0 give 40.
        mBaseLineY = fontMetrics.leading - fontMetrics.top;

        // Auto-start only sets the running flag; stepping begins when the posted update finds the
        // text wider than the content.
        if (mAutoStart) {
            mMarqueeRunning = true;
        }

        // Posted rather than called directly, so update reads the view width after construction,
        // when getWidth is still zero here.
        postToUpdate();
    }

    /**
     * Returns the full display width in pixels (from getRealSize on API 17 and later), or -1 when
     * no WindowManager is available.
     */
    int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    /**
     * 设置滚动文本
     */
    public void setText(String text) {
        // Setting the same text again does nothing. Null is kept as empty text, as in init.
        if (!TextUtils.equals(mMarqueeText, text)) {
            mMarqueeText = StringUtils.null2Length0(text);
            mTextWidth = this.mTextPaint.measureText(mMarqueeText);
            // Layout is requested because the width measured under wrap_content depends on the
            // text width.
            requestLayout();
            postToUpdate();
        }
    }

    /**
     * 设置滚动文本的颜色
     */
    public void setTextColor(int textColor) {
        if (mTextColor != textColor) {
            mTextColor = textColor;
            mTextPaint.setColor(mTextColor);
            postToUpdate();
        }
    }

    /**
     * 设置滚动文本的大小
     */
    public void setTextSize(float textSize) {
        if (mTextSize != textSize) {
            mTextSize = textSize;
            // The width and baseline follow the size, as in init.
            mTextPaint.setTextSize(mTextSize);
            mTextWidth = mTextPaint.measureText(mMarqueeText);
            mBaseLineY = mTextPaint.getFontMetrics().leading - mTextPaint.getFontMetrics().top;
            requestLayout();
            postToUpdate();
        }
    }

    /**
     * 设置是否重复运行滚动动画
     */
    public void setRepeat(boolean isRepeat) {
        if (mIsRepeat != isRepeat) {
            mIsRepeat = isRepeat;
            postToUpdate();
        }
    }

    /**
     * 设置滚动方向
     */
    public void setDirection(@Direction int direction) {
        if (mDirection != direction) {
            mDirection = direction;
            postToUpdate();
        }
    }

    /**
     * 设置动画的开始运行位置
     */
    public void setStartPoint(@StartPoint int startPoint) {
        if (mStartPoint != startPoint) {
            mStartPoint = startPoint;
            postToUpdate();
        }
    }

    /**
     * 设置滚动速度
     */
    public void setSpeed(float speed) {
        // Scaled the same way as in init before the comparison, so scaled values are compared.
        speed = speed * getScreenWidth() / 1080;
        if (mSpeed != speed) {
            mSpeed = speed;
            postToUpdate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desireWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desireHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Under AT_MOST, typically wrap_content, the width shrinks to the text width but never
        // exceeds the offered size; EXACTLY and UNSPECIFIED keep the spec size.
        if (mWidthMode == MeasureSpec.AT_MOST) {
            desireWidth = (int) Math.min(mTextWidth, desireWidth);
        }
        if (mHeightMode == MeasureSpec.AT_MOST) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            // Height under AT_MOST is the full font extent, bottom minus top, also capped by the
            // offered size.
            desireHeight = (int) Math.min((fontMetrics.bottom - fontMetrics.top), desireHeight);
        }

        setMeasuredDimension(desireWidth, desireHeight);
    }

    /**
     * 判断是否需要进行滚动
     */
    public boolean needMarquee() {
        // Before the first layout the content width is zero, so any text with positive width
        // counts as needing a marquee.
        return this.mTextWidth > getContentWidth();
    }

    /**
     * 获取内容实际的宽度
     */
    private float getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    protected void postToUpdate() {
        // Every setter goes through here, so each change resets the x offset to its start
        // position.
        post(this::update);
    }

    private void update() {
        float width = getContentWidth();
        // When the text fits, it is centred; for example, padding-left 10, content width 300 and
        // text width 200 give 10 + 150 - 100 = 60.
        boolean needMarquee = needMarquee();
        if (needMarquee) {
            // 在需要滚动的时候需要启动滚动器
            if (!mMarqueeRunning) {
                // When scrolling is needed but not running, the text is drawn from offset 0.
                mCurrentX = 0;
            } else {
                // Scrolling left from the start shows the text at 0, and from the end places it
                // just past the right edge. Scrolling right from the start aligns its right end
                // with the right edge, and from the end places it fully off the left edge.
                if (mDirection == DIRECTION_LEFT) {
                    mCurrentX = mStartPoint == START_POINT_START ? 0 : width;
                } else {
                    mCurrentX = mStartPoint == START_POINT_START ? width - mTextWidth : -mTextWidth;
                }
            }
        } else {
            // 不需要滚动的时候只需要绘制正常的位置
            mCurrentX = getPaddingLeft() + width / 2 - mTextWidth / 2;
        }

        // The step task is posted only when scrolling is both needed and running; otherwise the
        // single invalidate just redraws the fixed position. Any queued step is removed first, so
        // a single step chain runs whichever setter posted this update.
        removeCallbacks(mMarqueeTask);
        if (needMarquee && mMarqueeRunning) {
            post(mMarqueeTask);
        }
        // 调用invalidate进行重绘
        invalidate();
    }

    public void startScroll() {
        // Removing any queued step first keeps a single step chain alive, so a repeated call does
        // not double the speed.
        removeCallbacks(mMarqueeTask);
        mMarqueeRunning = true;
        postToUpdate();
    }

    public void stopScroll() {
        removeCallbacks(mMarqueeTask);
        // With the flag cleared, the posted update puts the offset back at 0 and posts no step.
        mMarqueeRunning = false;
        postToUpdate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(mMarqueeText, mCurrentX, mBaseLineY, this.mTextPaint);
    }

    /**
     * 滚动的执行进程
     */
    private void onMarqueeProcess() {
        float width = getContentWidth();
        if (mDirection == DIRECTION_LEFT) {
            // Scrolling left continues while repeating, or while the text's right end is still
            // right of the content's right edge; for example, width 300 and text 500 stop once the
            // offset reaches -200 or below.
            if (mIsRepeat || mCurrentX > -mTextWidth + width) {
                // With repeat on, once the text has fully left on the left side it wraps round to
                // enter again from the right edge.
                if (mCurrentX <= -mTextWidth) {
                    mCurrentX = width;
                } else {
                    mCurrentX = mCurrentX - mSpeed;
                }
            } else {
                // Ending clears the running flag and returns without reposting or redrawing, so
                // the last frame stays in place.
                mMarqueeRunning = false;
                if (mOnMarqueeListener != null) {
                    mOnMarqueeListener.onRollOver();
                }
                return;
            }
        } else {
            // Scrolling right continues until the text's left end reaches 0; with repeat on, once
            // the offset reaches the width it wraps to minus the text width and enters from the
            // left.
            if (mIsRepeat || mCurrentX < 0) {
                if (mCurrentX >= width) {
                    mCurrentX = -mTextWidth;
                } else {
                    mCurrentX = mCurrentX + mSpeed;
                }
            } else {
                mMarqueeRunning = false;
                if (mOnMarqueeListener != null) {
                    mOnMarqueeListener.onRollOver();
                }
                return;
            }
        }
        invalidate();
        // Reposting itself drives the animation: each queued run moves the text by one speed step.
        post(mMarqueeTask);
    }

    float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 so that a later int cast rounds to the nearest value instead of truncating.
        return dpValue * scale + 0.5f;
    }


    public void setOnMarqueeListener(OnMarqueeListener onMarqueeListener) {
        this.mOnMarqueeListener = onMarqueeListener;
    }

    public interface OnMarqueeListener{
        void onRollOver();
    }
}
