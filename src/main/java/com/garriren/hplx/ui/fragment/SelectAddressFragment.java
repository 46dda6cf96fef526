package com.garriren.hplx.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.AddressItem;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.SelectAddressAdapter;
import com.garriren.hplx.utils.GsonUtils;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The user's delivery addresses (SelectAddressActivity), loaded at once with no paging. A tapped
 * address is handed back to the screen that asked for it (OrderConfirmActivity) as the result
 * extra "address", the item as JSON, and the host closes.
 */
public class SelectAddressFragment extends BaseListFragment<AddressItem, SelectAddressAdapter> {

    @Override
    protected SelectAddressAdapter createAdapter() {
        return new SelectAddressAdapter();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FragmentActivity activity = requireActivity();
            Intent data = new Intent();
            data.putExtra("address", GsonUtils.toJson(mAdapter.getItem(position)));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }

    @Override
    protected Observable<RxData<List<AddressItem>>> fetchData() {
        return ApiManager.getAddressList();
    }

    @Override
    protected boolean isEnableLoadMore() {
        return false;
    }
}
