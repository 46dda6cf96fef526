/*
 * Connects an upload's ProgressBody to the subscriber of the call that sends it. On subscribe it
 * creates a relaying observer and sets that observer as the body's listener. Only after that does
 * it subscribe to the source, so progress from the first written byte passes through the disposal
 * check. The observer hands the upstream Disposable to the emitter, so disposing downstream also
 * disposes the source.
 */
package com.evrolia.mvvm.library.http.progress;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.RequestBody;

/**
 * Relays every event from the source unchanged. Progress reports reach the listener only while the
 * subscriber is still active. The source must send requestBody, a ProgressBody, for its upload to
 * report progress.
 */
public class ProgressOnSubscribe<T> implements ObservableOnSubscribe<T> {
    private ObservableSource<T> source;
    private RequestBody requestBody;
    private ProgressListener progressListener;

    public ProgressOnSubscribe(ObservableSource<T> source, RequestBody requestBody, ProgressListener progressListener) {
        this.source = source;
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        ProgressResourceObserver<T> observer = new ProgressResourceObserver<>(emitter, progressListener);
        // Any other RequestBody type is left as it is: events still flow, but no progress is
        // reported. The body holds a single listener, so a later subscription that uses the same
        // body replaces the earlier subscriber's observer.
        if (requestBody instanceof ProgressBody) {
            ((ProgressBody) requestBody).setProgressListener(observer);
        }
        source.subscribe(observer);
    }

    private static class ProgressResourceObserver<T> implements Observer<T>, ProgressListener {
        private final ObservableEmitter<T> emitter;
        private final ProgressListener progressListener;

        ProgressResourceObserver(ObservableEmitter<T> emitter, ProgressListener progressListener) {
            this.emitter = emitter;
            this.progressListener = progressListener;
        }

        @Override
        public void onSubscribe(Disposable d) {
            emitter.setDisposable(d);
        }

        @Override
        public void onNext(T t) {
            emitter.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            emitter.onError(e);
        }

        @Override
        public void onComplete() {
            emitter.onComplete();
        }

        @Override
        public void onProgress(long totalSize, long currentSize, float progress) {
            // Checked on every report, so progress stops reaching the listener as soon as the
            // subscriber disposes.
            if (!emitter.isDisposed()) {
                progressListener.onProgress(totalSize, currentSize, progress);
            }
        }
    }
}
