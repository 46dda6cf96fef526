/*
 * Binds the view fields of PartyMemberAuthActivity to its layout. Taps on the join-date text and
 * on the confirm button go through debounced listeners to onTvJoinDateClicked and
 * onBtnConfirmClicked. Those two views are remembered so that unbind can detach their listeners.
 * unbind nulls the activity's fields and may run only once.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;

public class PartyMemberAuthActivity_ViewBinding implements Unbinder {
  private PartyMemberAuthActivity target;

  private View tvJoinDateView;

  private View btnConfirmView;

  public PartyMemberAuthActivity_ViewBinding(PartyMemberAuthActivity target) {
    // The decor view is the search root, so ids from anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PartyMemberAuthActivity_ViewBinding(final PartyMemberAuthActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.tvSupplementaryInfoTips = Utils.findRequiredViewAsType(source, R.id.tv_supplementary_info_tips, "field 'tvSupplementaryInfoTips'", TextView.class);
    target.etPartyName = Utils.findRequiredViewAsType(source, R.id.et_party_name, "field 'etPartyName'", ClearEditText.class);
    // A missing id fails here with this description, so a renamed layout id breaks at bind time
    // rather than as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.tv_join_date, "field 'tvJoinDate' and method 'onTvJoinDateClicked'");
    target.tvJoinDate = Utils.castView(view, R.id.tv_join_date, "field 'tvJoinDate'", TextView.class);
    tvJoinDateView = view;
    // A second tap that arrives before the first has been posted back is ignored, which keeps one
    // tap from opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvJoinDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", BLButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PartyMemberAuthActivity target = this.target;
    // Calling unbind again throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvSupplementaryInfoTips = null;
    target.etPartyName = null;
    target.tvJoinDate = null;
    target.btnConfirm = null;

    // Detaching the listeners stops these views from keeping the activity reachable after unbind.
    tvJoinDateView.setOnClickListener(null);
    tvJoinDateView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
