/*
 * Shows three fragments in a ViewPager with each adapter, removes the first and then swaps the
 * whole list. Each step is checked by which fragments are resumed after the main looper runs the
 * pending fragment work.
 */
package com.evrolia.mvvm.library.base.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Both fragment pager adapters show the list as it is after a page is removed or the list replaced. */
@RunWith(RobolectricTestRunner.class)
public class SimpleFragmentPagerAdaptersTest {

    /**
     * setup() takes the activity through create, start and resume, so fragments added later can
     * reach the resumed state.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * A changeable ArrayList, not the fixed-size view Arrays.asList returns, so removing a page
     * can change it.
     */
    private final List<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment(), new Fragment()));

    /** Shows the adapter's pages in a pager of the activity. */
    private void show(PagerAdapter adapter) {
        ViewPager pager = new ViewPager(activity);
        // A fragment container needs an id, so the pager gets a fresh one before fragments are
        // added to it.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        // Runs the pending fragment transactions, so the first page is resumed before the test
        // acts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first page is removed, then the list replaced by one starting with replacement. */
    private void assertShownAfter(Runnable removeFirst, Runnable replace, Fragment replacement) {
        // Both are captured before the list changes, since the first is removed from it.
        Fragment first = pages.get(0);
        Fragment second = pages.get(1);
        removeFirst.run();
        shadowOf(Looper.getMainLooper()).idle();
        // After the removal, the former second page is the current one and the removed page is no
        // longer resumed.
        assertTrue(second.isResumed());
        assertFalse(first.isResumed());

        replace.run();
        shadowOf(Looper.getMainLooper()).idle();
        // The new list's first fragment takes over and the old current page stops.
        assertTrue(replacement.isResumed());
        assertFalse(second.isResumed());
    }

    @Test
    public void aRemovedPageOrAReplacedListIsShown() {
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(activity.getSupportFragmentManager(), pages);
        show(adapter);
        Fragment replacement = new Fragment();
        assertShownAfter(() -> adapter.removeFragment(pages.get(0)),
                () -> adapter.setFragments(new ArrayList<>(Arrays.asList(replacement, new Fragment()))), replacement);
    }

    @Test
    public void theStateAdapterShowsARemovedPageOrAReplacedList() {
        SimpleFragmentStatePagerAdapter adapter = new SimpleFragmentStatePagerAdapter(activity.getSupportFragmentManager(), pages);
        show(adapter);
        Fragment replacement = new Fragment();
        assertShownAfter(() -> adapter.removeFragment(pages.get(0)),
                () -> adapter.setFragment(new ArrayList<>(Arrays.asList(replacement, new Fragment()))), replacement);
    }
}
