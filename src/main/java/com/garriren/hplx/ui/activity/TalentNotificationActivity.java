/*
 * Notification and announcement screen for the talent section: a generic fragment container under
 * a top bar, titled "通知公告", which hosts one TalentNotificationFragment that supplies all of the
 * content.
 */
package com.garriren.hplx.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.fragment.TalentNotificationFragment;
import com.garriren.hplx.widget.TopBarView;

/**
 * 人才模块 -> 通知公告
 *
 */
public class TalentNotificationActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        ButterKnife.bind(this);
        topbar.setCenterString("通知公告");
        // Gives the top bar a light grey and the container white, so the bar stands apart from the
        // list.
        topbar.setBackgroundColor(ColorUtils.getColor(R.color.color_F9F9F9));
        fragmentContainer.setBackgroundColor(Color.WHITE);
        // The fragment is added into the container view that was bound above, by the same layout
        // id; on recreation the fragment manager restores it itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new TalentNotificationFragment())
                    .commit();
        }
    }
}
