/*
 * Lets the user edit a remark that arrives in the "remark" extra and returns the edited text under
 * the same key. onCreate fills the field, puts the cursor at its end and focuses it. Confirm sets
 * RESULT_OK with the text and closes the screen. A counter shows how many characters remain out of
 * 30.
 */
package com.garriren.hplx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.shape.ShapeButton;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.widget.TopBarView;

public class SetRemarkActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.btn_confirm)
    ShapeButton btnConfirm;
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remark);
        ButterKnife.bind(this);

        // The watcher is added before setText, so the counter is already correct for the starting
        // text.
        etRemark.addTextChangedListener(this);
        etRemark.setText(getIntent().getStringExtra("remark"));
        // This moves the cursor after the last character. For example, "abc" places it at index 3.
        etRemark.setSelection(etRemark.length());

        // Posting defers focus until the view's queued work runs after onCreate returns.
        etRemark.post(() -> etRemark.requestFocus());
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClicked() {
        setResult(Activity.RESULT_OK, new Intent().putExtra("remark", etRemark.getText().toString()));
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * This runs after every edit, including the initial setText. For example, 12 characters shows
     * 18.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Remaining characters out of 30
        tvTextNumber.setText(String.valueOf(30 - s.length()));
    }
}
