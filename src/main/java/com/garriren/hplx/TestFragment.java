/*
 * Fragment with a fixed layout and no extra behaviour; start opens it through FragmentNav by
 * class, so it takes no arguments.
 */
package com.garriren.hplx;

import android.os.Bundle;
import android.view.View;

import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.ui.activity.FragmentNav;

public class TestFragment extends BaseFragment {
    @Override
    protected int bindLayoutId() {
        return R.layout._test_fragment;
    }

    public static void start() {
        FragmentNav.startFragment(TestFragment.class);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
