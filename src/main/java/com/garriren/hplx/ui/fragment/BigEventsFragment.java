/*
 * Shows a paged list of big events: the adapter renders each item and fetchData asks the API for
 * the page number held in the base list's mPage.
 */
package com.garriren.hplx.ui.fragment;

import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.BigEvent;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.BigEventsAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class BigEventsFragment extends BaseListFragment<BigEvent, BigEventsAdapter> {

    @Override
    protected BigEventsAdapter createAdapter() {
        return new BigEventsAdapter();
    }

    @Override
    protected Observable<RxData<List<BigEvent>>> fetchData() {
        return ApiManager.getBigEvents(mPage);
    }
}
