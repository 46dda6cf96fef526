/*
 * Used with retryWhen: each upstream error is flat-mapped either to a timer, whose single tick
 * makes retryWhen resubscribe after the delay, or to that same error, which ends the stream.
 */
package com.evrolia.mvvm.library.rx.functions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

/**
 * Retries after a delay when the error chain contains a {@link SocketTimeoutException},
 * up to {@code maxCount} times.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Counts the retries this instance has granted; it is never reset, so the budget covers all
     * its errors, not just consecutive ones.
     */
    private int retryCount;
    private final int maxCount;
    private final long delay;
    private final TimeUnit timeUnit;

    public RetryWithDelay(int maxCount, long delay, TimeUnit timeUnit) {
        this.maxCount = maxCount;
        this.delay = delay;
        this.timeUnit = timeUnit;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // With maxCount 2, timeouts one and two give counts 1 and 2 and retry, and the
                // third gives 3 and fails; other errors fail at once without counting.
                for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                    if (cause instanceof SocketTimeoutException && ++retryCount <= maxCount) {
                        return Observable.timer(delay, timeUnit);
                    }
                }
                return Observable.error(throwable);
            }
        });
    }
}
