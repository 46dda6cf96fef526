/*
 * Switches which view occupies one slot in a layout. Status views are registered by key, and show
 * swaps the currently displayed view out of its parent for the requested one, at the same index
 * and with the same layout params. currentView tracks what is in the slot, starting with the
 * content view, which must sit in a ViewGroup before the first swap.
 */
package com.evrolia.mvvm.library.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class StatusViewManager {
    private View contentView;
    private View currentView;
    private Context context;
    private LayoutInflater inflater;
    private Map<String, View> statusViewMap;

    public StatusViewManager(View contentView) {
        Objects.requireNonNull(contentView, "contentView is null");
        this.context = (this.contentView = currentView = contentView).getContext();
        this.inflater = LayoutInflater.from(context);
        this.statusViewMap = new HashMap<>();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getStatusView(String key) {
        return (T) statusViewMap.get(key);
    }

    public void addStatusView(String key, View statusView) {
        Objects.requireNonNull(statusView, "statusView is null");
        // A repeated key replaces the earlier view.
        statusViewMap.put(key, statusView);
    }

    public void addStatusView(String key, @LayoutRes int layoutId) {
        // Inflating against a throwaway FrameLayout without attaching gives the root its layout
        // params, though show later replaces them with the slot's.
        addStatusView(key, inflater.inflate(layoutId, new FrameLayout(context), false));
    }

    public void showContentView() {
        show(contentView);
    }

    public void show(String tag) {
        View view = statusViewMap.get(tag);
        // Unknown keys are ignored and the current view stays.
        if (view != null) {
            show(view);
        }
    }

    /**
     * Replaces the currently shown view in its parent with the given view, keeping position and layout params.
     */
    public void show(View statusView) {
        if (statusView != null && statusView != currentView) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            ViewGroup.LayoutParams params = currentView.getLayoutParams();
            int index = parent.indexOfChild(currentView);

            // Removing first keeps index valid for the insert; the new view must not already have
            // another parent, or addView throws.
            parent.removeViewAt(index);
            parent.addView(statusView, index, params);

            currentView = statusView;
        }
    }
}
