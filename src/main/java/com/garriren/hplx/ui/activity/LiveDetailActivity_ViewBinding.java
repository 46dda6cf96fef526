/*
 * Binds LiveDetailActivity's views. The constructor looks up each required view in source, stores
 * it in the target's fields and wires debounced click listeners for the fullscreen button and the
 * share layout. unbind reverses this, clearing the fields and detaching both listeners. It may run
 * only once, since it clears target and a second call throws.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  private LiveDetailActivity target;

  private View ivFullscreenView;
  private View shareLayoutView;

  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    // Uses the window's decor view as source, so the ids are searched across the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when an id is absent or has another
    // view type, so a layout mismatch shows up at bind time.
    target.ivThump = Utils.findRequiredViewAsType(source, R.id.iv_thump, "field 'ivThump'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The fullscreen view is fetched once for both the field and the click handler, and is kept in
    // ivFullscreenView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onIvFullscreenClicked'");
    target.ivFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    ivFullscreenView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it accepted, so a
    // double tap opens fullscreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvFullscreenClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", FrameLayout.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // share_layout has no field, only a click handler, so only the view reference for the listener
    // is kept.
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onShareLayoutClicked'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a repeated unbind fails at once instead of clearing fields
    // twice.
    LiveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThump = null;
    target.tvContent = null;
    target.tvTime = null;
    target.ivFullscreen = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.playerContainer = null;
    target.controlLayout = null;
    target.tvDescription = null;

    ivFullscreenView.setOnClickListener(null);
    ivFullscreenView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
