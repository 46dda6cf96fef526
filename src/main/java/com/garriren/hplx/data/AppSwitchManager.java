/*
 * Keeps the app's feature switches in a BehaviorSubject seeded from the disk cache, so the flag
 * getters and observers have a value before any request finishes. syncAppSwitch fetches fresh
 * switches, publishes them, and then writes them to disk under the class name, which getLocal
 * reads back on the next start. The listener that the singleton registers in its constructor
 * starts another sync each time the network connection comes back. clear resets only the in-memory
 * value.
 */
package com.garriren.hplx.data;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.garriren.hplx.bean.AppSwitch;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.utils.GsonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class AppSwitchManager implements NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Static fields are initialized on first use of the class, so the network listener is
     * registered only when something first calls one of its static methods.
     */
    private static final AppSwitchManager instance = new AppSwitchManager();
    private static BehaviorSubject<AppSwitch> sAppSwitchSubject = BehaviorSubject.createDefault(getLocal());

    private AppSwitchManager() {
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    public static Observable<AppSwitch> observe() {
        return sAppSwitchSubject.hide().observeOn(AndroidSchedulers.mainThread());
    }

    private static AppSwitch getLocal() {
        AppSwitch appSwitch = GsonUtils.parseObject(CacheDiskStaticUtils.getString(AppSwitchManager.class.getName()), AppSwitch.class);
        // Falling back to a default instance keeps the subject non-null from the start; RxJava
        // rejects null in onNext, so later values are non-null too, which the isShow getters rely
        // on.
        if (appSwitch == null) {
            appSwitch = new AppSwitch();
        }
        return appSwitch;
    }

    /**
     * Publishes the fresh value before the io hop, so subscribers see it without waiting for the
     * disk write. A failed request keeps the current value.
     */
    public static void syncAppSwitch() {
        ApiManager.getAppSwitch().doOnNext(sAppSwitchSubject::onNext)
                .observeOn(Schedulers.io())
                .doOnNext(appSwitch -> CacheDiskStaticUtils.put(AppSwitchManager.class.getName(), GsonUtils.toJson(appSwitch)))
                .subscribe(appSwitch -> {}, throwable -> {});
    }

    public static AppSwitch getAppSwitch() {
        return sAppSwitchSubject.getValue();
    }

    public static boolean isShowTrain() {
        return sAppSwitchSubject.getValue().isShowTrain();
    }

    public static boolean isShowStar() {
        return sAppSwitchSubject.getValue().isShowStar();
    }

    public static boolean isShowBigEvents() {
        return sAppSwitchSubject.getValue().isShowBigEvents();
    }

    public static boolean isShowShop() {
        return sAppSwitchSubject.getValue().isShowShop();
    }

    /**
     * The disk copy stays in place, so the next process start restores the last synced switches.
     */
    public static void clear() {
        sAppSwitchSubject.onNext(new AppSwitch());
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType type) {
        syncAppSwitch();
    }

    @Override
    public void onDisconnected() {

    }
}
