/*
 * Screen with a title bar above an empty fragment container; it sets the layout, binds both views
 * and sets the title.
 */
package com.garriren.hplx.bean;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.widget.TopBarView;

public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Must follow setContentView so the views exist; topbar is null until this runs.
        ButterKnife.bind(this);
        topbar.setCenterString("选择地址");
    }

}
