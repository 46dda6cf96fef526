/*
 * Stream helpers: init installs a global RxJava error handler, retry wraps retryWhen with
 * RetryWithDelay, and ioMainThread moves subscription to the IO scheduler and delivery to the
 * Android main thread.
 */
package com.evrolia.mvvm.library.rx;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.evrolia.mvvm.library.rx.functions.RetryWithDelay;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxUtils {

    private static final String TAG = "RxUtils";

    public static void init() {
        // Errors RxJava cannot deliver come here instead of going to the thread's
        // uncaught-exception handler; debug builds log every throwable in the cause chain, and
        // release builds drop them.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (AppUtils.isAppDebug()) {
                for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                    Log.w(TAG, "", cause);
                }
            }
        });
    }

    public static <T> ObservableTransformer<T, T> retry(long interval, TimeUnit timeUnit) {
        // One retry only: a second timeout after that retry reaches the subscriber.
        return retry(1, interval, timeUnit);
    }

    public static <T> ObservableTransformer<T, T> retry(int maxCount, long interval, TimeUnit timeUnit) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // A new RetryWithDelay is made for each application, so each composed chain starts
                // its retry count at zero.
                return observable.retryWhen(new RetryWithDelay(maxCount, interval, timeUnit));
            }
        };
    }

    public static <T> ObservableTransformer<T, T> ioMainThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
