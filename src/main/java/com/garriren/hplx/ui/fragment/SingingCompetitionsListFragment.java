package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.SingingCompetitionData;
import com.garriren.hplx.event.TakePartInCompetitionEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.SingingCompetitionsListAdapter;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The entries of one singing competition (aid, shown through FragmentNav) in two columns, loaded
 * at once with no paging. Until the user has voted each entry offers a vote; after one vote every
 * entry shows its count as the server keeps it. It reloads when someone enters the same
 * competition (TakePartInCompetitionEvent).
 */
public class SingingCompetitionsListFragment extends BaseListFragment<SingingCompetitionData.ListBean, SingingCompetitionsListAdapter> {

    private String aid;

    /**
     * The arguments for FragmentNav; the key must match the one read in onCreate.
     */
    public static Bundle arguments(String aid) {
        Bundle bundle = new Bundle();
        bundle.putString("aid", aid);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            aid = arguments.getString("aid");
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected SingingCompetitionsListAdapter createAdapter() {
        return new SingingCompetitionsListAdapter();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter.addChildClickViewIds(R.id.btn_vote);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> vote(mAdapter.getItem(position)));
    }

    /**
     * One vote per competition: once voted, the buttons only show the counts.
     */
    private void vote(SingingCompetitionData.ListBean item) {
        if (mAdapter.isVoted()) {
            return;
        }
        ApiManager.doSingingVote(item.getId(), aid, true)
                .compose(RxDialog.showProgress(mContext, "投票中.."))
                .doOnNext(rxData -> {
                    ToastUtils.showShort("投票成功");
                    refresh();
                })
                .doOnError(ApiHelper::toastError)
                .to(autoDispose())
                .subscribe();
    }

    @Override
    protected Observable<RxData<List<SingingCompetitionData.ListBean>>> fetchData() {
        return ApiManager.getSingingCompetitionData(aid)
                .doOnNext(data -> mAdapter.setVoted(data.isVoted()))
                .map(data -> RxData.of(data.getList()));
    }

    @Override
    protected boolean isEnableLoadMore() {
        return false;
    }

    @Subscribe
    public void onTakePartInCompetition(TakePartInCompetitionEvent event) {
        if (TextUtils.equals(aid, event.aid)) {
            refresh();
        }
    }
}
