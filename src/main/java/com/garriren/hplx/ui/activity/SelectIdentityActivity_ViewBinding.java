/*
 * Connects the identity screen's title bar, tip text and four choice rows to the activity's
 * fields, and wires each row's click to its matching handler. Each clickable row is also kept in a
 * private field so unbind can later remove its listener. unbind nulls the activity's six view
 * fields, detaches the four listeners, and throws if the bindings were already cleared.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class SelectIdentityActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  private SelectIdentityActivity target;

  private View partyMemberLayoutView;

  private View notPartyMemberLayoutView;

  private View talentLayoutView;

  private View partyTalentLayoutView;

  public SelectIdentityActivity_ViewBinding(SelectIdentityActivity target) {
    // Searches the whole window, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public SelectIdentityActivity_ViewBinding(final SelectIdentityActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.tvPartyAuthTips = Utils.findRequiredViewAsType(source, R.id.tv_party_auth_tips, "field 'tvPartyAuthTips'", TextView.class);
    // findRequiredView fails with an error naming this field and method when the id is absent, so
    // a layout change that drops a row breaks binding at once rather than later at click time.
    view = Utils.findRequiredView(source, R.id.party_member_layout, "field 'partyMemberLayout' and method 'onPartyMemberLayoutClicked'");
    target.partyMemberLayout = Utils.castView(view, R.id.party_member_layout, "field 'partyMemberLayout'", LinearLayout.class);
    partyMemberLayoutView = view;
    // A debounced listener, so rapid repeated taps on a row do not start the target screen several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPartyMemberLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.not_party_member_layout, "field 'notPartyMemberLayout' and method 'onNotPartyMemberLayoutClicked'");
    target.notPartyMemberLayout = Utils.castView(view, R.id.not_party_member_layout, "field 'notPartyMemberLayout'", LinearLayout.class);
    notPartyMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotPartyMemberLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.talent_layout, "field 'talentLayout' and method 'onTalentLayoutClicked'");
    target.talentLayout = Utils.castView(view, R.id.talent_layout, "field 'talentLayout'", LinearLayout.class);
    talentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTalentLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.party_talent_layout, "field 'partyTalentLayout' and method 'onPartyTalentLayoutClicked'");
    target.partyTalentLayout = Utils.castView(view, R.id.party_talent_layout, "field 'partyTalentLayout'", LinearLayout.class);
    partyTalentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPartyTalentLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectIdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any views are touched, so a second unbind call stops at the check above.
    this.target = null;

    target.topbar = null;
    target.tvPartyAuthTips = null;
    target.partyMemberLayout = null;
    target.notPartyMemberLayout = null;
    target.talentLayout = null;
    target.partyTalentLayout = null;

    // Removing the listeners stops the anonymous listeners, which hold the activity, from keeping
    // it reachable through these views.
    partyMemberLayoutView.setOnClickListener(null);
    partyMemberLayoutView = null;
    notPartyMemberLayoutView.setOnClickListener(null);
    notPartyMemberLayoutView = null;
    talentLayoutView.setOnClickListener(null);
    talentLayoutView = null;
    partyTalentLayoutView.setOnClickListener(null);
    partyTalentLayoutView = null;
  }
}
