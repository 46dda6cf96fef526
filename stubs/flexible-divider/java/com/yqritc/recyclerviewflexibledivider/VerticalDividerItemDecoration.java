/*
 * Stand-in for com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration (outside
 * package com.yqritc.recyclerviewflexibledivider): a vertical divider of the builder's colour and
 * size between the columns of a vertical grid (the row's cells share the gap, so all keep the
 * same width), or after every item but the last of a horizontal list.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = positionOf(parent, view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager grid = gridOf(parent);
        if (grid == null) {
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            if (position < count - 1) {
                outRect.right = size;
            }
            return;
        }
        // Spread the (spanCount - 1) gaps of a row over its cells: the cell at column i gives
        // i * size / spanCount on its left and the rest of a gap on its right.
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int spanCount = grid.getSpanCount();
        int column = lookup.getSpanIndex(position, spanCount);
        int span = lookup.getSpanSize(position);
        outRect.left = column * size / spanCount;
        outRect.right = size - (column + span) * size / spanCount;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridLayoutManager grid = gridOf(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = positionOf(parent, child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean last = grid == null
                    ? position == count - 1
                    : grid.getSpanSizeLookup().getSpanIndex(position, grid.getSpanCount())
                            + grid.getSpanSizeLookup().getSpanSize(position) >= grid.getSpanCount();
            if (last) {
                continue;
            }
            // The gap to the right of the child: the child's right offset plus the next cell's
            // left offset.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            float left = child.getRight() + lp.rightMargin + child.getTranslationX();
            c.drawRect(left, child.getTop() + child.getTranslationY(),
                    left + size, child.getBottom() + child.getTranslationY(), paint);
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
