/*
 * Backs a ViewPager with a list of fragments and a list of titles matched by index, through
 * FragmentStatePagerAdapter. Each mutator changes the lists and then calls notifyDataSetChanged.
 * Because getItemPosition always answers POSITION_NONE, each such call makes the pager drop its
 * pages and ask getItem again for every position.
 */
package com.evrolia.mvvm.library.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>描述：这个类是是一个 ViewPager 的适配器 Fragment 类型</p>
 */
public class SimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    protected String TAG = getClass().getSimpleName();
    private List<Fragment> mFragments;
    private List<CharSequence> mTitles;

    public SimpleFragmentStatePagerAdapter(FragmentManager fm) {
        this(fm, null, null);

    }

    public SimpleFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);

    }

    public SimpleFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, Collection<? extends CharSequence> titles) {
        // Only the current fragment is resumed; the fragment list is kept by reference and the
        // titles are copied.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        mTitles = titles == null ? new ArrayList<>() : new ArrayList<>(titles);
    }

    /**
     * Leaves the titles as they were, so the old titles stay attached by index to the new
     * fragments.
     */
    public void setFragment(List<Fragment> fragments) {
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        notifyDataSetChanged();
    }

    public void setFragment(List<Fragment> fragments, Collection<? extends CharSequence> titles) {
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        mTitles = (titles == null || titles.size() == 0) ? new ArrayList<>() : new ArrayList<>(titles);
        notifyDataSetChanged();
    }

    public void addFragment(Collection<Fragment> fragments) {
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    /**
     * New titles line up with the new fragments only when both lists had the same length before
     * the call.
     */
    public void addFragment(Collection<Fragment> fragments, Collection<? extends CharSequence> titles) {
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
     * Removes the first match and the title at its index if one exists; an absent fragment sends
     * no notification.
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
     * Returns without notifying only when the index is beyond both lists.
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
     * Pages are kept by position, so every page is built again from the list after a change.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null for positions past the end of the title list.
        return (mTitles == null || position >= mTitles.size()) ? null : mTitles.get(position);
    }


}
