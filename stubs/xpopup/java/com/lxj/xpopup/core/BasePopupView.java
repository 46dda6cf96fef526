/*
 * Stand-in for com.lxj.xpopup.core.BasePopupView (outside package com.lxj.xpopup, XPopup): the base
 * of every popup, a full-window layer over the activity of its context. show() adds it to the
 * activity's decor view (so the activity's own findViewById finds the popup's views); once it is in
 * the window, the first show builds the content (the layout of getImplLayoutId, or views built in
 * code by a subclass) and reports onCreated, and every show then places the content, reports
 * beforeShow, runs the show animation and reports onShow. dismiss() runs the dismiss animation,
 * reports onDismiss and removes the layer, which can be shown again later. The reports go to
 * popupInfo.xPopupCallback. Either call moves itself to the main thread when made on another one.
 *
 * A touch outside the content dismisses the popup when isDismissOnTouchOutside is set. A popup
 * that takes the focus (isRequestFocus) gets the back key before the activity does: it keeps the
 * key, and dismisses when isDismissOnBackPressed is set and the callback's onBackPressed does not
 * refuse. A popup without the focus leaves the back key to the activity.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScrollScaleAnimator;

public abstract class BasePopupView extends FrameLayout {
    /**
     * How long show and dismiss wait for the animation; the animators in use take this long.
     */
    private static final int ANIMATION_DURATION = 200;
    private static final int SHADOW_COLOR = 0x7F000000;

    private enum Status { DISMISS, SHOWING, SHOW, DISMISSING }

    public PopupInfo popupInfo;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Status status = Status.DISMISS;
    private boolean isCreated;
    /**
     * Set while a show waits for the layer to reach the window.
     */
    private boolean initOnAttach;
    /**
     * Set once the current show has started its animation.
     */
    private boolean showStarted;
    private boolean touchDownOutside;
    private FrameLayout contentView;
    private PopupAnimator animator;

    private final Runnable afterShow = () -> {
        if (status != Status.SHOWING) return;
        status = Status.SHOW;
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput) && popupInfo.autoFocusEditText) {
            openSoftInput();
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
    };

    private final Runnable afterDismiss = () -> {
        status = Status.DISMISS;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
        removeFromParent();
    };

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * Does nothing while the popup is showing or shown.
     */
    public BasePopupView show() {
        if (status != Status.DISMISS) return this;
        status = Status.SHOWING;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            attach();
        } else {
            mainHandler.post(this::attach);
        }
        return this;
    }

    /**
     * Does nothing unless the popup is showing or shown.
     */
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doDismiss();
        } else {
            mainHandler.post(this::doDismiss);
        }
    }

    /**
     * True from show() until the dismissal has finished.
     */
    public boolean isShow() {
        return status != Status.DISMISS;
    }

    /**
     * The frame holding the implementation view, a direct child of this layer (so its layout
     * params are FrameLayout's); null before the first show.
     */
    public View getPopupContentView() {
        return contentView;
    }

    /**
     * The popup's own view inside the content view; null before the first show.
     */
    public View getPopupImplView() {
        return contentView != null && contentView.getChildCount() > 0 ? contentView.getChildAt(0) : null;
    }

    /**
     * The layout inflated into the content view on the first show; 0 when a subclass builds its
     * views in code (in onCreate).
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * The animation used when PopupInfo names none; null shows and dismisses without one.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /**
     * Runs each time the popup has reached the window: builds the content on the first time, then
     * places and shows it.
     */
    protected void init() {
        if (!isCreated) {
            isCreated = true;
            contentView = new ContentFrame(getContext());
            addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentView, true);
            }
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated();
        }
        showStarted = true;
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? SHADOW_COLOR : Color.TRANSPARENT);
        if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        View parent = (View) getParent();
        int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = parent.getHeight() > 0 ? parent.getHeight() : getResources().getDisplayMetrics().heightPixels;
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        placeContent(width, height);
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow();
        if (popupInfo.customAnimator != null) {
            animator = popupInfo.customAnimator;
            animator.targetView = contentView;
        } else if (popupInfo.popupAnimation != null) {
            animator = new ScrollScaleAnimator(contentView, popupInfo.popupAnimation);
        } else {
            animator = getPopupAnimator();
        }
        if (animator != null) {
            animator.initAnimator();
            animator.animateShow();
        }
        mainHandler.postDelayed(afterShow, animator != null ? ANIMATION_DURATION : 0);
    }

    /**
     * Builds a subclass's own views into the content view (or adjusts the inflated ones), once,
     * before onCreated is reported.
     */
    protected void onCreate() {
    }

    /**
     * Places the measured content in a layer of the given size, on every show; the content is
     * centred unless a subclass moves it.
     */
    protected void placeContent(int width, int height) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initOnAttach) {
            initOnAttach = false;
            init();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popupInfo != null && popupInfo.isRequestFocus) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                    && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)
                    && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed())) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Every touch that no view of the popup takes ends here, so none reaches the activity below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null || popupInfo == null) return true;
        Rect rect = new Rect();
        contentView.getHitRect(rect);
        boolean outside = !rect.contains((int) event.getX(), (int) event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownOutside = outside;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (touchDownOutside && outside && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
            touchDownOutside = false;
        }
        return true;
    }

    private void attach() {
        // A dismiss that came before this posted show ran has cancelled it.
        if (status != Status.SHOWING) return;
        if (popupInfo == null) popupInfo = new PopupInfo();
        showStarted = false;
        ViewGroup decorView = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        removeFromParent();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The content is built while the layer is in the window (a popup shown from an activity's
        // onCreate waits until the activity's window is attached).
        if (isAttachedToWindow()) {
            init();
        } else {
            initOnAttach = true;
        }
    }

    private void doDismiss() {
        if (status == Status.DISMISS || status == Status.DISMISSING) return;
        if (!showStarted) {
            // Still waiting to be shown: nothing was reported, so the show is simply dropped.
            status = Status.DISMISS;
            initOnAttach = false;
            removeFromParent();
            return;
        }
        status = Status.DISMISSING;
        mainHandler.removeCallbacks(afterShow);
        View focused = findFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        if (animator != null) animator.animateDismiss();
        mainHandler.postDelayed(afterDismiss, animator != null ? ANIMATION_DURATION : 0);
    }

    private void openSoftInput() {
        EditText editText = findEditText(contentView);
        if (editText == null) return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static EditText findEditText(View view) {
        if (view.getVisibility() != VISIBLE) return null;
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText editText = findEditText(group.getChildAt(i));
                if (editText != null) return editText;
            }
        }
        return null;
    }

    private void removeFromParent() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup is shown over an Activity, and its context is none");
    }

    /**
     * The content frame: it is never measured wider than maxWidth nor taller than maxHeight.
     */
    private class ContentFrame extends FrameLayout {

        ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(cap(widthMeasureSpec, popupInfo.maxWidth), cap(heightMeasureSpec, popupInfo.maxHeight));
        }

        private int cap(int spec, int max) {
            int mode = MeasureSpec.getMode(spec);
            if (max <= 0 || (mode != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(spec) <= max)) return spec;
            return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
    }
}
