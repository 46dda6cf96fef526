/*
 * Fills the notification screen's two view fields from a root view; there are no click bindings,
 * so unbind only clears the fields.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class TalentNotificationActivity_ViewBinding implements Unbinder {
  private TalentNotificationActivity target;

  public TalentNotificationActivity_ViewBinding(TalentNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups are required, so a layout without either id fails at bind time instead of later.
   */
  public TalentNotificationActivity_ViewBinding(TalentNotificationActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TalentNotificationActivity target = this.target;
    // A repeated unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.fragmentContainer = null;
  }
}
