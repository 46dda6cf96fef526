/*
 * Looks up recycler_view in the given root view, or the activity's decor view by default, and
 * stores it in the activity's recyclerView field; unbind clears that field and throws if it is
 * called a second time.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garriren.hplx.R;

public class ChapterLevelActivity_ViewBinding implements Unbinder {
  private ChapterLevelActivity target;

  @UiThread
  public ChapterLevelActivity_ViewBinding(ChapterLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterLevelActivity_ViewBinding(ChapterLevelActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterLevelActivity target = this.target;
    // A second call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
