/*
 * Stand-in for com.alibaba.android.alpha (the Alpha start-up task library): one start-up task.
 * A task has a name and runs either on a worker thread (the default) or on the main looper, as
 * its constructor says. Subclasses put their work in run(). dispatch hands the task to its thread
 * and reports when run() has returned (or thrown), so that the tasks waiting for it can start.
 */
package com.alibaba.android.alpha;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Task {

    private static final String TAG = "Alpha";

    /**
     * Worker threads shared by every task that does not run on the main looper. Daemon threads, so
     * an idle pool does not keep the process alive.
     */
    static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "alpha-worker-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String mName;
    private final boolean mInUiThread;

    public Task(String name) {
        this(name, false);
    }

    public Task(String name, boolean inUiThread) {
        mName = name;
        mInUiThread = inUiThread;
    }

    public abstract void run();

    /**
     * Runs the task on its thread: posted to the main looper for a ui-thread task, otherwise on a
     * worker. onFinished (may be null) is called on that same thread once run() has returned, also
     * when it threw; the exception then still goes on to the thread's handler.
     */
    void dispatch(final Runnable onFinished) {
        Runnable body = () -> {
            if (AlphaConfig.isLoggable()) {
                Log.d(TAG, "start " + mName + " on " + Thread.currentThread().getName());
            }
            try {
                run();
            } finally {
                if (AlphaConfig.isLoggable()) {
                    Log.d(TAG, "finish " + mName);
                }
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        };
        if (mInUiThread) {
            new Handler(Looper.getMainLooper()).post(body);
        } else {
            WORKERS.execute(body);
        }
    }
}
