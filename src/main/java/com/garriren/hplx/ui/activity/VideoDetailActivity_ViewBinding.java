/*
 * Looks up the video detail screen's views by id under a root view, stores them in the activity's
 * package-visible fields, and routes clicks on the share layout to the activity's
 * onShareLayoutClick. unbind() undoes this by dropping the target reference first, then nulling
 * every field and detaching the share click listener. Because the target is cleared first, a
 * second unbind throws instead of running again. The one-argument constructor searches the
 * window's decor view, so the activity's content view must already be set, or the required lookups
 * fail.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.garriren.hplx.widget.VideoPlayer;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Holds the share view itself so that unbind can remove its click listener after the activity's
   * own field has been nulled.
   */
  private View shareLayoutView;

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.moreInfoLayout = Utils.findRequiredViewAsType(source, R.id.more_info_layout, "field 'moreInfoLayout'", LinearLayout.class);
    View view;
    // The share view is found once as a plain View and then cast. The same instance backs both the
    // typed field and the click listener, so the lookup message names both uses.
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onShareLayoutClick'");
    target.shareLayout = Utils.castView(view, R.id.share_layout, "field 'shareLayout'", FrameLayout.class);
    shareLayoutView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap starts one share
    // action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // The target is read into a local and the field is nulled before the views are released, so
    // only the first call does the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.videoPlayer = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.contentLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.moreInfoLayout = null;
    target.shareLayout = null;

    // The listener is detached from the stored view, because the activity's shareLayout field is
    // already null at this point.
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
