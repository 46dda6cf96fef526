/*
 * Fills RankActivity's four view fields by id from a root view, which defaults to the window's
 * decor view, and clears them again in unbind. A missing id or a wrong view type makes the
 * constructor throw. No click listeners are set, so unbind only nulls fields, and a second unbind
 * throws IllegalStateException.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;

public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    /**
     * Searches the whole window by using the decor view as the root.
     */
    public RankActivity_ViewBinding(RankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RankActivity_ViewBinding(RankActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.contentLayout = null;
    }
}
