/*
 * After consent the app shows SplashAdActivity's pager. Each 3.5 s wait turns one page, and after
 * the last page MainActivity is on top. A tap on the pager opens the ad in WebActivity, and
 * closing that also leads to MainActivity.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.garriren.hplx.AppTestCase;

import org.junit.Test;

/** The start pictures after the splash: pages turn, skip, a tap opens the ad, the last page closes. */
public class SplashAdTest extends AppTestCase {

    @Test
    public void theAdPagesTurnAndCloseAfterTheLast() {
        launchAndConsent();
        assertTrue(host.top() instanceof SplashAdActivity);
        ViewPager pager = (ViewPager) view("view_pager");
        assertEquals(0, pager.getCurrentItem());

        // The first 3500 ms moves the pager to page 1, and the second wait ends the pages.
        host.waitFor(3500);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(host.top() instanceof SplashAdActivity);
        host.waitFor(3500);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void aTapOpensTheAd() {
        launchAndConsent();
        host.click("view_pager");
        assertTrue(host.top() instanceof WebActivity);
        assertShows("学党史 悟思想");
        host.top().finish();
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
    }
}
