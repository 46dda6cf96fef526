/*
 * Drives the activity screens and checks both what they show and what the server recorded. The
 * join, rate and quit test runs in order on one activity, and each step depends on the server
 * state the step before it left. The banner test checks that the pager keeps paging on its own
 * after a touch is cancelled.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RatingBar;

import com.evrolia.mvvm.library.widget.CustomViewPager;
import com.garriren.hplx.AppTestCase;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** The activities: the list from the home screen, an activity's detail, join, rate and quit. */
public class ActivitiesTest extends AppTestCase {

    @Test
    public void joinRateAndQuitAnActivity() {
        startAppLoggedIn("13800000001", "123456");
        host.click("tv_activity");
        assertTrue(host.top() instanceof ActivityListActivity);
        assertNotNull(host.findText("已结束"));
        host.clickText("红色教育基地参观学习");
        assertEquals("我要报名", text("btn_join"));

        // the form wants a name; then the server keeps what the form sends
        host.click("btn_join");
        host.click("tv_confirm");
        assertShows("toast: 请填写姓名");
        host.type("et_name", "张红");
        host.type("et_phone", "13800000001");
        host.type("et_email", "zh@example.com");
        host.type("et_post", "支部书记");
        host.click("tv_confirm");
        assertEquals("退出活动", text("btn_join"));
        // The first recorded join carries the activity id and the form as JSON, with the fields
        // left blank sent as empty strings rather than left out.
        Map<String, String> join = server.records("join").get(0);
        assertEquals("3", join.get("id"));
        assertEquals("{\"name\":\"张红\",\"mobile\":\"13800000001\",\"email\":\"zh@example.com\",\"idcard\":\"\","
                + "\"post\":\"支部书记\",\"remarks\":\"\"}", join.get("form"));

        // four stars, as the user taps them; the list opens the detail again as the server has it
        RatingBar stars = view("rating_bar");
        // Taps three quarters of the way across the bar at mid-height; the reopened detail below
        // expects this to read as four stars.
        tapAt(stars, 0.75f, 0.5f);
        assertShows("toast: 评分成功");
        // Leaving and reopening from the list reloads the detail, so the joined state and rating
        // shown next come from the server, not from the view that was tapped.
        host.back();
        host.clickText("红色教育基地参观学习");
        assertEquals("退出活动", text("btn_join"));
        assertEquals(4f, ((RatingBar) view("rating_bar")).getRating(), 0f);
        // Once rated, the bar is only an indicator and takes no more taps.
        assertTrue(((RatingBar) view("rating_bar")).isIndicator());

        host.click("btn_join");
        host.click("tv_confirm");
        assertShows("toast: 已退出活动");
        assertEquals("我要报名", text("btn_join"));
        assertNull(view("rate_layout"));
    }

    @Test
    public void theBannerPlaysOnAfterAParentTakesTheTouch() {
        startApp();
        host.open("ActivityListActivity");
        CustomViewPager banner = view("view_pager");
        int page = banner.getCurrentItem();

        long now = SystemClock.uptimeMillis();
        // A DOWN followed by a CANCEL at the same time is what the pager gets when a parent takes
        // the gesture. After five seconds of main-looper time the pager must have moved on by
        // itself.
        banner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

        assertNotEquals(page, banner.getCurrentItem());
    }
}
