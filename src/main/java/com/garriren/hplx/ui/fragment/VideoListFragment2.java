/*
 * Shows the videos of one category in a two-column grid, page by page, through the search-list
 * base class. newInstance stores the category id in the arguments bundle, and onCreate reads it
 * back into the id field. fetchData passes that id, the inherited keyword and the page number to
 * the video-list request. Tapping a cell opens the detail screen for that item's id.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.garriren.hplx.bean.VideoList;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.VideoDetailActivity;
import com.garriren.hplx.ui.adapter.VideoListAdapter2;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class VideoListFragment2 extends BaseSearchFragment<VideoList.ListBean, VideoListAdapter2> {
    /**
     * Category id from the "id" argument; it stays null when the fragment has no arguments, and is
     * then passed to the request unchanged.
     */
    private String id;

    public static VideoListFragment2 newInstance(String id) {
        VideoListFragment2 fragment = new VideoListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            id = arguments.getString("id");
        }
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setFooterViewAsFlow(false);
        // position indexes the adapter's current items, so the clicked cell's bean supplies the id
        // handed to the detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> VideoDetailActivity.start(mAdapter.getItem(position).getId()));
    }

    @Override
    protected VideoListAdapter2 createAdapter() {
        return new VideoListAdapter2();
    }

    @Override
    protected Observable<RxData<List<VideoList.ListBean>>> fetchData() {
        // Builds the request from id plus the inherited keyword and mPage as they stand at call
        // time, so a new keyword or page number takes effect on the next fetch.
        return ApiManager.getVideoList(id, keyword, mPage);
    }
}
