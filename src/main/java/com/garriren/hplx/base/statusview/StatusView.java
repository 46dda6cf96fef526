/*
 * Builds the loading, error and empty screens that the inherited StatusViewManager swaps in for a
 * target view. The constructor runs init, which inflates one shared status layout and creates a
 * LoadingView, so the setters and show methods work right after construction. The error and empty
 * states reuse that one layout. Each show call rewrites its text, image and button visibility and
 * then hands it to the inherited show. The text and image setters only store values that the next
 * show call reads.
 */
package com.garriren.hplx.base.statusview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.shape.ShapeButton;
import com.blankj.utilcode.util.NetworkUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.widget.LoadingView;
import com.evrolia.mvvm.library.utils.StatusViewManager;

/**
 * 描述：可自定义-改变状态View
 */
public class StatusView extends StatusViewManager implements IBaseStatusView {

    private LoadingView loadingView;
    private View statusView;
    private ImageView ivImage;
    private TextView tvText;
    private ShapeButton btnButton;

    /**
     * A null or empty message set later hides the text view instead of showing blank text.
     */
    private CharSequence loadErrorText = "加载错误";
    private CharSequence netErrorText = "网络错误";
    private CharSequence emptyText = "暂无内容";

    /**
     * Only the empty state has a default image. The two error ids stay 0, which setImage treats as
     * "no image", so the error screen has no picture until a setter gives one.
     */
    private int emptyImageResId = R.drawable.ic_no_chapter;
    private int loadErrorImageResId;
    private int netErrorImageResId;

    public StatusView(View targetView) {
        super(targetView);
        init();
    }

    protected void init() {
        statusView = getInflater().inflate(R.layout.view_simple_status, null);

        ivImage = statusView.findViewById(R.id.iv_image);
        tvText = statusView.findViewById(R.id.tv_text);
        btnButton = statusView.findViewById(R.id.btn_button);
        loadingView = new LoadingView(getContext());
    }

    /**
     * The button is made visible by showErrorView and hidden by showEmptyView, so this listener
     * can only be tapped from the error screen.
     */
    public void setReloadListener(View.OnClickListener listener) {
        btnButton.setOnClickListener(listener);
    }

    public void setLoadErrorText(CharSequence loadErrorText) {
        this.loadErrorText = loadErrorText;
    }

    public void setNetErrorText(CharSequence netErrorText) {
        this.netErrorText = netErrorText;
    }

    public void setEmptyText(CharSequence emptyText) {
        this.emptyText = emptyText;
    }

    public void setEmptyImage(int emptySrc) {
        emptyImageResId = emptySrc;
    }

    public void setLoadErrorImage(int loadErrorSrc) {
        loadErrorImageResId = loadErrorSrc;
    }

    public void setNetErrorImage(int netErrorSrc) {
        netErrorImageResId = netErrorSrc;
    }

    @Override
    public void showLoadingView() {
        show(loadingView);
    }

    @Override
    public void showErrorView() {
        btnButton.setVisibility(View.VISIBLE);
        // The message is chosen when the view is shown. Online uses the load-error pair, offline
        // the network-error pair; for example, offline with no network image set gives text only.
        if (NetworkUtils.isConnected()) {
            setText(loadErrorText);
            setImage(loadErrorImageResId);
        } else {
            setText(netErrorText);
            setImage(netErrorImageResId);
        }
        show(statusView);
    }

    @Override
    public void showEmptyView() {
        btnButton.setVisibility(View.GONE);
        setText(emptyText);
        setImage(emptyImageResId);
        show(statusView);
    }

    /**
     * Any id of zero or below hides the image view rather than loading it.
     */
    private void setImage(int resId) {
        if (resId <= 0) {
            ivImage.setVisibility(View.GONE);
            return;
        }
        ivImage.setImageResource(resId);
        ivImage.setVisibility(View.VISIBLE);
    }

    private void setText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tvText.setVisibility(View.GONE);
            return;
        }
        tvText.setText(text);
        tvText.setVisibility(View.VISIBLE);
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public View getStatusView() {
        return statusView;
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    public TextView getTvText() {
        return tvText;
    }

    public ShapeButton getBtnButton() {
        return btnButton;
    }
}
