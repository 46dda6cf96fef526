/*
 * Wraps a response body so that the bytes read during a download are counted and reported to a
 * ProgressListener. The total comes from the body's length or, when that is -1, from the
 * Content-Range header. source() hands out one buffered counting source. Its reads add to
 * currentSize and report progress at most every REFRESH_INTERVAL milliseconds, plus once when the
 * count equals the total. contentType and close go to the wrapped body, while contentLength
 * returns the resolved total.
 */
package com.evrolia.mvvm.library.http.progress;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度ResponseBody
 */
public class ProgressResponse extends ResponseBody {
    private final ResponseBody responseBody;
    /**
     * Volatile, so a listener set from another thread is seen by the thread that reads the body.
     */
    private volatile ProgressListener progressListener;
    private long totalSize;
    private long currentSize = 0;
    private BufferedSource bufferedSource;
    private long lastUpdateTime;

    private static final int REFRESH_INTERVAL = 100;

    public static ProgressResponse wrap(Response response, ProgressListener progressListener) {
        return new ProgressResponse(response, progressListener);
    }

    public ProgressResponse(Response response) {
        responseBody = response.body();
        // With a null body the total stays 0, and the header fallback below is not tried because
        // it only runs when the total is -1.
        if (responseBody != null) {
            totalSize = responseBody.contentLength();
        }
        if (totalSize == -1) {
            totalSize = getContentLengthByHeader(response);
        }
    }

    public ProgressResponse(Response response, ProgressListener progressListener) {
        responseBody = response.body();
        this.progressListener = progressListener;
        if (responseBody != null) {
            totalSize = responseBody.contentLength();
        }
        if (totalSize == -1) {
            totalSize = getContentLengthByHeader(response);
        }
    }

    @Override
    public void close() {
        responseBody.close();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return totalSize;
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Cached so that every caller reads through the same counting source; a new buffer for
            // each call would split both the buffered bytes and the count.
            bufferedSource = Okio.buffer(new CountSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private long getContentLengthByHeader(Response response) {
        long contentLength = -1;
        String range = response.header("Content-Range");
        if (range != null) {
            try {
                int splitIndex = range.indexOf("/");
                // For "bytes 0-99/200", the text between the space and the slash is "0-99", which
                // gives 99 - 0 + 1 = 100. Any parse failure leaves the result at -1.
                String length = range.substring(range.indexOf(" ") + 1, splitIndex);
                String[] fileRange = length.split("-");
                long firstPos = Long.parseLong(fileRange[0]);
                long lastPos = Long.parseLong(fileRange[1]);
                contentLength = lastPos - firstPos + 1;
            } catch (Exception e) {
                //ignore
            }
        }
        return contentLength;
    }

    private class CountSource extends ForwardingSource {
        public CountSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            if (bytesRead == -1) {
                // At the end of the stream an unknown total becomes the number of bytes counted,
                // for example 300. The equality check below then fires and sends a final report of
                // 1.0.
                if (totalSize == -1) {
                    totalSize = currentSize;
                }
            } else {
                currentSize += bytesRead;
            }
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastUpdateTime >= REFRESH_INTERVAL || totalSize == currentSize) {
                updateProgress(totalSize, currentSize, currentSize * 1.0f / totalSize);
                lastUpdateTime = currentTime;
            }
            return bytesRead;
        }
    }

    private void updateProgress(long totalSize, long currentSize, float progress) {
        if (progressListener != null) {
            progressListener.onProgress(totalSize, currentSize, progress);
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
