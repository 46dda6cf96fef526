/*
 * Turns an ApiResponse envelope into data or an ApiException. checkResponse passes successful
 * responses and explicitly allowed codes; otherwise it throws with the server message or a
 * fallback text. When the failure looks like an expired session, it first offers a re-login popup
 * and logs the user out through UserManager. processResponse and processRxResponse unwrap the data
 * after that check, and the toastError overloads turn caught errors into short toasts.
 */
package com.garriren.hplx.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.event.LoginOverDateEvent;
import com.garriren.hplx.http.exception.ApiException;
import com.garriren.hplx.ui.activity.MainActivity;
import com.garriren.hplx.ui.activity.SmsLoginActivity1;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.rx.bean.RxData;

import org.greenrobot.eventbus.EventBus;

public class ApiHelper {
    /**
     * Allowed codes are checked before the expiry test, so a caller that passes 401 in allowCodes
     * gets the response back with no popup and no logout.
     */
    public static <T> ApiResponse<T> checkResponse(ApiResponse<T> response, int... allowCodes) throws ApiException {
        if (checkCode(response, allowCodes)) {
            return response;
        }
        String errorMessage = response.getMessage();
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "服务异常";
        }
        // Session expiry is detected by code 401 or by the message text. The popup is shown before
        // logout because showLoginPopup checks isLogin(); both run under showLoginPopup's lock, so
        // a concurrent 401 sees the logout.
        if (response.getCode() == 401 || errorMessage.contains("未登录")) {
            synchronized (ApiHelper.class) {
                showLoginPopup();
                UserManager.get().onLogout();
            }
            // Both paths throw the same exception type; only the popup and the logout differ.
            throw new ApiException(errorMessage);
        }
        throw new ApiException(errorMessage);
    }

    /**
     * With no allowCodes the loop is empty and only success() passes.
     */
    private static boolean checkCode(ApiResponse<?> response, int... allowCodes) {
        if (response.success()) {
            return true;
        }
        for (int allowCode : allowCodes) {
            if (response.getCode() == allowCode) {
                return true;
            }
        }
        return false;
    }

    private static synchronized void showLoginPopup() {
        if (!UserManager.get().isLogin()) {
            return;
        }
        // When MainActivity is not in the stack no popup is shown, but checkResponse still logs
        // the user out.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            return;
        }
        // The check runs inside an io-thread map: the popup is built on the main thread.
        ThreadUtils.runOnUiThread(() -> new ConfirmPopup(ActivityUtils.getTopActivity())
                .title("提示")
                .content("登录已过期，是否重新登录？")
                .confirmText("去登录")
                .cancelText("取消")
                .onCancel(view -> EventBus.getDefault().post(new LoginOverDateEvent()))
                .onConfirm(view -> {
                    // Confirming only opens the login screen; cancelling posts LoginOverDateEvent
                    // for subscribers instead.
                    ActivityUtils.startActivity(SmsLoginActivity1.class);
                })
                .show());
    }

    public static <T> T processResponse(ApiResponse<T> response, int... allowCodes) throws ApiException {
        response = ApiHelper.checkResponse(response, allowCodes);
        // May return null when the response carries no data.
        return response.getData();
    }

    public static <T> RxData<T> processRxResponse(ApiResponse<T> response, int... allowCodes) throws ApiException {
        response = ApiHelper.checkResponse(response, allowCodes);
        T data = response.getData();
        // RxJava does not allow null items, so missing data becomes an empty RxData rather than a
        // null emission.
        return data == null ? RxData.empty() : RxData.of(data);
    }

    public static void toastError(Throwable throwable) {
        // For ApiExceptions thrown by checkResponse the message is never empty, because an empty
        // server message was already replaced with the fallback text.
        if (throwable instanceof ApiException) {
            ToastUtils.showShort(throwable.getMessage());
        } else {
            ToastUtils.showShort("服务异常");
        }
    }

    public static void toastError(Throwable throwable, String defaultError) {
        if (throwable instanceof ApiException) {
            ToastUtils.showShort(throwable.getMessage());
        } else {
            ToastUtils.showShort(defaultError);
        }
    }
}
