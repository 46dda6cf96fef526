package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.AdData;
import com.garriren.hplx.bean.ShopListItem;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.OrderConfirmActivity;
import com.garriren.hplx.ui.adapter.ShopBannerAdapter;
import com.garriren.hplx.ui.adapter.ShopListAdapter;
import com.garriren.hplx.utils.GsonUtils;
import com.evrolia.mvvm.library.rx.bean.RxData;
import com.evrolia.mvvm.library.widget.CustomViewPager;
import com.evrolia.mvvm.library.widget.PagerIndicatorView;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * ShopActivity's "商城" tab: a banner of the shop's adverts as the list header, over the paged
 * shop items. A tapped item opens OrderConfirmActivity with the item as JSON under "item".
 */
public class ShopListFragment extends BaseListFragment<ShopListItem, ShopListAdapter> {

    private View bannerLayout;
    private CustomViewPager bannerPager;
    /**
     * The adverts of the last first page, kept so a recreated view shows them again.
     */
    private List<AdData> ads;

    @Override
    protected ShopListAdapter createAdapter() {
        return new ShopListAdapter();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        bannerLayout = getLayoutInflater().inflate(R.layout.layout_shop_banner, recyclerView, false);
        bannerPager = bannerLayout.findViewById(R.id.view_pager);
        PagerIndicatorView indicatorView = bannerLayout.findViewById(R.id.indicator_view);
        indicatorView.setDrawable(R.drawable.ic_banner_indicator_checked, R.drawable.ic_banner_indicator_unchecked);
        indicatorView.setupWithViewPager(bannerPager);
        mAdapter.addHeaderView(bannerLayout);
        showBanner(ads);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("item", GsonUtils.toJson(mAdapter.getItem(position)));
            ActivityUtils.startActivity(bundle, OrderConfirmActivity.class);
        });
    }

    /**
     * A new adapter each time, so the indicator rebuilds its dots; the banner takes no room while
     * there are no adverts.
     */
    private void showBanner(List<AdData> ads) {
        this.ads = ads;
        ShopBannerAdapter bannerAdapter = new ShopBannerAdapter();
        bannerAdapter.setData(ads);
        bannerPager.setAdapter(bannerAdapter);
        bannerLayout.setVisibility(ObjectUtils.isEmpty(ads) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startPlay(5000, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerPager.stopPlay();
    }

    @Override
    protected Observable<RxData<List<ShopListItem>>> fetchData() {
        // The banner follows the adverts that come with the first page.
        final int page = mPage;
        return ApiManager.getShopList(page)
                .doOnNext(shopList -> {
                    if (page == 1) {
                        showBanner(shopList.getAd());
                    }
                })
                .map(shopList -> RxData.of(shopList.getList()));
    }
}
