package com.evrolia.mvvm.library.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the page views a BasePagerAdapter has removed, one heap per view type, so that a later
 * page of the same type can reuse one instead of inflating a new view. A view scrapped from a
 * position is handed back to that same position first; after scrapActiveViews (called when the
 * data changes) the positions no longer mean anything and any view of the type is reused.
 */
public class RecycleBin {
    /**
     * One heap per view type: position the view was scrapped from → view.
     */
    private SparseArray<View>[] scrapViews;

    public RecycleBin() {
        setViewTypeCount(1);
    }

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        SparseArray<View>[] heaps = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            heaps[i] = new SparseArray<>();
        }
        this.scrapViews = heaps;
    }

    /**
     * A view of the given type to reuse for the position, preferring the one scrapped from that
     * position; null when the heap of that type is empty.
     */
    public View getScrapView(int position, int viewType) {
        SparseArray<View> heap = heapOf(viewType);
        if (heap == null || heap.size() == 0) {
            return null;
        }
        int index = heap.indexOfKey(position);
        if (index < 0) {
            index = heap.size() - 1;
        }
        View view = heap.valueAt(index);
        heap.removeAt(index);
        return view;
    }

    public void addScrapView(View view, int position, int viewType) {
        SparseArray<View> heap = heapOf(viewType);
        if (heap == null) {
            return;
        }
        // A view with transient state (e.g. mid-animation) must not be handed to another page.
        if (view.hasTransientState()) {
            return;
        }
        heap.put(position, view);
    }

    /**
     * Forgets which position each scrapped view came from: after a data change a view must be
     * rebound wherever it is reused, so no position is preferred any more.
     */
    public void scrapActiveViews() {
        for (int type = 0; type < scrapViews.length; type++) {
            SparseArray<View> heap = scrapViews[type];
            SparseArray<View> renumbered = new SparseArray<>(heap.size());
            for (int i = 0; i < heap.size(); i++) {
                // Negative keys never equal a real position.
                renumbered.put(-1 - i, heap.valueAt(i));
            }
            scrapViews[type] = renumbered;
        }
    }

    private SparseArray<View> heapOf(int viewType) {
        if (viewType < 0 || viewType >= scrapViews.length) {
            return null;
        }
        return scrapViews[viewType];
    }
}
