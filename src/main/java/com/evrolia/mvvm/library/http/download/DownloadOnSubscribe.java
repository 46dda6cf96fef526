/*
 * Turns an Observable of HTTP responses into an Observable of files, passing download progress on
 * to a listener. Each subscription creates a new ProgressResourceObserver, which subscribes to the
 * source. For each Response it builds a FileResponse from the response and the target file, with
 * itself as that object's progress listener, and then emits the resulting file. Errors and
 * completion pass straight through. The upstream Disposable is handed to the emitter, so disposing
 * downstream also disposes the source subscription.
 */
package com.evrolia.mvvm.library.http.download;

import com.evrolia.mvvm.library.http.progress.FileResponse;
import com.evrolia.mvvm.library.http.progress.ProgressListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import okhttp3.Response;

public class DownloadOnSubscribe implements ObservableOnSubscribe<File> {
    private final File file;
    private final Observable<Response> source;
    private final ProgressListener progressListener;

    public DownloadOnSubscribe(File file, Observable<Response> source, ProgressListener progressListener) {
        this.file = file;
        this.source = source;
        this.progressListener = progressListener;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
        // A fresh observer per subscription gives each subscriber its own emitter and its own
        // progress gate.
        source.subscribe(new ProgressResourceObserver(file, emitter, progressListener));
    }

    private static class ProgressResourceObserver implements Observer<Response>, ProgressListener {
        private final ObservableEmitter<File> emitter;
        private final File file;
        private final ProgressListener progressListener;

        ProgressResourceObserver(File file, ObservableEmitter<File> emitter, ProgressListener progressListener) {
            this.emitter = emitter;
            this.file = file;
            this.progressListener = progressListener;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Linking the upstream Disposable to the emitter means a downstream dispose also
            // cancels the source.
            emitter.setDisposable(d);
        }

        @Override
        public void onNext(Response response) {
            try {
                FileResponse fileResponse = new FileResponse(response, file, this);
                emitter.onNext(fileResponse.file());
            } catch (Exception e) {
                // A failure while building the FileResponse ends the stream with that error
                // instead of escaping from onNext.
                onError(e);
            }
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
            // Reports that arrive after the subscriber has disposed are dropped rather than
            // forwarded.
            if (!emitter.isDisposed()) {
                progressListener.onProgress(totalSize, currentSize, progress);
            }
        }
    }
}
