/*
 * Binds ResetPasswordActivity1's two text fields, its send-SMS label and its next button from a
 * root view. Clicks on the label and the button go through debouncing listeners to
 * onTvSendSmsClicked and onBtnNextClicked. Those two views are kept here so unbind can remove
 * their listeners after nulling the activity's fields. A second unbind throws
 * IllegalStateException.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.noober.background.view.BLButton;

public class ResetPasswordActivity1_ViewBinding implements Unbinder {
    private ResetPasswordActivity1 target;

    private View tvSendSmsView;
    private View btnNextView;

    public ResetPasswordActivity1_ViewBinding(ResetPasswordActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetPasswordActivity1_ViewBinding(final ResetPasswordActivity1 target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // Lookup and cast are separate steps so the plain view can be kept for unbind. A missing
        // id, or a view that is not a TextView, throws at bind time.
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onTvSendSmsClicked'");
        target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
        tvSendSmsView = view;
        // The debouncing listener makes a rapid double tap call the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSendSmsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", BLButton.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnNextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordActivity1 target = this.target;
        // A null target marks the bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.tvSendSms = null;
        target.btnNext = null;

        tvSendSmsView.setOnClickListener(null);
        tvSendSmsView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
