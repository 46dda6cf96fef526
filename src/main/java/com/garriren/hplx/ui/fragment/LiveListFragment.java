/*
 * One fragment serves either live streams or recorded live videos, chosen by an int type argument.
 * That value selects the adapter mode, the API endpoint used by fetchData and the tap action. Live
 * items open their target in a web page with a share_type query parameter added, and video items
 * open the video detail screen.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garriren.hplx.bean.LiveListItem;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.VideoDetailActivity;
import com.garriren.hplx.ui.activity.WebActivity;
import com.garriren.hplx.ui.adapter.LiveListAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.HttpUrl;

public class LiveListFragment extends BaseSearchFragment<LiveListItem, LiveListAdapter> {
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_VIDEO = 1;

    private int type;

    public static LiveListFragment newInstance(int type) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 for a missing key, so a bundle without type behaves like TYPE_LIVE,
            // as does having no bundle at all.
            type = arguments.getInt("type");
        }
    }

    @Override
    protected LiveListAdapter createAdapter() {
        // createAdapter passes type on, so the adapter is built in the same mode as the data
        // source.
        return new LiveListAdapter(type);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveListItem item = mAdapter.getItem(position);
            switch (type) {
                case TYPE_LIVE:
                    try {
                        // HttpUrl.get throws for a target that is not a valid http or https URL;
                        // in that case the catch block loads the raw target without the parameter.
                        // A valid target keeps its existing query parameters and gains
                        // share_type=1.
                        HttpUrl url = HttpUrl.get(item.getTarget());
                        String target = url.newBuilder().addQueryParameter("share_type", "1").build().toString();
                        WebActivity.loadUrl(target, "直播");
                    } catch (Exception e) {
                        WebActivity.loadUrl(item.getTarget(), "直播");
                    }
                    break;
                case TYPE_VIDEO:
                    // The video detail screen gets the item's id, not its target.
                    VideoDetailActivity.start(item.getId());
                    break;
            }
        });
    }

    @Override
    protected Observable<RxData<List<LiveListItem>>> fetchData() {
        switch (type) {
            case TYPE_LIVE:
                return ApiManager.getLiveList(keyword, mPage);
            case TYPE_VIDEO:
                return ApiManager.getLiveVideoList(keyword, mPage);
        }
        // Any other type yields a single empty result instead of a request.
        return Observable.just(RxData.empty());
    }
}
