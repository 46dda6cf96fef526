package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.fragment.SelectAddressFragment;
import com.garriren.hplx.widget.TopBarView;

/**
 * Hosts SelectAddressFragment inside the shared single-fragment container layout.
 */
public class SelectAddressActivity extends BaseActivity {

    public static void start() {
    }


    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        ButterKnife.bind(this);
        topbar.setCenterString("选择地址");
        // Runs on every onCreate, including recreation, so a restored fragment and a new one may
        // both be added.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new SelectAddressFragment()).commit();
    }
}
