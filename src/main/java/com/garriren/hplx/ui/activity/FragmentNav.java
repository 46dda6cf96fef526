/*
 * A host screen for one fragment given by class: the fragment is built with its public no-argument
 * constructor, gets the given arguments and fills the container under the top bar. A title shows
 * in the top bar; without one the bar is hidden, so a search fragment's own search bar (with its
 * close button) heads the screen.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.widget.TopBarView;

public class FragmentNav extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGUMENTS = "arguments";

    public static void startFragment(Class<? extends Fragment> fragmentClass) {
        startFragment(null, fragmentClass, null);
    }

    public static void startFragment(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        startFragment(null, fragmentClass, arguments);
    }

    public static void startFragment(String title, Class<? extends Fragment> fragmentClass) {
        startFragment(title, fragmentClass, null);
    }

    /**
     * The class travels by name and the arguments as a nested bundle, so the fragment is built
     * again from them if the screen is recreated.
     */
    public static void startFragment(String title, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_FRAGMENT, fragmentClass.getName());
        bundle.putBundle(EXTRA_ARGUMENTS, arguments);
        ActivityUtils.startActivity(bundle, FragmentNav.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        TopBarView topbar = findViewById(R.id.topbar);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            topbar.setVisibility(View.GONE);
        } else {
            topbar.setCenterString(title);
        }
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
