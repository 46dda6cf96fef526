/*
 * A TabLayout whose tabs are drawn by a TabAdapter: the adapter makes each tab's custom view,
 * fills it from the tab, and hears when the tab's selection changes. The adapter applies to every
 * tab added after it is set (e.g. by setupWithViewPager or a new pager adapter).
 */
package com.garriren.hplx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {
    private TabAdapter tabAdapter;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                notifySelectChanged(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                notifySelectChanged(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * The adapter for the tabs added from now on (each gets its custom view when it is added):
     * callers set it before setupWithViewPager or before a new pager adapter rebuilds the tabs,
     * whose old tabs may not match the new adapter's data.
     */
    public void setTabAdapter(TabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }

    /**
     * Every addTab overload ends here.
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyAdapter(tab);
    }

    private void applyAdapter(Tab tab) {
        if (tabAdapter == null) {
            return;
        }
        if (tab.getCustomView() != null) {
            // The tab's view drops an old custom view only when it is cleared, not when replaced.
            tab.setCustomView(null);
        }
        View customView = tabAdapter.onCreateCustomView(tab.view);
        tab.setCustomView(customView);
        tabAdapter.convert(tab, customView);
        tabAdapter.onSelectChanged(tab, customView, tab.isSelected());
    }

    private void notifySelectChanged(Tab tab, boolean selected) {
        // A tab without a custom view was selected before the adapter reached it; applyAdapter
        // reports its state then.
        if (tabAdapter != null && tab.getCustomView() != null) {
            tabAdapter.onSelectChanged(tab, tab.getCustomView(), selected);
        }
    }

    public static abstract class TabAdapter {
        /**
         * A new view for one tab; tabView is the tab's own view (for its context).
         */
        public abstract View onCreateCustomView(TabLayout.TabView tabView);

        /**
         * Fills the custom view from the tab (its text, position...).
         */
        public abstract void convert(TabLayout.Tab tab, View customView);

        /**
         * Called when the tab's selection changes, and once when its custom view is set. The tab's
         * view already passes the selected state on to the custom view.
         */
        public void onSelectChanged(TabLayout.Tab tab, View customView, boolean selected) {
        }
    }
}
