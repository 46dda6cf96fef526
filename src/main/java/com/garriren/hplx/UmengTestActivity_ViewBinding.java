/*
 * Wires UmengTestActivity's views and its two button handlers by id, and undoes both in unbind.
 * The constructor finds every required view under the given root and throws if one is absent. It
 * keeps the two clickable views so their listeners can be removed later, and routes their clicks
 * to the activity's handler methods.
 */
package com.garriren.hplx;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.widget.ClearEditText;

public class UmengTestActivity_ViewBinding implements Unbinder {
    private View clearIdentifyClickedView;
    private View commitClickedView;
    private UmengTestActivity target;

    public UmengTestActivity_ViewBinding(UmengTestActivity umengTestActivity) {
        // Searches from the window's decor view, so setContentView must already have run, as it
        // does before ButterKnife.bind in onCreate.
        this(umengTestActivity, umengTestActivity.getWindow().getDecorView());
    }

    public UmengTestActivity_ViewBinding(final UmengTestActivity umengTestActivity, View source) {
        this.target = umengTestActivity;
        umengTestActivity.rbIos = Utils.findRequiredViewAsType(source, R.id.rb_ios, "field 'rbIos'", RadioButton.class);
        umengTestActivity.rbAndroid = Utils.findRequiredViewAsType(source, R.id.rb_android, "field 'rbAndroid'", RadioButton.class);
        umengTestActivity.etDevice = Utils.findRequiredViewAsType(source, R.id.et_device, "field 'etDevice'", ClearEditText.class);
        umengTestActivity.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
        umengTestActivity.etSubtitle = Utils.findRequiredViewAsType(source, R.id.et_subtitle, "field 'etSubtitle'", ClearEditText.class);
        umengTestActivity.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
        // Found as a plain View first, so the same reference serves both the Button field and the
        // click listener; the description names both in any missing-view error.
        View commitView = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClicked'");
        umengTestActivity.btnCommit = Utils.castView(commitView, R.id.btn_commit, "field 'btnCommit'", Button.class);
        this.commitClickedView = commitView;
        // The debouncing listener drops repeated taps that arrive before it resets, so a quick
        // double tap sends only one push request.
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                umengTestActivity.onBtnCommitClicked();
            }
        });
        umengTestActivity.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", AppCompatAutoCompleteTextView.class);
        umengTestActivity.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", ClearEditText.class);
        View clearIdentifyView = Utils.findRequiredView(source, R.id.btn_clear_identify, "field 'btnClearIdentify' and method 'onBtnClearIdentifyClicked'");
        umengTestActivity.btnClearIdentify = Utils.castView(clearIdentifyView, R.id.btn_clear_identify, "field 'btnClearIdentify'", Button.class);
        this.clearIdentifyClickedView = clearIdentifyView;
        // The same debouncing applies here, so a double tap opens the confirmation popup only
        // once.
        clearIdentifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                umengTestActivity.onBtnClearIdentifyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UmengTestActivity umengTestActivity = this.target;
        // Calling unbind twice fails here, because the first call nulls target.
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
        // Listeners are removed as well as the fields nulled; otherwise the views could keep
        // calling into a finished activity through the listener's captured reference.
        this.commitClickedView.setOnClickListener(null);
        this.commitClickedView = null;
        this.clearIdentifyClickedView.setOnClickListener(null);
        this.clearIdentifyClickedView = null;
    }
}
