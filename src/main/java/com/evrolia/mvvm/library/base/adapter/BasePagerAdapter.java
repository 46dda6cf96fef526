/*
 * Backs a ViewPager with a list of items and a list of titles matched by index, with each page's
 * view built by bindItemView. Pages taken down in destroyItem go to the recycle bin under their
 * position and type, and instantiateItem offers such a view back to bindItemView. With looping on
 * and more than one item, the pager sees Integer.MAX_VALUE pages, and each position is folded onto
 * an item by getRealPosition.
 */
package com.evrolia.mvvm.library.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>描述：这个类是是一个基本 {@link androidx.viewpager.widget.ViewPager}的适配器</p>
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected String TAG = getClass().getSimpleName();
    /**
     * Returned by getItemViewType to keep a page out of the recycle bin: such a page gets a null
     * view to bind and is not stored when destroyed.
     */
    public static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;
    private List<T> mData;
    private List<CharSequence> mTitles;
    private final RecycleBin recycleBin = new RecycleBin();
    private boolean mEnableLoop;

    public BasePagerAdapter(List<T> data) {
        this(data,null);
    }

    public BasePagerAdapter() {
        this((List<T>) null);
    }

    /**
     * Keeps data as given, so later adds and removes change the caller's list; titles are copied,
     * and null or empty titles become a new empty list.
     */
    public BasePagerAdapter(List<T> data, Collection<? extends CharSequence> titles) {
        this.mData = data == null ? new ArrayList<>() : data;
        this.mTitles = (titles == null || titles.size() == 0) ? new ArrayList<>() : new ArrayList<CharSequence>(titles);
        // Runs during construction, so an override of getViewTypeCount must not read a subclass's
        // fields, which are not yet set.
        this.recycleBin.setViewTypeCount(getViewTypeCount());
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setData(List<T> data, Collection<? extends CharSequence> titles) {
        mData = data == null ? new ArrayList<>() : data;
        mTitles = (titles == null || titles.size() == 0) ? new ArrayList<>() : new ArrayList<CharSequence>(titles);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items, Collection<? extends CharSequence> titles) {
        mData.addAll(items);
        mTitles.addAll(titles);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addData(T item, CharSequence title) {
        mData.add(item);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal item and the title at the same index if there is one; an item not in
     * the list changes nothing and sends no notification.
     */
    public void removeData(T data) {
        int index = mData.indexOf(data);
        if (index != -1) {
            mData.remove(index);
            if (index < mTitles.size()) {
                mTitles.remove(index);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies if either list had that index: with 3 items and 1 title, removeAt(2) drops only the
     * item, and removeAt(5) returns without notifying.
     */
    public void removeAt(int index) {
        boolean hasChanged = false;
        if (index < mData.size()) {
            mData.remove(index);
            hasChanged = true;
        }
        if (index < mTitles.size()) {
            mTitles.remove(index);
        } else if (!hasChanged) {
            return;
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public List<CharSequence> getTitles() {
        return mTitles;
    }

    public void setEnableLoop(boolean enableLoop) {
        mEnableLoop = enableLoop;
    }

    public boolean isEnableLoop() {
        return mEnableLoop;
    }


    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * With looping on, wraps a pager position onto an item index: 3 items and position 7 give 7 %
     * 3 = 1. With looping off or no items, the position passes through.
     */
    public int getRealPosition(int position) {
        int realPosition = position;
        int realCount = getRealCount();
        if (isEnableLoop() && (realCount != 0)) {
            realPosition = position % realCount;
        }
        return realPosition;
    }

    public int getRealCount() {
        return mData.size();
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        if (isEnableLoop() && realCount > 1) {
            return Integer.MAX_VALUE;
        }
        return realCount;
    }

    @Override
    public void notifyDataSetChanged() {
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence result = null;
        if (mTitles != null && mTitles.size() != 0) {
            if (isEnableLoop()) {
                position = getRealPosition(position);
            }
            if (position < mTitles.size()) {
                result = mTitles.get(position);
            }
        }
        return result;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (isEnableLoop()) {
            position = getRealPosition(position);
        }
        View view = null;
        T item = mData.get(position);
        int type = getItemViewType(position);
        if (type != IGNORE_ITEM_VIEW_TYPE) {
            view = recycleBin.getScrapView(position, type);
        }
        view = bindItemView(view, container, position, item);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (isEnableLoop()) {
            position = getRealPosition(position);
        }
        View view = (View) object;
        container.removeView(view);
        int type = getItemViewType(position);
        if (type != IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, type);
        }
    }

    /**
     * view is null when nothing was reused, otherwise a recycled view of the same type to rebind;
     * the result is added to parent, so it must not already have a parent.
     */
    public abstract View bindItemView(@Nullable View view, ViewGroup parent, int position, T item);

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }
}
