/*
 * First step of "forgot password", opened from the password login screen: the same step as
 * ResetPasswordActivity1 (captcha popup, SMS code of type 4, checkSmsCode, then
 * ResetPasswordActivity2 with the phone, hash and code), for a phone the user types in rather
 * than the signed-in user's.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class ForgetPasswordActivity1 extends ResetPasswordActivity1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TopBarView) findViewById(R.id.topbar)).setCenterString("忘记密码");
        // The reset step shows the signed-in user's phone, locked; here the field is typed in.
        etPhone.setEnabled(true);
        etPhone.setTextColor(ColorUtils.getColor(R.color.color_333333));
        etPhone.setText(null);
    }

    /**
     * The phone used for the SMS and the check is whatever the field holds.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        phone = etPhone.getText().toString();
        super.onTextChanged(s, start, before, count);
    }
}
