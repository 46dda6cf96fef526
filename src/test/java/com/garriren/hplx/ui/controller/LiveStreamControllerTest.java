/*
 * Runs LiveStreamController under Robolectric, reading each result as the first item of the
 * returned Observable within five seconds. Each start and stop must report its own outcome: the
 * http URL fails, the next rtmp start succeeds, one stop succeeds and a second stop fails. stop()
 * must also report true while every IO pool thread is blocked.
 */
package com.garriren.hplx.ui.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The push controller over the capture stand-in: each start reports its own result, a stop its own. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamControllerTest {

    @Test
    public void aStartAfterAFailedOneReportsItsOwnResult() {
        LiveStreamController controller = new LiveStreamController();

        assertFalse(controller.startAV("http://localhost/push/c0003").timeout(5, TimeUnit.SECONDS).blockingFirst());
        assertTrue(controller.startAV("rtmp://localhost/push/c0003").timeout(5, TimeUnit.SECONDS).blockingFirst());
        assertTrue(controller.stopAV().timeout(5, TimeUnit.SECONDS).blockingFirst());
        assertFalse(controller.stopAV().timeout(5, TimeUnit.SECONDS).blockingFirst());
    }

    @Test
    public void stoppingALiveStreamWhileTheIoPoolIsBusyReportsItStopped() {
        LiveStreamController controller = new LiveStreamController();
        assertTrue(controller.startAV("rtmp://localhost/push/c0003").timeout(5, TimeUnit.SECONDS).blockingFirst());

        // every thread of the IO pool is busy until stop() has returned
        CountDownLatch returned = new CountDownLatch(1);
        // Fills the IO pool up to its maximum size with tasks waiting on the latch, so no pool
        // thread is free while stop() runs.
        ThreadPoolExecutor io = (ThreadPoolExecutor) ThreadUtils.getIoPool();
        for (int i = 0; i < io.getMaximumPoolSize(); i++) {
            io.execute(() -> {
                try {
                    returned.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        Observable<Boolean> stopped = controller.stop();
        // The latch opens only after stop() has returned, so the Observable it returned cannot
        // rely on a pool thread during the call.
        returned.countDown();
        assertTrue(stopped.timeout(5, TimeUnit.SECONDS).blockingFirst());
    }
}
