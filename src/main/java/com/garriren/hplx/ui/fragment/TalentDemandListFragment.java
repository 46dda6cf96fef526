/*
 * Shows a paged list of talent demands fetched by page number. A button opens the add-demand
 * screen, and an EventBus subscription reloads the list after a demand is added. The base list
 * class drives the paging: it calls fetchData with mPage and passes results to the hooks this
 * class overrides. A blank 100 pt footer and a 100 pt bottom margin on the load-more row add room
 * below the items. The footer is hidden while a next page loads or fails, and it is shown again
 * only when a page comes back non-empty.
 */
package com.garriren.hplx.ui.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeLinearLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.TalentDemand;
import com.garriren.hplx.event.AddTalentDemandEvent;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.AddTalentDemandActivity;
import com.garriren.hplx.ui.adapter.TalentDemandListAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TalentDemandListFragment extends BaseListFragment<TalentDemand, TalentDemandListAdapter> {

    @BindView(R.id.tv_add_demand)
    TextView tvAddDemand;
    @BindView(R.id.ll_add_demand)
    ShapeLinearLayout llAddDemand;
    /**
     * A blank space appended after the list items. Its visibility is switched by loadNextPage,
     * onLoadMoreFailed and onReceiveNextPage.
     */
    private Space footerView;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_talent_demand;
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment in to EventBus so that onAddDemand can receive
        // AddTalentDemandEvent.
        return true;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        footerView = new Space(mContext);
        // The width is 0 and the height is fixed, so the space only adds vertical room. pt2Px
        // converts 100 pt to pixels for the current screen.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(0, AdaptScreenUtils.pt2Px(100)));
        mAdapter.addFooterView(footerView);
        // Replaces the load-more row with the library's standard load-more layout plus a 100 pt
        // bottom margin. The four getters map each load state to its view inside that layout.
        mAdapter.getLoadMoreModule().setLoadMoreView(new BaseLoadMoreView() {
            @Override
            public View getRootView(ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.brvah_quick_view_load_more, parent, false);
                // Inflating against parent without attaching gives the root layout params from
                // that parent, and this cast requires them to be margin params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.bottomMargin = AdaptScreenUtils.pt2Px(100);
                return view;
            }

            @Override
            public View getLoadingView(BaseViewHolder holder) {
                return holder.getView(R.id.load_more_loading_view);
            }

            @Override
            public View getLoadFailView(BaseViewHolder holder) {
                return holder.getView(R.id.load_more_load_fail_view);
            }

            @Override
            public View getLoadEndView(BaseViewHolder holder) {
                return holder.getView(R.id.load_more_load_end_view);
            }

            @Override
            public View getLoadComplete(BaseViewHolder holder) {
                return holder.getView(R.id.load_more_load_complete_view);
            }
        });
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // A status view over the refresh layout whose empty state is a TextView drawn on a
        // drawable background, with the text centred horizontally.
        StatusView statusView = new StatusView(refreshLayout) {

            private TextView emptyView;

            @Override
            protected void init() {
                super.init();
                emptyView = new TextView(TalentDemandListFragment.this.mContext);
                emptyView.setBackgroundResource(R.drawable.ic_talent_demand_empty);
                emptyView.setTextColor(ColorUtils.getColor(R.color.color_999999));
                emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
                emptyView.setText("暂无需求");
                emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void showEmptyView() {
                show(emptyView);
                // The padding depends on the measured height, which is known only after layout, so
                // it is set in a posted runnable. For example, a height of 100 px gives a top
                // padding of 56 px, which moves the text down from the top edge.
                emptyView.post(() -> {
                    emptyView.setPadding(0, (int) (emptyView.getHeight() * 0.56216216f), 0, 0);
                });
            }
        };
        // Tapping the reload view calls refresh to request the list again.
        statusView.setReloadListener(reloadView -> refresh());
        return statusView;
    }

    @Override
    protected Observable<RxData<List<TalentDemand>>> fetchData() {
        // mPage is the page counter kept by the base list class.
        return ApiManager.getTalentDemandList(mPage);
    }

    @OnClick(R.id.ll_add_demand)
    public void onLlAddDemandClicked() {
        ActivityUtils.startActivity(AddTalentDemandActivity.class);
    }

    @Override
    protected TalentDemandListAdapter createAdapter() {
        return new TalentDemandListAdapter();
    }

    @Override
    public void loadNextPage() {
        // The footer is hidden before the base class requests the next page.
        footerView.setVisibility(View.GONE);
        super.loadNextPage();
    }

    @Override
    protected void onLoadMoreFailed() {
        // It stays hidden when the next page fails to load.
        footerView.setVisibility(View.GONE);
        super.onLoadMoreFailed();
    }

    @Override
    protected void onReceiveNextPage(@NonNull RxData<List<TalentDemand>> result) {
        // An empty page keeps the footer hidden. A page with items shows it again before the base
        // class handles the result.
        footerView.setVisibility(ObjectUtils.isEmpty(result.get()) ? View.GONE : View.VISIBLE);
        super.onReceiveNextPage(result);
    }

    @Subscribe
    public void onAddDemand(AddTalentDemandEvent event) {
        // Any added demand reloads the list so that the new entry can appear.
        refresh();
    }
}
