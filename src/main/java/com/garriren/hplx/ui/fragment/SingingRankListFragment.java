package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.RankData;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.FragmentNav;
import com.garriren.hplx.ui.adapter.RankListAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The ranking of one singing competition (aid), loaded at once with no paging and shown like the
 * other rankings (top three marked). The vote-detail button opens the competition's entries with
 * their votes (SingingCompetitionsListFragment).
 */
public class SingingRankListFragment extends BaseListFragment<RankData.ListBean, RankListAdapter> {

    @BindView(R.id.btn_vote_detail)
    Button btnVoteDetail;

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
    protected int bindLayoutId() {
        return R.layout.fragment_singing_rank_list;
    }

    @Override
    protected RankListAdapter createAdapter() {
        return new RankListAdapter();
    }

    @Override
    protected Observable<RxData<List<RankData.ListBean>>> fetchData() {
        return ApiManager.getSingingRankList(aid);
    }

    @Override
    protected boolean isEnableLoadMore() {
        return false;
    }

    @OnClick(R.id.btn_vote_detail)
    public void onViewClicked() {
        FragmentNav.startFragment("红歌比赛", SingingCompetitionsListFragment.class, SingingCompetitionsListFragment.arguments(aid));
    }
}
