/*
 * Shows views that are already built: each item is its own page and is returned unchanged by
 * bindItemView.
 */
package com.evrolia.mvvm.library.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>描述：这个类是是一个简单的 {@link androidx.viewpager.widget.ViewPager} View类型的适配器</p>
 */
public class SimplePagerAdapter<T extends View> extends BasePagerAdapter<T> {

    public SimplePagerAdapter() {
        super();
    }

    public SimplePagerAdapter(List<T> data) {
        super(data);
    }

    public SimplePagerAdapter(List<T> data, List<? extends CharSequence> titles) {
        super(data, titles);
    }

    @Override
    public View bindItemView(View view, ViewGroup parent, int position, T item) {
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps every page out of the recycle bin, since the views themselves are the data.
        return IGNORE_ITEM_VIEW_TYPE;
    }
}
