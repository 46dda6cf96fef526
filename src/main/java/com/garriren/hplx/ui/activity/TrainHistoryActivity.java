/*
 * Single-pane training history: the levels the user answered (TrainHistoryListFragment) under a
 * top bar, in the shared fragment container layout.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.fragment.TrainHistoryListFragment;
import com.garriren.hplx.widget.TopBarView;

public class TrainHistoryActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        ButterKnife.bind(this);
        topbar.setCenterString("培训记录");
        // On recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new TrainHistoryListFragment())
                    .commit();
        }
    }
}
