/*
 * Binds the container field of ChapterDetailFragment by id and sets it to null in unbind. A layout
 * without fragment_container fails when the binding is built, and a second unbind call throws.
 */
package com.garriren.hplx.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garriren.hplx.R;

public class ChapterDetailFragment_ViewBinding implements Unbinder {
  private ChapterDetailFragment target;

  public ChapterDetailFragment_ViewBinding(ChapterDetailFragment target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChapterDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
