/*
 * Hosts the address picker by setting a title bar and placing a SelectAddressFragment into the
 * shared fragment-container layout. Callers open it through start, which launches it for a result
 * from whichever activity is on top at call time.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.fragment.SelectAddressFragment;
import com.garriren.hplx.widget.TopBarView;

public class SelectAddressActivity extends BaseActivity {

    /**
     * Passed by start; the launching activity matches this code in its result callback to
     * recognise the address reply.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * For a result to the screen on top (REQUEST_CODE): the chosen address as JSON under "address".
     */
    public static void start() {
        ActivityUtils.startActivityForResult(ActivityUtils.getTopActivity(), SelectAddressActivity.class, REQUEST_CODE);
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
        // Title text meaning "select address".
        topbar.setCenterString("选择地址");
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new SelectAddressFragment()).commit();
        }
    }
}
