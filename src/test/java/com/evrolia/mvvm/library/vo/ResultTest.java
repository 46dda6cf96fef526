/*
 * Result.fail with an exception that has no message gives an empty message, not null.
 */
package com.evrolia.mvvm.library.vo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Test
    public void aFailureWithoutAMessageHasAnEmptyMessage() {
        assertEquals("", Result.fail(new NullPointerException()).message());
    }
}
