/*
 * Finds TrainVideoFragment's top bar and fragment container in the inflated view, checks each
 * against its declared type, and assigns it to the fragment's field. unbind nulls both fields.
 */
package com.garriren.hplx.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class TrainVideoFragment_ViewBinding implements Unbinder {
  private TrainVideoFragment target;

  @UiThread
  public TrainVideoFragment_ViewBinding(TrainVideoFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TrainVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the null check above.
    this.target = null;

    target.topbar = null;
    target.fragmentContainer = null;
  }
}
