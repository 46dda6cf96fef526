/*
 * Holds the signed-in user as a BehaviorSubject of RxData, seeded from a disk cache at
 * construction; an empty RxData means logged out. onLogin, setUserInfo and onLogout change that
 * value and mirror it to disk, and syncUserInfoFromRemote refreshes it after login and each time
 * the connection comes back. runAfterLogin stores one pending action weakly; it runs on the UI
 * thread at the next onLogin unless a lifecycle destroy, a view detach or a logout clears it
 * first. The popup checks compare timestamps stored in SharedPreferences against today.
 */
package com.garriren.hplx.data;

import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.SmsLoginActivity1;
import com.garriren.hplx.utils.GsonUtils;
import com.garriren.hplx.utils.UMengUtils;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;

public class UserManager implements NetworkUtils.OnNetworkStatusChangedListener {
    private static final String KEY_USER_INFO = "UserInfo";
    /**
     * This instance is created during class initialization, so the constructor's synchronous disk
     * read happens on whichever thread first touches UserManager.
     */
    private static final UserManager instance = new UserManager();
    private final BehaviorSubject<RxData<UserInfo>> mUserInfoInfoSubject;
    private final CacheDiskUtils diskCache;
    private final Function<RxData<UserInfo>, Boolean> mLoginStatusFunction;
    /**
     * Only one pending action exists, and each runAfterLogin call made while logged out overwrites
     * it. The weak reference does not keep the Runnable, or what it captures, reachable; a
     * collected action is skipped in onLogin.
     */
    private WeakReference<Runnable> mAfterLoginAction;

    private UserManager() {
        diskCache = CacheDiskUtils.getInstance(getClass().getName());
        UserInfo userInfo = getFromLocal();
        mLoginStatusFunction = RxData::isNotNull;
        mUserInfoInfoSubject = BehaviorSubject.createDefault(RxData.of(userInfo));
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    public static UserManager get() {
        return instance;
    }

    /**
     * The three disk helpers synchronize on this instance, so a save queued on the io pool cannot
     * run at the same time as the remove in onLogout.
     */
    private synchronized UserInfo getFromLocal() {
        return GsonUtils.parseObject(diskCache.getString(KEY_USER_INFO), UserInfo.class);
    }

    private synchronized void saveToLocal(UserInfo userInfo) {
        // A null user never overwrites what is cached.
        if (userInfo != null) {
            diskCache.put(KEY_USER_INFO, GsonUtils.toJson(userInfo));
        }
    }

    private synchronized void removeFromLocal() {
        diskCache.remove(KEY_USER_INFO);
    }

    public boolean isLogin() {
        return mUserInfoInfoSubject.getValue().isNotNull();
    }

    /**
     * 检查登录
     *
     * @return true 登录 false 未登录
     */
    public boolean checkLogin() {
        boolean hasLogin = isLogin();
        if (!hasLogin) {
            // Opening the login screen is a side effect. A false result tells the caller to stop,
            // since nothing resumes it after login.
            ActivityUtils.startActivity(SmsLoginActivity1.class);
        }
        return hasLogin;
    }

    /**
     * 是否应该显示实名认证弹窗
     *
     * @return true 显示
     */
    public boolean shouldShowIdentifyAuthPopup() {
        if (!isLogin()) {
            return false;
        }
        UserInfo userInfo = getUserInfo();
        if (!userInfo.isNotAuth()) {
            return false;
        }
        // The key is per user, e.g. id 42 gives AuthDialogTime42, so each account gets its own
        // once-a-day limit. With no stored time, the value read is not today and the popup shows.
        String dialogTimeKey = "AuthDialogTime" + userInfo.getId();
        return !TimeUtils.isToday(SPStaticUtils.getLong(dialogTimeKey));
    }

    /**
     * 保存实名认证弹窗时间
     */
    public void saveIdentifyAuthPopupTime() {
        if (isLogin()) {
            String dialogTimeKey = "AuthDialogTime" + getUserInfo().getId();
            SPStaticUtils.put(dialogTimeKey, System.currentTimeMillis());
        }
    }

    /**
     * 检查是否应该显示生日弹窗
     *
     * @return true 显示弹窗
     */
    public boolean shouldShowBirthdayPopup() {
        if (!isLogin()) {
            return false;
        }
        UserInfo.CcpData ccp = getUserInfo().getCcp();
        if (ccp != null && ccp.isIsBirthday()) {
            // Unlike the auth key, this one is shared by every account on the device, so once it
            // is recorded today it hides the popup for any user until tomorrow.
            String birthdayDialogShowKey = "show_birthday_popup_time";
            long lastShowTime = SPStaticUtils.getLong(birthdayDialogShowKey);
            return !TimeUtils.isToday(lastShowTime);
        }
        return false;
    }

    /**
     * 保存生日弹窗显示时间
     */
    public void saveBirthPopupTime() {
        // Records the time even when logged out, unlike saveIdentifyAuthPopupTime.
        String birthdayDialogShowKey = "show_birthday_popup_time";
        SPStaticUtils.put(birthdayDialogShowKey, System.currentTimeMillis());
    }

    public void runIfLogin(Runnable runnable) {
        if (isLogin()) {
            runnable.run();
        }
    }

    public void runAfterLogin(LifecycleOwner owner, Runnable runnable) {
        runAfterLogin(owner.getLifecycle(), runnable);
    }

    public void runAfterLogin(Lifecycle lifecycle, Runnable runnable) {
        if (isLogin()) {
            runnable.run();
        } else {
            ActivityUtils.startActivity(SmsLoginActivity1.class);
            // If the owner is destroyed before login completes, the action is dropped rather than
            // run later.
            mAfterLoginAction = new WeakReference<>(runnable);
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    clearLoginAction();
                }
            });
        }
    }

    public void runAfterLogin(View view, Runnable runnable) {
        if (isLogin()) {
            runnable.run();
        } else {
            mAfterLoginAction = new WeakReference<>(runnable);
            ActivityUtils.startActivity(SmsLoginActivity1.class);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Detaching the view before login completes drops the pending action.
                    clearLoginAction();
                }
            });
        }
    }

    public void clearLoginAction() {
        if (mAfterLoginAction != null) {
            mAfterLoginAction.clear();
            mAfterLoginAction = null;
        }
    }

    public synchronized void onLogin(UserInfo userInfo) {
        // Saving runs on the io pool while the new value is published at once. Publishing before
        // syncUserInfoFromRemote matters because setUserInfo discards the remote result unless
        // isLogin is already true.
        ThreadUtils.getIoPool().execute(() -> saveToLocal(userInfo));
        mUserInfoInfoSubject.onNext(RxData.of(userInfo));
        syncUserInfoFromRemote();

        if (mAfterLoginAction != null && mAfterLoginAction.get() != null) {
            ThreadUtils.runOnUiThread(mAfterLoginAction.get());
        }
        UMengUtils.registerDevice();
    }

    public synchronized void onLogout() {
        clearLoginAction();
        // The disk entry is removed on the calling thread before subscribers see the logged-out
        // value.
        removeFromLocal();
        mUserInfoInfoSubject.onNext(RxData.empty());
    }

    public void syncUserInfoFromRemote() {
        // A failed request changes nothing here; ApiHelper has already logged out an expired session.
        ApiManager.getUserInfo().doOnNext(this::setUserInfo).subscribeOn(Schedulers.io()).subscribe(userInfo -> {}, throwable -> {});
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        // A response that arrives after logout republishes the empty value instead of restoring
        // the user.
        if (isLogin()) {
            ThreadUtils.getIoPool().execute(() -> saveToLocal(userInfo));
            mUserInfoInfoSubject.onNext(RxData.of(userInfo));
        } else {
            mUserInfoInfoSubject.onNext(RxData.empty());
        }
    }

    public String getSessionKey() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getSessionKey() : null;
    }

    public UserInfo getUserInfo() {
        return mUserInfoInfoSubject.getValue().get();
    }

    public Observable<RxData<UserInfo>> observeUserInfoInfo() {
        // A BehaviorSubject replays its latest item, so new subscribers get the current value at
        // once, and every item arrives on the main thread.
        return mUserInfoInfoSubject.hide().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> observeLoginStatus() {
        // Emits on every update, so a profile refresh repeats true; there is no de-duplication.
        return observeUserInfoInfo().map(mLoginStatusFunction);
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Runs even when logged out; a successful response then only republishes the empty value
        // through setUserInfo.
        syncUserInfoFromRemote();
    }

    @Override
    public void onDisconnected() {

    }


}
