/*
 * Customer service screen, opened from the drawer: the FAQ categories from getContactUsData as
 * tabs, one QaListFragment per category (a tapped question opens its answer), and under them the
 * service contacts from getCustomServiceData.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.Category;
import com.garriren.hplx.bean.ContactUsData;
import com.garriren.hplx.bean.CustomServiceData;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.TopTextTabAdapter;
import com.garriren.hplx.ui.fragment.QaListFragment;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

import java.util.List;

/**
 * 联系客服
 */
public class ContactUsActivity extends BaseActivity {

    private LinearLayout contentLayout;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvCustomService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        TopBarView topbar = findViewById(R.id.topbar);
        contentLayout = findViewById(R.id.content_layout);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tvCustomService = findViewById(R.id.tv_custom_service);

        topbar.setCenterString("联系客服");
        fetchData();
        fetchCustomService();
    }

    /**
     * Asks for no category, so the answer holds every category; each QaListFragment then keeps
     * the questions of its own.
     */
    private void fetchData() {
        ApiManager.getContactUsData(null)
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(rxData -> {
                    ContactUsData data = rxData.get();
                    if (data == null || ObjectUtils.isEmpty(data.getCate())) {
                        showEmptyView();
                    } else {
                        showContentView();
                        showCategories(data.getCate());
                    }
                })
                .doOnError(throwable -> showErrorView())
                .to(autoDispose())
                .subscribe();
    }

    private void showCategories(List<Category> categories) {
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        for (Category category : categories) {
            adapter.addFragment(QaListFragment.newInstance(category.getId()), category.getName());
        }
        viewPager.setAdapter(adapter);
        tabLayout.setTabAdapter(new TopTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * One line per contact, "name：phone"; the block stays hidden when there are none or the call
     * fails.
     */
    private void fetchCustomService() {
        ApiManager.getCustomServiceData()
                .doOnNext(list -> {
                    StringBuilder builder = new StringBuilder();
                    for (CustomServiceData data : list) {
                        if (builder.length() > 0) {
                            builder.append('\n');
                        }
                        builder.append(data.getName()).append("：").append(data.getPhone());
                    }
                    tvCustomService.setText(builder);
                    tvCustomService.setVisibility(TextUtils.isEmpty(builder) ? View.GONE : View.VISIBLE);
                })
                .doOnError(throwable -> tvCustomService.setVisibility(View.GONE))
                .to(autoDispose())
                .subscribe();
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // Covers the tabs and pages only, so the contacts below stay in view.
        StatusView statusView = new StatusView(contentLayout);
        statusView.setReloadListener(v -> fetchData());
        return statusView;
    }
}
