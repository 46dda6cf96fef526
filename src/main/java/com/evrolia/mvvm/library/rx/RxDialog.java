/*
 * Wraps an Observable so that a loading popup shows while it runs. The popup is built when the
 * transformer is applied, shown on subscribe, and dismissed on completion, error or disposal. With
 * disposeOnDismiss set, the popup's dismiss callback disposes the upstream when dismissal happens
 * before the stream has finished.
 */
package com.evrolia.mvvm.library.rx;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.evrolia.mvvm.library.popup.LoadingPopup;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class RxDialog {
    private final static String TAG = "Asdasd";

    public static <T> ObservableTransformer<T, T> showProgress(Context context, String text, boolean disposeOnDismiss) {
        return new ObservableTransformer<T, T>() {
            // Set in doOnSubscribe and read by the dismiss callback, which needs this handle to
            // cancel the stream.
            private Disposable disposable;
            // Set before the popup is closed on completion or error, so the dismiss this causes is
            // not taken for a cancellation.
            private AtomicBoolean complete = new AtomicBoolean(false);

            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                final LoadingPopupView popup = new LoadingPopup(context)
                        .dismissOnTouchOutside(false)
                        .onDismiss(popupView -> {
                            // Dismissing the dialog before completion cancels the upstream
                            if (disposeOnDismiss && !complete.get()) {
                                Disposable disposable = this.disposable;
                                if (disposable != null && !disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                            }
                        })
                        .message(text)
                        .create();

                return observable.doOnDispose(() -> {
                    if (popup.isShow()) {
                        popup.dismiss();
                    }
                }).doOnSubscribe(disposable -> {
                    this.disposable = disposable;
                    popup.show();
                }).doOnComplete(() -> {
                    complete.set(true);
                    if (popup.isShow()) {
                        popup.dismiss();
                    }
                }).doOnError(throwable -> {
                    complete.set(true);
                    if (popup.isShow()) {
                        popup.dismiss();
                    }
                });
            }
        };
    }

    /**
     * Defaults disposeOnDismiss to true, so closing the popup early cancels the work.
     */
    public static <T> ObservableTransformer<T, T> showProgress(Context context, String text) {
        return showProgress(context, text, true);
    }
}
