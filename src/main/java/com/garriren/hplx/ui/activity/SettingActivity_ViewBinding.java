/*
 * Binds SettingActivity's ten view fields and wires eight of its rows to the matching click
 * handlers. tvVersion and topbar are only bound. Each clicked view is also kept in its own field,
 * so unbind() can remove the listeners after nulling the activity's references. Construction
 * requires every id to be present with the stated type. unbind() may be called only once.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the bindings as released.
   */
  private SettingActivity target;

  /**
   * stvBindPhoneView and the seven fields below each hold one clickable row, kept only for removing
   * its listener in unbind().
   */
  private View stvBindPhoneView;

  private View stvResetPasswordView;

  private View stvAgreementView;

  private View stvPrivacyView;

  private View stvLogoutView;

  private View stvDeleteAccountView;

  private View stvTestView;

  private View stvAboutUsView;

  /**
   * The decor view is the window's root, so the content layout must already be set, otherwise the
   * required lookups throw.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Every clickable row repeats one order: look it up, cast it into the activity field, store
    // it, then attach a listener. The quoted text names the field and method in any lookup error.
    view = Utils.findRequiredView(source, R.id.stv_bind_phone, "field 'stvBindPhone' and method 'onStvBindPhoneClicked'");
    target.stvBindPhone = Utils.castView(view, R.id.stv_bind_phone, "field 'stvBindPhone'", SuperTextView.class);
    stvBindPhoneView = view;
    // The debouncing listener forwards the click to the activity, but ignores further clicks until
    // it re-enables itself on the main thread. This keeps a double tap from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvBindPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_reset_password, "field 'stvResetPassword' and method 'onStvResetPasswordClicked'");
    target.stvResetPassword = Utils.castView(view, R.id.stv_reset_password, "field 'stvResetPassword'", SuperTextView.class);
    stvResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvResetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_agreement, "field 'stvAgreement' and method 'onStvAgreementClicked'");
    target.stvAgreement = Utils.castView(view, R.id.stv_agreement, "field 'stvAgreement'", SuperTextView.class);
    stvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvAgreementClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_privacy, "field 'stvPrivacy' and method 'onStvPrivacyClicked'");
    target.stvPrivacy = Utils.castView(view, R.id.stv_privacy, "field 'stvPrivacy'", SuperTextView.class);
    stvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_logout, "field 'stvLogout' and method 'onStvLogoutClicked'");
    target.stvLogout = Utils.castView(view, R.id.stv_logout, "field 'stvLogout'", SuperTextView.class);
    stvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvLogoutClicked();
      }
    });
    // These two views get no listener, so no field here stores them.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    view = Utils.findRequiredView(source, R.id.stv_delete_account, "field 'stvDeleteAccount' and method 'onStvDeleteAccountClicked'");
    target.stvDeleteAccount = Utils.castView(view, R.id.stv_delete_account, "field 'stvDeleteAccount'", SuperTextView.class);
    stvDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvDeleteAccountClicked();
      }
    });
    // stv_test is bound and wired like the others even though the activity hides it on start.
    view = Utils.findRequiredView(source, R.id.stv_test, "field 'stvTest' and method 'onStvTestClicked'");
    target.stvTest = Utils.castView(view, R.id.stv_test, "field 'stvTest'", SuperTextView.class);
    stvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvTestClicked();
      }
    });
    // The about row is the last one wired. Its field, stvAboutUsView, is the last one released in
    // unbind().
    view = Utils.findRequiredView(source, R.id.stv_about_us, "field 'stvAboutUs' and method 'onStvAboutUsClicked'");
    target.stvAboutUs = Utils.castView(view, R.id.stv_about_us, "field 'stvAboutUs'", SuperTextView.class);
    stvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvAboutUsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before anything else, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views it no longer shows.
    target.stvBindPhone = null;
    target.stvResetPassword = null;
    target.stvAgreement = null;
    target.stvPrivacy = null;
    target.stvLogout = null;
    target.tvVersion = null;
    target.topbar = null;
    target.stvDeleteAccount = null;
    target.stvTest = null;
    target.stvAboutUs = null;

    // Each listener captures target, so clearing them removes the views' references back to the
    // activity. Every stored field is then nulled as well.
    stvBindPhoneView.setOnClickListener(null);
    stvBindPhoneView = null;
    stvResetPasswordView.setOnClickListener(null);
    stvResetPasswordView = null;
    stvAgreementView.setOnClickListener(null);
    stvAgreementView = null;
    stvPrivacyView.setOnClickListener(null);
    stvPrivacyView = null;
    stvLogoutView.setOnClickListener(null);
    stvLogoutView = null;
    stvDeleteAccountView.setOnClickListener(null);
    stvDeleteAccountView = null;
    stvTestView.setOnClickListener(null);
    stvTestView = null;
    stvAboutUsView.setOnClickListener(null);
    stvAboutUsView = null;
  }
}
