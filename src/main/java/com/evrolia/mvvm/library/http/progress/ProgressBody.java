/*
 * Wraps a RequestBody so that the bytes written during an upload are counted and reported to a
 * ProgressListener. writeTo sends the wrapped body's output through a counting ForwardingSink,
 * which adds each chunk to currentSize. It reports at most about every REFRESH_INTERVAL
 * milliseconds, plus once when the count reaches the total. The counters live on the outer object
 * and are shared with the inner sink, and setProgressListener can swap the listener at any time.
 */
package com.evrolia.mvvm.library.http.progress;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传进度RequestBody
 */
public class ProgressBody extends RequestBody {
    private RequestBody requestBody;
    private ProgressListener progressListener;
    private long totalSize;
    private long currentSize;
    private long lastRefreshTime;
    /**
     * Measured in milliseconds and compared against SystemClock.elapsedRealtime.
     */
    private static final long REFRESH_INTERVAL = 100;

    public static RequestBody wrap(RequestBody requestBody, ProgressListener progressListener) {
        return new ProgressBody(requestBody, progressListener);
    }

    public ProgressBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        this.totalSize = contentLength();
    }

    public ProgressBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
        this.totalSize = contentLength();
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException from the wrapped body is logged and treated as an unknown length, so the
        // total becomes -1.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        ProgressSink progressSink = new ProgressSink(sink);
        BufferedSink bufferedSink = Okio.buffer(progressSink);
        requestBody.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through ProgressSink; without it they would be
        // neither counted nor sent before writeTo returns.
        bufferedSink.flush();
    }

    private final class ProgressSink extends ForwardingSink {
        ProgressSink(Sink delegate) {
            super(delegate);
            totalSize = contentLength();
            // Each write of the body (a retry, a logging interceptor) counts from 0 again.
            currentSize = 0;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            currentSize += byteCount;
            long currentTime = SystemClock.elapsedRealtime();
            // The equality check forces a report when the last chunk arrives inside the interval,
            // so an upload of known size still reports completion.
            if (currentTime - lastRefreshTime >= REFRESH_INTERVAL || currentSize == totalSize) {
                // Example: 50 of 200 bytes gives 0.25; an unknown total (-1) gives 0.
                updateProgress(totalSize, currentSize, totalSize > 0 ? currentSize * 1.0f / totalSize : 0);
                lastRefreshTime = currentTime;
            }
        }
    }

    private void updateProgress(long totalSize, long currentSize, float progress) {
        if (progressListener != null) {
            progressListener.onProgress(totalSize, currentSize, progress);
        }
    }
}
