/*
 * Base activity that adds four things to the library's AutoDisposeActivity. EventBus registration,
 * opted into by overriding useEventBus. A grayscale mode applied as a colour-filtered hardware
 * layer on the decor view. Width-based screen adaptation of resources. Hiding the soft keyboard
 * when a touch lands outside the focused EditText. The loading, error, empty and content calls go
 * to a status view created lazily over the content root.
 */
package com.garriren.hplx.base;

import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.AppSwitch;
import com.evrolia.mvvm.library.base.ui.AutoDisposeActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AutoDisposeActivity implements IBaseStatusView {

    /**
     * Tracks the filter currently applied, so setGrayMode can skip calls that would change
     * nothing.
     */
    private boolean mIsGrayMode;

    /**
     * Created on first use by getStatusView and kept for the life of the activity.
     */
    private IBaseStatusView mStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy both read useEventBus, so an override
        // must return the same value both times.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public void checkGrayMode(AppSwitch appSwitch) {
        setGrayMode(appSwitch.isGrayMode());
    }

    public boolean isGrayMode() {
        return mIsGrayMode;
    }

    public void setGrayMode(boolean grayMode) {
        // Returning early avoids rebuilding the layer paint when the mode is unchanged.
        if (mIsGrayMode == grayMode) {
            return;
        }
        mIsGrayMode = grayMode;
        if (mIsGrayMode) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns every colour gray. Because the paint is set on the decor view's
            // layer, the whole window renders through it.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            // The filter is removed, but the decor view stays on a hardware layer.
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup is scaled so that a design width of 360 maps to the actual screen
        // width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 360);
    }

    protected IBaseStatusView onCreateStatusView() {
        // The status view wraps the content root, so its states cover the activity's whole content
        // area.
        View view = this.findViewById(android.R.id.content);
        return new StatusView(view);
    }

    public IBaseStatusView getStatusView() {
        if (mStatusView == null) {
            mStatusView = onCreateStatusView();
        }
        return mStatusView;
    }

    @Override
    public void showLoadingView() {
        IBaseStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        IBaseStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showErrorView();
        }
    }

    @Override
    public void showEmptyView() {
        IBaseStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showEmptyView();
        }
    }

    @Override
    public void showContentView() {
        IBaseStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showContentView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View view, MotionEvent ev) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationOnScreen(location);
            // Bounds are in screen coordinates to match getRawX and getRawY. The comparisons are
            // strict, so a touch exactly on an edge counts as outside. For example, with left 100
            // and width 200, raw x 150 keeps the keyboard open and raw x 300 hides it.
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(ev.getRawX() > left && ev.getRawX() < right
                    && ev.getRawY() > top && ev.getRawY() < bottom);
        }
        // When focus is not on an EditText, or nothing has focus, the keyboard is never hidden.
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

}
