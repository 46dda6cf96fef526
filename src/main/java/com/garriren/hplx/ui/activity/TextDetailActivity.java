/*
 * Shows one piece of plain text under a title: a question's answer (QaAdapter, with an empty
 * title) or a talent notice's description (TalentNotificationFragment, titled "通知公告").
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.widget.TopBarView;

public class TextDetailActivity extends BaseActivity {

    /**
     * The bundle keys must match the ones read in onCreate.
     */
    public static void start(String title, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", text);
        ActivityUtils.startActivity(bundle, TextDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        TopBarView topbar = findViewById(R.id.topbar);
        TextView tvContent = findViewById(R.id.tv_content);

        topbar.setCenterString(getIntent().getStringExtra("title"));
        tvContent.setText(getIntent().getStringExtra("text"));
    }
}
