/*
 * Binds TrainHistoryActivity's topbar and fragment container from a root view, which defaults to
 * the window's decor view, and nulls both on unbind.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class TrainHistoryActivity_ViewBinding implements Unbinder {
  private TrainHistoryActivity target;

  public TrainHistoryActivity_ViewBinding(TrainHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainHistoryActivity_ViewBinding(TrainHistoryActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // Throws if fragment_container is missing or is not a FrameLayout, so the layout must provide
    // one.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TrainHistoryActivity target = this.target;
    // Only one unbind is allowed per binding; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.fragmentContainer = null;
  }
}
