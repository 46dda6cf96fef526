/*
 * Shows a dropdown of party-name suggestions under an EditText while the user types.
 * attachEditText sets up the popup with an empty item list, a 300pt maximum height and the given
 * anchor, then registers this object as the EditText's TextWatcher. On each text change,
 * trimmed-empty text cancels the pending search and hides the popup; any other text starts a new
 * search, and its results show the popup and replace the adapter data. onCreated sizes the list to
 * the anchor's width, so attachEditText must run before the popup is first created.
 */
package com.garriren.hplx.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.http.service.ApiManager;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;
import com.evrolia.mvvm.library.popup.AttachListPopup;
import com.evrolia.mvvm.library.popup.listener.OnDismissListener;
import com.evrolia.mvvm.library.rx.AutoDisposeUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class SearchPartyNamePopup extends AttachListPopup implements TextWatcher {
    private RecyclerView mRecyclerView;
    /**
     * Created with the popup so showSearchPopup can hand it results before or after the list view
     * exists.
     */
    private Adapter mAdapter = new Adapter();
    private EditText  mAttachEditText;
    private View     mAnchor;
    /**
     * Holds only the latest search subscription; it is disposed before each new search so an older
     * response cannot replace newer results.
     */
    private Disposable mLastSearchTask;

    public SearchPartyNamePopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Uses the EditText itself as the anchor.
     */
    public void attachEditText(EditText editText) {
        attachEditText(editText, editText);
    }

    public void attachEditText(EditText editText, View anchor) {
        mAttachEditText = editText;
        mAnchor = anchor;
        items();
        maxHeight(AdaptScreenUtils.pt2Px(300));
        atView(anchor);
        editText.addTextChangedListener(this);
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        mRecyclerView = popupView.findViewById(R.id.recyclerView);
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // Reads the anchor's width at creation time, so the list matches the anchor as it is laid
        // out when the popup is first built.
        layoutParams.width = mAnchor.getWidth();
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public AttachListPopup onDismiss(OnDismissListener<AttachListPopupView> listener) {
        // Resets the scroll so the next showing starts at the first suggestion.
        mRecyclerView.scrollToPosition(0);
        return super.onDismiss(listener);
    }

    private void dismissSearchPopup() {
        if (popupView != null) {
            popupView.dismiss();
        }
    }

    private void cancelLastSearchTask(){
        if (mLastSearchTask != null) {
            mLastSearchTask.dispose();
        }
    }

    /**
     * Reuses the existing popup view if there is one; otherwise show() creates it, which runs
     * onCreated.
     */
    private void showSearchPopup(List<String> list) {
        if (popupView != null) {
            popupView.show();
        } else {
            show();
        }
        mAdapter.setNewInstance(list);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed span, so whitespace-only text such as "  "
        // counts as empty.
        String trim = mAttachEditText.getText().toString().trim();
        if (trim.length() == 0) {
            cancelLastSearchTask();
            dismissSearchPopup();
        } else {
            searchKey();
        }
    }

    /**
     * Runs on every non-empty change and cancels the previous request first.
     */
    private void searchKey() {
        cancelLastSearchTask();
        // Sends the untrimmed text. The request is disposed with the EditText's lifecycle; a
        // failed search shows no suggestions.
        mLastSearchTask = ApiManager.searchParty(mAttachEditText.getText().toString())
                .doOnNext(data -> showSearchPopup(data))
                .to(AutoDisposeUtils.autoDispose(mAttachEditText))
                .subscribe(data -> {}, throwable -> {});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private class Adapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

        public Adapter() {
            // Passes layout id 0 because onCreateDefViewHolder builds each row in code.
            super(0);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            AutofitTextView autofitTextView = new AutofitTextView(parent.getContext());
            autofitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
            autofitTextView.setTextColor(ColorUtils.getColor(R.color.color_333333));
            autofitTextView.setGravity(Gravity.CENTER);
            // Each row fills the list width and is 40pt tall.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdaptScreenUtils.pt2Px(40));
            autofitTextView.setLayoutParams(lp);
            return new BaseViewHolder(autofitTextView);
        }

        @Override
        protected void bindViewClickListener(BaseViewHolder baseViewHolder, int viewType) {
            super.bindViewClickListener(baseViewHolder, viewType);
            baseViewHolder.itemView.setOnClickListener(v->{
                // Subtracts the header count to turn the adapter position into a data index.
                int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
                // Detaches the watcher so setText does not start a new search and reopen the
                // popup.
                mAttachEditText.removeTextChangedListener(SearchPartyNamePopup.this);
                mAttachEditText.setText(getItem(position));
                // Puts the cursor after the inserted suggestion.
                mAttachEditText.setSelection(mAttachEditText.length());
                mAttachEditText.addTextChangedListener(SearchPartyNamePopup.this);
                dismissSearchPopup();
            });
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String item) {
            TextView tv = (TextView) baseViewHolder.itemView;
            tv.setText(item);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
        }
    }
}
