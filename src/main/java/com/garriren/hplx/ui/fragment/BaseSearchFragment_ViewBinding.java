/*
 * Binds the four search-bar views of BaseSearchFragment by id on top of the base list bindings,
 * and clears them again in unbind. Each lookup is required, so a layout missing any of these ids
 * fails when the binding is built.
 */
package com.garriren.hplx.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment_ViewBinding;

public class BaseSearchFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private BaseSearchFragment target;

  public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.searchDivider = Utils.findRequiredView(source, R.id.search_divider, "field 'searchDivider'");
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseSearchFragment target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etSearch = null;
    target.searchDivider = null;
    target.searchLayout = null;

    // The parent's unbind runs last, after this class has released its own four views.
    super.unbind();
  }
}
