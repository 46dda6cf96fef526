/*
 * Shows one ImageView dot per page of a linked ViewPager, marks the current page's dot as
 * selected, and turns a dot click into a page change. setupWithViewPager moves the listener
 * registration from the old pager to the new one and rebuilds the dots through update(). An
 * adapter change also rebuilds the dots, while a page selection only toggles their selected state.
 * For a BasePagerAdapter, the count and positions go through getRealCount and getRealPosition. The
 * size, padding and drawable setters only affect dots created later, so they must run before
 * setupWithViewPager or an adapter change.
 */
package com.evrolia.mvvm.library.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrolia.mvvm.library.base.adapter.BasePagerAdapter;

/**
 * The pager indicator view, it can show the pager number.
 * <br/><br/>
 * It is automatically associated with ViewPager. It supports custom padding, size and style
 *
 */
public class PagerIndicatorView extends LinearLayout implements ViewPager.OnAdapterChangeListener,
        ViewPager.OnPageChangeListener {
    /**
     * The pager whose adapter and page events drive the dots; null when no pager is linked.
     */
    private ViewPager mViewPager;
    /**
     * Layout size of each dot, WRAP_CONTENT by default until a size setter changes it.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mIndicatorPaddingLeft;
    private int mIndicatorPaddingTop;
    private int mIndicatorPaddingRight;
    private int mIndicatorPaddingBottom;
    private int selectedDrawableResId;
    private int unselectedDrawableResId;

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default padding of 3dp on every side of each dot.
        setIndicatorPadding(dp2px(3));
    }

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int dp2px(float val){
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.75 gives 8.25
        // + 0.5 = 8.75, so 8px.
        return (int) (val * scale + 0.5f);
    }

    public void setIndicatorPadding(int indicatorPaddingLeft, int indicatorPaddingTop, int indicatorPaddingRight, int indicatorPaddingBottom) {
        mIndicatorPaddingLeft = indicatorPaddingLeft;
        mIndicatorPaddingTop = indicatorPaddingTop;
        mIndicatorPaddingRight = indicatorPaddingRight;
        mIndicatorPaddingBottom = indicatorPaddingBottom;
    }

    public void setIndicatorPadding(int indicatorPadding) {
        setIndicatorPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
    }

    public void setIndicatorSize(int size) {
        mWidth = mHeight = size;
    }

    public void setIndicatorHeight(int height) {
        mHeight = height;
    }

    public void setIndicatorWidth(int width) {
        mWidth = width;
    }

    public void setIndicatorSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setDrawable(int selectedDrawableResId, int unselectedDrawableResId) {
        this.selectedDrawableResId = selectedDrawableResId;
        this.unselectedDrawableResId = unselectedDrawableResId;
    }

    public void setupWithViewPager(ViewPager pager) {
        // Linking the same pager again does nothing, which avoids registering the listeners twice.
        if (mViewPager == pager) {
            return;
        }
        // Unregistering from the previous pager stops its events from rebuilding or reselecting
        // these dots.
        if (mViewPager != null) {
            mViewPager.removeOnAdapterChangeListener(this);
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = pager;
        if (pager != null) {
            pager.addOnAdapterChangeListener(this);
            pager.addOnPageChangeListener(this);
        }
        // Also runs for a null pager, which just clears the dots.
        update();
    }

    private void update() {
        // The dots are always cleared first, so a missing pager or adapter leaves none.
        removeAllViews();
        if (mViewPager == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count;
        // For a BasePagerAdapter, the number of dots comes from getRealCount rather than getCount.
        if (adapter instanceof BasePagerAdapter) {
            count = ((BasePagerAdapter) adapter).getRealCount();
        } else {
            count = adapter.getCount();
        }
        // A single page or an empty adapter gets no dots at all.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView imageView = createImageView();
                addView(imageView);
                // Compared with mViewPager.getCurrentItem(), which CustomViewPager already maps
                // through getRealPosition.
                imageView.setSelected(i == mViewPager.getCurrentItem());
                // Copy of i for the lambda; mViewPager is read at click time, so a click after
                // unlinking does nothing.
                int index = i;
                imageView.setOnClickListener(v -> {
                    ViewPager viewPager = mViewPager;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                });
            }
        }
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        update();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // The pager calls this on selection; for a BasePagerAdapter the position is mapped through
        // getRealPosition, and only the dot whose index matches is selected.
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (adapter instanceof BasePagerAdapter) {
                pos = ((BasePagerAdapter) adapter).getRealPosition(pos);
            }
            getChildAt(i).setSelected(i == pos);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each dot gets its own StateListDrawable, with the unselected state (negated attribute) first
     * and the selected state second, so setSelected switches the image; padding and size are read
     * when the dot is created.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(), unselectedDrawableResId));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(), selectedDrawableResId));
        imageView.setImageDrawable(stateListDrawable);
        imageView.setPadding(mIndicatorPaddingLeft, mIndicatorPaddingTop, mIndicatorPaddingRight, mIndicatorPaddingBottom);
        imageView.setLayoutParams(new LayoutParams(mWidth, mHeight));
        return imageView;
    }
}
