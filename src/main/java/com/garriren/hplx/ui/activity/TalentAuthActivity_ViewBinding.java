/*
 * Fills the talent form's view fields from a root view and wires three click targets: confirm,
 * join date and birthday. Each goes through a debouncing listener to its activity method. unbind
 * clears every field and detaches the three listeners, and it throws if called a second time.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLCheckBox;

public class TalentAuthActivity_ViewBinding implements Unbinder {
  private TalentAuthActivity target;

  /**
   * These hold the confirm, join date and birthday views, in that order, so unbind can remove
   * their listeners once the activity fields are null.
   */
  private View btnConfirmView;

  private View tvJoinDateView;

  private View tvBirthdayView;

  public TalentAuthActivity_ViewBinding(TalentAuthActivity target) {
    // With no explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TalentAuthActivity_ViewBinding(final TalentAuthActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", ClearEditText.class);
    // The same view object serves both as the btnConfirm field and as the target of
    // onBtnConfirmClicked, so one required lookup covers both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // Debouncing drops further clicks until the main thread has handled the first one, which keeps
    // a double tap from sending the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
    target.etIdCardNumber = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'etIdCardNumber'", ClearEditText.class);
    target.etPartyName = Utils.findRequiredViewAsType(source, R.id.et_party_name, "field 'etPartyName'", ClearEditText.class);
    // The join date text is itself clickable and opens the date picker; it is bound and wired the
    // same way even in talent-only mode, where its row is hidden.
    view = Utils.findRequiredView(source, R.id.tv_join_date, "field 'tvJoinDate' and method 'onTvJoinDateClicked'");
    target.tvJoinDate = Utils.castView(view, R.id.tv_join_date, "field 'tvJoinDate'", TextView.class);
    tvJoinDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvJoinDateClicked();
      }
    });
    // The birthday text opens its own picker through a separate listener kept in its own field.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onTvBirthdayClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBirthdayClicked();
      }
    });
    // These last fields have no click handler, so they are only located and cast.
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", ClearEditText.class);
    target.cbUnemployed = Utils.findRequiredViewAsType(source, R.id.cb_unemployed, "field 'cbUnemployed'", BLCheckBox.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TalentAuthActivity target = this.target;
    // The null check makes a second unbind an error rather than a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
    target.etPhoneNumber = null;
    target.btnConfirm = null;
    target.etIdCardNumber = null;
    target.etPartyName = null;
    target.tvJoinDate = null;
    target.tvBirthday = null;
    target.etCompany = null;
    target.cbUnemployed = null;
    target.bottomLayout = null;

    // Listeners are removed through the stored views because the activity's fields have already
    // been cleared above.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvJoinDateView.setOnClickListener(null);
    tvJoinDateView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
  }
}
