/*
 * Fills BindPhoneActivity1's three view fields from views found by id under a root view and sends
 * rebind button clicks to onBtnRebindClicked. On unbind it clears the fields and that listener.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;

public class BindPhoneActivity1_ViewBinding implements Unbinder {
  private BindPhoneActivity1 target;

  /**
   * Held so unbind can detach the listener.
   */
  private View btnRebindView;

  public BindPhoneActivity1_ViewBinding(BindPhoneActivity1 target) {
    // Searches the window's decor view, so setContentView has to come first.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity1_ViewBinding(BindPhoneActivity1 target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_rebind, "field 'btnRebind' and method 'onBtnRebindClicked'");
    target.btnRebind = Utils.castView(view, R.id.btn_rebind, "field 'btnRebind'", BLButton.class);
    btnRebindView = view;
    // Debounced, so repeated taps before the first is handled don't open BindPhoneActivity2 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRebindClicked();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity1 target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.btnRebind = null;
    target.tvPhone = null;

    btnRebindView.setOnClickListener(null);
    btnRebindView = null;
  }
}
