/*
 * Stand-in for com.yqritc.recyclerviewflexibledivider (outside package
 * com.yqritc.recyclerviewflexibledivider): the shared part of the two divider decorations, which
 * holds the divider's paint and size and the builder setters both use.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
    }

    /** Adapter position of the child, or NO_POSITION while it is being removed. */
    protected static int positionOf(RecyclerView parent, View child) {
        return parent.getChildAdapterPosition(child);
    }

    /** The grid's layout manager, or null when the list is not a grid. */
    protected static GridLayoutManager gridOf(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? (GridLayoutManager) manager : null;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        private final Context context;
        private int color = 0xFFDDDDDD;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        /** Thickness of the divider in pixels. */
        public T size(int size) {
            this.size = size;
            return (T) this;
        }
    }
}
