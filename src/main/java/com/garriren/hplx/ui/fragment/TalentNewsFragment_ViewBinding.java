/*
 * Finds TalentNewsFragment's tab layout and view pager in the inflated view, checks each against
 * its declared type, and assigns it to the fragment's field. unbind nulls both fields.
 */
package com.garriren.hplx.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.CustomTabLayout;

public class TalentNewsFragment_ViewBinding implements Unbinder {
  private TalentNewsFragment target;

  @UiThread
  public TalentNewsFragment_ViewBinding(TalentNewsFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TalentNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the null check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
