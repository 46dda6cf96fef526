package com.evrolia.mvvm.library.rx.observers;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Forwards all events to an {@link ObservableEmitter}.
 */
public class EmitterObserver<T> implements Observer<T> {
    /**
     * Lets an inner Observable feed an outer Observable.create emitter.
     */
    private ObservableEmitter<T> emitter;

    public EmitterObserver(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    /**
     * @param d the {@link Disposable} instance whose {@link Disposable#dispose()} can
     *          be called anytime to cancel the connection
     */
    @Override
    public void onSubscribe(Disposable d) {
        // Disposing the outer emitter thereby disposes the inner subscription.
        this.emitter.setDisposable(d);
    }

    /**
     * Provides the Observer with a new item to observe.
     * <p>
     * The Observable may call this method 0 or more times.
     * <p>
     * The Observable will not call this method again after it calls either {@link #onComplete} or
     * {@link #onError}.
     *
     * @param t the item emitted by the Observable
     */
    @Override
    public void onNext(T t) {
        this.emitter.onNext(t);
    }

    /**
     * Notifies the Observer that the {@link Observable} has experienced an error condition.
     * <p>
     * If the {@link Observable} calls this method, it will not thereafter call {@link #onNext} or
     * {@link #onComplete}.
     *
     * @param e the exception encountered by the Observable
     */
    @Override
    public void onError(Throwable e) {
        this.emitter.onError(e);
    }

    /**
     * Notifies the Observer that the {@link Observable} has finished sending push-based notifications.
     * <p>
     * The {@link Observable} will not call this method if it calls {@link #onError}.
     */
    @Override
    public void onComplete() {
        this.emitter.onComplete();
    }
}
