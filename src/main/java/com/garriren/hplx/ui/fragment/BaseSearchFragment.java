/*
 * Adds an optional search bar on top of the shared paged list. When search is enabled, each edit
 * stores the text in keyword and then either clears the list, if the box is empty, or triggers a
 * refresh, so subclasses can build their query from keyword when fetching. The flags come from the
 * fragment arguments read in onCreate, and onViewCreated then uses enableSearch to either wire the
 * bar's listeners or hide the bar and its divider. With search disabled the base status view is
 * kept.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.base.IBaseStatusView;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

import java.util.Collections;

public abstract class BaseSearchFragment<T, A extends BaseRecyclerAdapter<T, BaseViewHolder>>
        extends BaseListFragment<T, A> implements TextWatcher {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_divider)
    View searchDivider;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;

    protected String keyword; //关键字
    protected boolean enableSearch; //是否启用搜索功能

    /**
     * Preset arguments for a search screen: search and paging on, pull-to-refresh off, and no
     * automatic first load, so nothing is fetched until the user types.
     */
    public static Bundle searchArguments() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("enableSearch", true);
        arguments.putBoolean("enableLoadMore", true);
        arguments.putBoolean("enableRefresh", false);
        arguments.putBoolean("autoLoadData", false);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each key falls back to the field's current value, so a missing key leaves the
            // existing default untouched.
            enableSearch = arguments.getBoolean("enableSearch", enableSearch);

            enableLoadMore = arguments.getBoolean("enableLoadMore", enableLoadMore);
            enableRefresh = arguments.getBoolean("enableRefresh", enableRefresh);
            autoLoadData = arguments.getBoolean("autoLoadData", autoLoadData);
        }
    }

    public void setEnableSearch(boolean enableSearch) {
        this.enableSearch = enableSearch;
    }

    public boolean isEnableSearch() {
        return enableSearch;
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // Search mode returns no status view, so the base list's loading and empty overlay is not
        // created for search screens.
        return isEnableSearch() ? null : super.onCreateStatusView();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        if (isEnableSearch()) {
            // The close button finishes the screen rather than just clearing the text.
            ivClose.setOnClickListener(v -> finish());
            etSearch.addTextChangedListener(this);
        } else {
            searchLayout.setVisibility(View.GONE);
            searchDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // keyword is updated before refresh() so the fetch that follows already sees the new text.
        keyword = etSearch.getText().toString();
        // An empty box swaps in an empty list instead of sending a query, so deleting the last
        // character clears the shown results without a request.
        if (etSearch.length() == 0) {
            mAdapter.setNewInstance(Collections.emptyList());
        } else {
            refresh();
        }
    }
}
