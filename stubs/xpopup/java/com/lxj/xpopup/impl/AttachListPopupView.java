/*
 * Stand-in for com.lxj.xpopup.impl.AttachListPopupView (outside package com.lxj.xpopup, XPopup): a
 * list attached to its target (see AttachPopupView), shown by a RecyclerView with the id
 * recyclerView: one row per item, with its icon when given. A tapped row goes to the
 * OnSelectListener, and the list closes when autoDismiss is set.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(Context context) {
        super(context);
    }

    /**
     * Read when the list is built, on its first show.
     */
    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = new RecyclerView(getContext());
        PopupViews.setId(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RowAdapter());
        ((ViewGroup) getPopupContentView()).addView(recyclerView,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            TextView row = PopupViews.text(context, 15, PopupViews.TEXT_COLOR);
            row.setMinWidth(PopupViews.dp(context, 120));
            row.setPadding(PopupViews.dp(context, 15), PopupViews.dp(context, 10),
                    PopupViews.dp(context, 15), PopupViews.dp(context, 10));
            row.setCompoundDrawablePadding(PopupViews.dp(context, 8));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            row.setText(data[position]);
            int icon = iconIds != null && position < iconIds.length ? iconIds[position] : 0;
            row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            row.setOnClickListener(v -> {
                int index = holder.getBindingAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                if (selectListener != null) selectListener.onSelect(index, data[index]);
                if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return data != null ? data.length : 0;
        }
    }
}
