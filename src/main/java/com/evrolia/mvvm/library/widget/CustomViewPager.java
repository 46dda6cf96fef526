package com.evrolia.mvvm.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrolia.mvvm.library.base.adapter.BasePagerAdapter;

/**
 * Recreation-design of ViewPager <br>
 * This ViewPager support the pager to loop play and auto wrap you content height or width automatically
 *
 */
public class CustomViewPager extends ViewPager {

    private boolean mPagerScrollable = true;
    private boolean mWrapWidth;
    private boolean mWrapHeight;
    private LoopTask mLoopTask = new LoopTask();
    private boolean mIsPlaying;
    private long mPlayDuration;
    private boolean mPlaySmoothScroll;
    private boolean mStopPlayOnTouch = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set whether the ViewPager can be scrolled
     */
    public void setPagerScrollable(boolean scrollable) {
        mPagerScrollable = scrollable;
    }

    /**
     * Return whether the ViewPager can be scrolled
     */
    public boolean isPagerScrollable() {
        return mPagerScrollable;
    }

    /**
     * Set whether the ViewPager should be wrap height
     */
    public void setWrapHeight(boolean wrapHeight) {
        mWrapHeight = wrapHeight;
        requestLayout();
    }

    /**
     * Return whether the ViewPager should be wrap height
     */
    public boolean isWrapHeight() {
        return mWrapHeight;
    }

    /**
     * Set whether the ViewPager should be wrap width
     */
    public void setWrapWidth(boolean wrapWidth) {
        mWrapWidth = wrapWidth;
        requestLayout();
    }

    /**
     * Return whether the ViewPager should be wrap width
     */
    public boolean isWrapWidth() {
        return mWrapWidth;
    }

    /**
     * Auto play pager
     *
     * @param duration     play interval time
     * @param smoothScroll animation the play
     */
    public void startPlay(long duration, boolean smoothScroll) {
        // Interval and scroll mode are stored so that a touch release can restart play with the
        // same settings.
        mPlayDuration = duration;
        mPlaySmoothScroll = smoothScroll;
        // Clears any pending task first so that repeated calls never queue two loops.
        stopPlay();
        postDelayed(mLoopTask, mPlayDuration);
        mIsPlaying = true;
    }

    /**
     * Stop auto play pager
     */
    public void stopPlay() {
        removeCallbacks(mLoopTask);
        mIsPlaying = false;
    }

    @Override
    public int getCurrentItem() {
        PagerAdapter adapter = getAdapter();
        // With a BasePagerAdapter the inner index is mapped to a real page, so callers always see
        // real positions.
        if (adapter instanceof BasePagerAdapter)
            return ((BasePagerAdapter) adapter).getRealPosition(super.getCurrentItem());
        return super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int position) {
        super.setCurrentItem(getRealCurrentPosition(position));
    }

    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        super.setCurrentItem(getRealCurrentPosition(position), smoothScroll);
    }

    /**
     * Converts a real position into an inner index near the current one. Example: if the inner
     * item is 7 and maps to real 2, requesting real 0 yields 7 + (0 - 2) = 5.
     */
    private int getRealCurrentPosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof BasePagerAdapter) {
            int currentItem = super.getCurrentItem();
            int realPosition = ((BasePagerAdapter) adapter).getRealPosition(currentItem);
            position += currentItem - realPosition;
        }
        return position;
    }

    public void setStopLoopOnTouch(boolean stop) {
        mStopPlayOnTouch = stop;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending loop task so that it never runs against a detached view.
        stopPlay();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (mIsPlaying && mStopPlayOnTouch) {
            // On ACTION_DOWN the callback is only removed and mIsPlaying stays true, so that
            // ACTION_UP or ACTION_CANCEL restarts it.
            if (action == MotionEvent.ACTION_DOWN) {
                // pause only, so that playing resumes on release
                removeCallbacks(mLoopTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The full interval restarts after release, or after a parent takes the gesture.
                startPlay(mPlayDuration, mPlaySmoothScroll);
            }
        }
        // The play-pause handling above runs even when scrolling is disabled.
        return mPagerScrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mPagerScrollable && super.onInterceptTouchEvent(ev);
    }

    /**
     * Advances one page per interval and wraps from the last page to 0. It keeps rescheduling
     * itself, even when there is no page to move to, until stopPlay removes it.
     */
    private class LoopTask implements Runnable {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter the loop ends and is not rescheduled.
            if (adapter == null) return;
            // The count here is the adapter's raw count, while getCurrentItem returns a real
            // position.
            int count = adapter.getCount();

            if (count > 1) {
                int currentItem = getCurrentItem();
                if (currentItem == count - 1) {
                    currentItem = 0;
                } else {
                    currentItem++;
                }
                setCurrentItem(currentItem, mPlaySmoothScroll);
            }

            postDelayed(this, mPlayDuration);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWrapHeight || mWrapWidth) {
            int maxWidth = 0;
            int maxHeight = 0;
            for (int i = 0, size = getChildCount(); i < size; i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each child report its natural size on the wrapped axis.
                child.measure(mWrapWidth ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : widthMeasureSpec,
                        mWrapHeight ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightMeasureSpec);
                if (mWrapHeight) {
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                }
                if (mWrapWidth) {
                    maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                }
            }
            if (mWrapWidth) {
                // The pager is forced to the size of its largest child. This only covers children
                // that are currently attached.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            }
            if (mWrapHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
