/*
 * Shows the user's bound phone number with a button to rebind it. start() sends users without a
 * bound number straight to BindPhoneActivity2 in first-bind mode instead.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;

public class BindPhoneActivity1 extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.btn_rebind)
    BLButton btnRebind;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    public static void start() {
        UserInfo userInfo = UserManager.get().getUserInfo();
        // A null user info or an empty mobile counts as no bound number.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            ActivityUtils.startActivity(BindPhoneActivity1.class);
        } else {
            BindPhoneActivity2.start(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone1);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so the number is read again on return from
        // BindPhoneActivity2.
        if (UserManager.get().isLogin()) {
            tvPhone.setText(UserManager.get().getUserInfo().getDisplayMobile());
        }
    }

    @OnClick(R.id.btn_rebind)
    public void onBtnRebindClicked() {
        // true opens BindPhoneActivity2 in rebind mode, which changes its title and messages.
        BindPhoneActivity2.start(true);
    }

}
