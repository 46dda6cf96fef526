package com.garriren.hplx.ui.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The push controller over the capture stand-in: each start reports its own result. */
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
}
