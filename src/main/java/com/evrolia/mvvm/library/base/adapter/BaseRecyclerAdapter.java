package com.evrolia.mvvm.library.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * <p>描述：这是对 {@link BaseQuickAdapter} 唯一的封装工作</p>
 * <p>
 * 封装了调整网格布局的方法 {@link #adjustGird(RecyclerView.ViewHolder, int, int)}<br>
 * </p>
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH>
        implements LoadMoreModule, UpFetchModule, DraggableModule {

    /**
     * Create a {@code BaseRecyclerAdapter} backed by the specified {@code List}.
     *
     * @param data The list to back this adapter
     * @see BaseQuickAdapter#BaseQuickAdapter(int, List)
     */
    public BaseRecyclerAdapter(List<T> data) {
        // Layout id 0 means no single item layout is given here.
        super(0, data);
    }

    /**
     * Create a {@code BaseRecyclerAdapter} with no data.
     *
     * @param layoutResId The layout resource id of each item.
     * @see BaseQuickAdapter#BaseQuickAdapter(int)
     */
    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Create a {@code BaseRecyclerAdapter} backed by the specified {@code List}.
     *
     * @param layoutResId The layout resource id of each item.
     * @param data        The list to back this adapter
     * @see BaseQuickAdapter#BaseQuickAdapter(int, List)
     */
    public BaseRecyclerAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 按网格调整条目的宽度和左边距，位置会减去头布局数量
     * @param viewHolder 条目的 ViewHolder
     * @param itemWidth  条目宽度
     * @param maxOfRow   每行的条目数
     */
    protected void adjustGird(RecyclerView.ViewHolder viewHolder, int itemWidth, int maxOfRow) {
        // The layout position counts header views, so they are subtracted to get the grid index.
        int position = viewHolder.getLayoutPosition();
        adjustGird(viewHolder.itemView, position - getHeaderLayoutCount(), itemWidth, maxOfRow);
    }

    /**
     * 类似于 {@link #adjustGird(RecyclerView.ViewHolder, int, int)}
     * @param itemView  条目视图
     * @param position  条目位置
     * @param itemWidth 条目宽度
     * @param maxOfRow  每行的条目数
     */
    protected void adjustGird(View itemView, int position, int itemWidth, int maxOfRow) {
        // The item's layout params must be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Uses the measured width, so it gives 0 before the RecyclerView has been measured.
        // maxOfRow must not be 0.
        int recyclerWidth = getRecyclerView().getMeasuredWidth();
        int slotWidth = recyclerWidth / maxOfRow;
        // Free width is split into maxOfRow + 1 equal gaps. For example, width 1000, item 300 and
        // 3 per row give a space of 25 and a slot of 333, so the left margins are 25, -8 and -41.
        int availableSpace = recyclerWidth - itemWidth * maxOfRow;
        int space = availableSpace / (maxOfRow + 1);
        int offset = space - slotWidth;
        int col = position % maxOfRow;
        lp.width = itemWidth;
        // The margin assumes each item begins at the start of its own slot, so col * slotWidth is
        // subtracted back out.
        lp.leftMargin = (offset + itemWidth) * col + space;
    }

    /**
     * @param helper the viewHolder
     * @param item   the base entity item
     */
    @Override
    protected abstract void convert(VH helper, T item);
}
