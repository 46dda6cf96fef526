/*
 * About screen, opened from SettingActivity: the app's version and the service agreement and
 * privacy policy rows, which open the same pages as in the settings.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.http.UrlUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tvVersion = findViewById(R.id.tv_version);

        tvVersion.setText("示例应用" + AppUtils.getAppVersionName());
        findViewById(R.id.stv_agreement).setOnClickListener(v ->
                WebActivity.loadUrl(UrlUtils.WEB_USER_AGREEMENT, "服务协议"));
        findViewById(R.id.stv_privacy).setOnClickListener(v ->
                WebActivity.loadUrl(UrlUtils.WEB_PRIVACY_PROTOCOL, "隐私政策"));
    }
}
