package com.garriren.hplx;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.widget.ClearEditText;

/**
 * Binds the views and click handlers of UmengTestActivity and removes them again in unbind.
 */
public class UmengTestActivity_ViewBinding implements Unbinder {
    private View clearIdentifyClickedView;
    private View commitClickedView;
    private UmengTestActivity target;

    public UmengTestActivity_ViewBinding(UmengTestActivity umengTestActivity) {
        // Without an explicit root view, the window's decor view is searched.
        this(umengTestActivity, umengTestActivity.getWindow().getDecorView());
    }

    public UmengTestActivity_ViewBinding(final UmengTestActivity umengTestActivity, View view) {
        this.target = umengTestActivity;
        umengTestActivity.rbIos = Utils.findRequiredViewAsType(view, R.id.rb_ios, "field 'rbIos'", RadioButton.class);
        umengTestActivity.rbAndroid = Utils.findRequiredViewAsType(view, R.id.rb_android, "field 'rbAndroid'", RadioButton.class);
        umengTestActivity.etDevice = Utils.findRequiredViewAsType(view, R.id.et_device, "field 'etDevice'", ClearEditText.class);
        umengTestActivity.etTitle = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'etTitle'", ClearEditText.class);
        umengTestActivity.etSubtitle = Utils.findRequiredViewAsType(view, R.id.et_subtitle, "field 'etSubtitle'", ClearEditText.class);
        umengTestActivity.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", ClearEditText.class);
        // The description string names both the field and the method, so a missing view is
        // reported against both.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClicked'");
        umengTestActivity.btnCommit = Utils.castView(findRequiredView, R.id.btn_commit, "field 'btnCommit'", Button.class);
        // Kept so unbind can remove the listener from this view.
        this.commitClickedView = findRequiredView;
        // The debouncing listener skips rapid repeat taps, so one tap cannot send duplicate
        // requests.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                umengTestActivity.onBtnCommitClicked();
            }
        });
        umengTestActivity.etType = Utils.findRequiredViewAsType(view, R.id.et_type, "field 'etType'", AppCompatAutoCompleteTextView.class);
        umengTestActivity.etValue = Utils.findRequiredViewAsType(view, R.id.et_value, "field 'etValue'", ClearEditText.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_clear_identify, "field 'btnClearIdentify' and method 'onBtnClearIdentifyClicked'");
        umengTestActivity.btnClearIdentify = Utils.castView(findRequiredView2, R.id.btn_clear_identify, "field 'btnClearIdentify'", Button.class);
        this.clearIdentifyClickedView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                umengTestActivity.onBtnClearIdentifyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UmengTestActivity umengTestActivity = this.target;
        // A second unbind is an error rather than a silent no-op.
        if (umengTestActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        umengTestActivity.rbIos = null;
        umengTestActivity.rbAndroid = null;
        umengTestActivity.etDevice = null;
        umengTestActivity.etTitle = null;
        umengTestActivity.etSubtitle = null;
        umengTestActivity.etContent = null;
        umengTestActivity.btnCommit = null;
        umengTestActivity.etType = null;
        umengTestActivity.etValue = null;
        umengTestActivity.btnClearIdentify = null;
        // Removing the listeners stops clicks on views still on screen from reaching an activity
        // whose fields are now null.
        this.commitClickedView.setOnClickListener(null);
        this.commitClickedView = null;
        this.clearIdentifyClickedView.setOnClickListener(null);
        this.clearIdentifyClickedView = null;
    }
}
