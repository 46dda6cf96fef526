package com.evrolia.mvvm.library.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：这个类是是一个 ViewPager 的适配器 Fragment 类型</p>
 */

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    protected String TAG = getClass().getSimpleName();
    private List<Fragment> mFragments;
    private List<CharSequence> mTitles;
    // Each fragment's page id, given in list order the first time it is seen (see getItemId).
    private final Map<Fragment, Long> mItemIds = new HashMap<>();


    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        this(fm, null, null);

    }

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);

    }

    /**
     * Only the current page is resumed; the other pages stop at STARTED.
     */
    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Collection<? extends CharSequence> titles) {
        //BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT 当前 Fragment 是 resume 状态, 其他的是 STARTED 状态
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A non-null fragment list is kept by reference, so add and remove calls change the
        // caller's list.
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        // Titles are always copied, so later changes to the caller's collection do not reach the
        // adapter.
        mTitles = titles == null ? new ArrayList<>() : new ArrayList<>(titles);
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments, Collection<? extends CharSequence> titles) {
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        mTitles = (titles == null || titles.size() == 0) ? new ArrayList<>() : new ArrayList<>(titles);
        notifyDataSetChanged();
    }

    public void addFragments(Collection<Fragment> fragments) {
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public void addFragments(Collection<Fragment> fragments, Collection<? extends CharSequence> titles) {
        mFragments.addAll(fragments);
        mTitles.addAll(titles);
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment, CharSequence title) {
        mFragments.add(fragment);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    /**
     * Titles are matched to fragments by index; a title is removed only when one exists at the
     * same index.
     */
    public void removeFragment(Fragment fragment) {
        int index = mFragments.indexOf(fragment);
        if (index != -1) {
            mFragments.remove(index);
            if (index < mTitles.size()){
                mTitles.remove(index);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A negative index is not checked and will throw. Listeners are notified only if something was
     * actually removed.
     */
    public void removeAt(int index) {
        boolean hasChanged = false;
        if (index < mFragments.size()) {
            mFragments.remove(index);
            hasChanged = true;
        }
        if (index < mTitles.size()) {
            mTitles.remove(index);
        } else if (!hasChanged) {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * A fragment keeps its id when pages are removed or the list is replaced, so a page is never
     * shown by the fragment cached under its old position. The first list gets 0, 1, 2..., the
     * ids that pages restored after a recreation were saved under.
     */
    @Override
    public long getItemId(int position) {
        for (Fragment fragment : mFragments) {
            if (!mItemIds.containsKey(fragment)) mItemIds.put(fragment, (long) mItemIds.size());
        }
        return mItemIds.get(mFragments.get(position));
    }

    /**
     * A fragment no longer in the list is dropped; the others move to their new index.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        return index == -1 ? POSITION_NONE : index;
    }

    /**
     * A missing title for a position yields null rather than an exception.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return (mTitles == null || position >= mTitles.size()) ? null : mTitles.get(position);
    }


}
