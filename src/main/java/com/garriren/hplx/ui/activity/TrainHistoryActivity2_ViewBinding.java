/*
 * Looks up the topbar, view pager, tab layout and content layout of TrainHistoryActivity2 under a
 * root view and stores them in the activity's fields, then nulls those fields on unbind. Each
 * lookup throws if its id is absent or the view has a different type. The short constructor uses
 * the window's decor view as the root.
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

public class TrainHistoryActivity2_ViewBinding implements Unbinder {
  private TrainHistoryActivity2 target;

  public TrainHistoryActivity2_ViewBinding(TrainHistoryActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainHistoryActivity2_ViewBinding(TrainHistoryActivity2 target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainHistoryActivity2 target = this.target;
    // The target is cleared before the fields are, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.contentLayout = null;
  }
}
