/*
 * Hosts a WebFragment in a full-screen frame container. Callers start it through the static
 * loadUrl helpers, which build an intent on the application context carrying "url" and "title"
 * extras. onCreate reads those extras and builds the fragment from them only when the fragment
 * manager has none in the container. Back presses and key presses go to the fragment first and
 * reach the default activity handling only when the fragment returns false.
 */
package com.garriren.hplx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.fragment.WebFragment;

public class WebActivity extends BaseActivity {

    public static void loadUrl(String url) {
        Intent intent = new Intent(Utils.getApp(), WebActivity.class);
        intent.putExtra("url", url);
        // Without a title argument the extra is still set, to an empty string, so
        // getStringExtra("title") returns a value rather than null.
        intent.putExtra("title", "");
        ActivityUtils.startActivity(intent);
    }

    public static void loadUrl(String url, String title) {
        Intent intent = new Intent(Utils.getApp(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }

    /**
     * The result comes back to the given activity's onActivityResult under requestCode, even
     * though the intent itself is built on the application context.
     */
    public static void loadUrl(Activity activity, String url, String title, int requestCode) {
        Intent intent = new Intent(Utils.getApp(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @BindView(R.id.container_layout)
    FrameLayout containerLayout;

    private WebFragment webFragment;
    private String webUrl;
    private String title;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_frame_layout);
        ButterKnife.bind(this);
        webUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        data = getIntent().getStringExtra("data");
        // On recreation the fragment manager restores the fragment itself; a new one is added only
        // on a first create.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.container_layout);
        if (webFragment == null) {
            webFragment = WebFragment.newInstance(webUrl, title);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_layout, webFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // webFragment is set on every path through onCreate, restored or newly added. A true
        // return means the fragment consumed the back press, so the activity stays open.
        if (!webFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the fragment reports as handled return true at once and never reach the default
        // handling.
        if (webFragment.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
