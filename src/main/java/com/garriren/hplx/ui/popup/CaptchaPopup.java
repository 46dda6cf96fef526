/*
 * Asks for an image captcha before an SMS code is requested for the given phone and type. Each
 * captcha load stores its hash in mHash and shows its image, and tapping the image loads a new
 * one. Confirm sends phone, type, mHash and the typed text. On success the popup closes and the
 * listener receives mHash. On failure a fresh captcha is loaded and the input is cleared for
 * another try. Both requests are bound to the popup view through AutoDispose.
 */
package com.garriren.hplx.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.shape.ShapeButton;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.popup.CenterPopup;
import com.evrolia.mvvm.library.rx.AutoDisposeUtils;
import com.evrolia.mvvm.library.rx.RxDialog;

public class CaptchaPopup extends CenterPopup {
    private final String phone;
    private final int type;
    TextView tvTitle;
    EditText etCode;
    ImageView ivCaptcha;
    ShapeButton btnCancel;
    ShapeButton btnConfirm;
    /**
     * Hash of the captcha currently shown; it is replaced on each load and sent with the typed
     * text, so it always belongs to the latest image requested.
     */
    String mHash;
    OnSmsSentListener onSmsSentListener;

    public CaptchaPopup(Context context, String phone, int type) {
        super(context, R.layout.popup_captcha);
        this.phone = phone;
        this.type = type;
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        tvTitle = popupView.findViewById(R.id.tv_title);
        etCode = popupView.findViewById(R.id.et_code);
        ivCaptcha = popupView.findViewById(R.id.iv_captcha);
        btnCancel = popupView.findViewById(R.id.btn_cancel);
        btnConfirm = popupView.findViewById(R.id.btn_confirm);
        // The first captcha loads as soon as the view exists, so the user sees an image without
        // tapping.
        loadCaptcha();
        ivCaptcha.setOnClickListener(view -> loadCaptcha());
        btnCancel.setOnClickListener(view -> popupView.dismiss());
        btnConfirm.setOnClickListener(view -> sendSmsCode());
    }

    private void loadCaptcha() {
        // The work happens in doOnNext, so the subscribe success handler is empty and errors are
        // only toasted.
        ApiManager.getCaptcha().doOnNext(captcha -> {
            mHash = captcha.getHash();
            ImageLoader.load(ivCaptcha, UrlUtils.resolveUrl(captcha.getUrl()));
        }).to(AutoDisposeUtils.autoDispose(popupView)).subscribe(captcha -> {}, ApiHelper::toastError);
    }

    private void sendSmsCode() {
        KeyboardUtils.hideSoftInput(etCode);
        String code = etCode.getText().toString();
        // Empty input is rejected locally with a toast and no request is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        ApiManager.getSmsCode(phone,type,mHash,code).compose(RxDialog.showProgress(mContext, "正在请求中..")).doOnNext(data -> {
            // The popup closes before the listener runs, and the listener receives the hash that
            // was accepted with the code.
            popupView.dismiss();
            if (onSmsSentListener != null) {
                onSmsSentListener.onSent(mHash);
            }
        }).doOnError(e -> {
            loadCaptcha();
            etCode.setText("");
            ApiHelper.toastError(e,"发送验证码失败");
            KeyboardUtils.showSoftInput(etCode);
        }).to(AutoDisposeUtils.autoDispose(popupView)).subscribe(data -> {}, e -> {});
    }

    public void setOnSmsSentListener(OnSmsSentListener onSmsSentListener) {
        this.onSmsSentListener = onSmsSentListener;
    }

    public interface OnSmsSentListener {
        void onSent(String hash);
    }
}
