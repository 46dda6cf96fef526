/*
 * Finds the two text views once the view exists, then subscribes to UserManager's user stream
 * until autoDispose ends it. Each new value redraws the name and the points.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;

/**
 * ShopActivity's "我的" tab: the signed-in user's name and the points the shop's prices are paid
 * in, kept in step with UserManager's user.
 */
public class ShopMineFragment extends BaseFragment {

    private TextView tvName;
    private TextView tvPoint;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_shop_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvName = findViewById(R.id.tv_name);
        tvPoint = findViewById(R.id.tv_point);
        // Subscribed here rather than in onCreate because showUserInfo writes to the views found
        // just above.
        UserManager.get().observeUserInfoInfo()
                .doOnNext(rxData -> showUserInfo(rxData.get()))
                .to(autoDispose())
                .subscribe();
    }

    /**
     * Null means logged out.
     */
    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            tvName.setText("未登录");
            // A logged-out user sees zero points rather than an empty field.
            tvPoint.setText("0");
        } else {
            tvName.setText(userInfo.getName());
            tvPoint.setText(String.valueOf(userInfo.getPoint()));
        }
    }
}
