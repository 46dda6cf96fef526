/*
 * Shows one category's training videos in a two-column grid, paged by the base list class. Tapping
 * a video opens its detail screen. The category id travels in the arguments from newInstance and
 * is read back in onCreate. fetchData sends the id with the current page and wraps the response's
 * video list in RxData.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.TrainVideo;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.VideoDetailActivity;
import com.garriren.hplx.ui.adapter.VideoListAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class VideoListFragment extends BaseListFragment<TrainVideo, VideoListAdapter> {
    public static VideoListFragment newInstance(String id) {
        VideoListFragment videoListFragment = new VideoListFragment();
        // The id goes into the arguments, which the system keeps when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    /**
     * Set in onCreate from the arguments. requireArguments throws if the fragment was created
     * without arguments.
     */
    private String id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = requireArguments().getString("id");
    }

    @Override
    protected void initRecyclerView() {
        // This override does not call super, so it sets the grid layout manager and attaches the
        // adapter itself.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position indexes the adapter's data list, so the tapped video is passed to
            // the detail screen.
            VideoDetailActivity.start(mAdapter.getData().get(position));
        });
    }

    @Override
    protected VideoListAdapter createAdapter() {
        return new VideoListAdapter();
    }

    @Override
    protected Observable<RxData<List<TrainVideo>>> fetchData() {
        return ApiManager.getTranList(id, mPage).map(it -> RxData.of(it.getTrainVideo()));
    }
}
