/*
 * Full-screen ad carousel shown after the splash screen. start refuses to open for an empty list
 * and passes the ads as a parcelable list. onCreate shows each ad's picture in an auto-playing
 * pager and opens the ad's URL in WebActivity on tap. The screen closes from the skip button,
 * after a tap, or three seconds after the last ad is reached. Back presses are ignored, so those
 * are the only exits.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.shape.ShapeTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.AppSwitch;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BasePagerAdapter;
import com.evrolia.mvvm.library.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class SplashAdActivity extends BaseActivity {

    private static final String KEY_IMAGE_URLS = "imageUrls";

    @BindView(R.id.view_pager) CustomViewPager viewPager;
    @BindView(R.id.tv_skip) ShapeTextView tvSkip;

    /**
     * Copies the list into an ArrayList because putParcelableArrayList takes that type; the screen
     * opens and closes with fade animations.
     */
    public static void start(List<AppSwitch.AdData> imageUrls) {
        //没有广告时不开启
        if (ObjectUtils.isEmpty(imageUrls)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_IMAGE_URLS, new ArrayList<>(imageUrls));
        ActivityUtils.startActivity(bundle, SplashAdActivity.class, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_ad);
        ButterKnife.bind(this);

        // Non-empty when the screen was opened through start, which returns early for an empty
        // list.
        List<AppSwitch.AdData> imageUrls = getIntent().getParcelableArrayListExtra(KEY_IMAGE_URLS);
        BasePagerAdapter<AppSwitch.AdData> adapter = new BasePagerAdapter<AppSwitch.AdData>(imageUrls) {
            @Override public View bindItemView(@Nullable View view, ViewGroup container, int position, AppSwitch.AdData imageUrl) {
                ImageView imageView;
                // Reuses a view handed back by the adapter; otherwise creates a new full-size
                // ImageView.
                if (view == null) {
                    imageView = new ImageView(SplashAdActivity.this.mContext);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    imageView = (ImageView) view;
                }
                // The listener is reset on every bind, so a reused view opens the URL of the ad it
                // currently shows.
                imageView.setOnClickListener(v -> {
                    WebActivity.loadUrl(imageUrl.getUrl());
                    ActivityUtils.finishActivity(SplashAdActivity.this, android.R.anim.fade_in, android.R.anim.fade_out);
                });
                ImageLoader.load(imageView, imageUrl.getPic());
                return imageView;
            }
        };
        viewPager.setAdapter(adapter);
        // Auto-play is started with a 3000 ms interval.
        viewPager.startPlay(3000, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The modulo maps any pager position back into the list. With 3 ads, positions 2
                // and 5 both count as the last ad, which stops auto-play and closes the screen
                // 3000 ms later.
                if (position % imageUrls.size() == imageUrls.size() - 1) {
                    viewPager.stopPlay();
                    viewPager.postDelayed(() -> {
                        ActivityUtils.finishActivity(SplashAdActivity.this, android.R.anim.fade_in, android.R.anim.fade_out);
                    }, 3000);
                }
            }

            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // Skip closes the screen immediately with the same fade.
        tvSkip.setOnClickListener(view -> {
            ActivityUtils.finishActivity(SplashAdActivity.this, android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    @Override public void onBackPressed() {
    }
}
