/*
 * ButterKnife binding that fills the view fields of SettingImageActivity from its layout and
 * clears them again on unbind.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.garriren.hplx.widget.UserImageLayout;

public class SettingImageActivity_ViewBinding implements Unbinder {
  private SettingImageActivity target;

  @UiThread
  public SettingImageActivity_ViewBinding(SettingImageActivity target) {
    // When no root view is given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingImageActivity_ViewBinding(SettingImageActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at once, naming the
    // field in the message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", UserImageLayout.class);
    target.tvSwapImage = Utils.findRequiredViewAsType(source, R.id.tv_swap_image, "field 'tvSwapImage'", ShapeTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingImageActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.imageLayout = null;
    target.tvSwapImage = null;
    target.viewPager = null;
    target.line = null;
    target.tabLayout = null;
    target.contentLayout = null;
  }
}
