/*
 * Covers the live screens as logged-in users: the list's tabs and search, the detail page in each
 * of its states, and a user's own push with its settings, controls and pause. The detail is first
 * reached through the training banner and then by id, where each id stands for a state the server
 * keeps. The push test reads the server's status through liveStatus, which calls the API directly
 * and settles the looper before reading the result.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.evrolia.mvvm.library.widget.CustomViewPager;
import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.widget.EmptyControlPlayer;
import com.garriren.hplx.widget.TopBarView;
import com.garriren.hplx.widget.VideoPlayer;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The lives: the list, a live's page in each of its states, and a user's own live push. */
public class LiveTest extends AppTestCase {

    @Test
    public void liveListTabsSearchAndItems() {
        startAppLoggedIn("13800000002", "123456");
        host.click("tv_live");

        // a live opens its page, marked as shared from the app
        host.clickText("党史学习直播课");
        assertTrue(host.top() instanceof WebActivity);
        // A live on air opens as a web page whose url ends in the live's H5 path with share_type
        // 1.
        assertTrue(host.top().getIntent().getStringExtra("url").endsWith("/h5/live/1.html?share_type=1"));
        host.back();

        // a replay opens the video it is kept as; the search looks in the tab shown
        host.clickText("历史回放");
        // The top bar's title follows the chosen tab, and the search opened from its right text
        // looks only in that tab, so it finds the replay row.
        assertEquals("历史回放", ((TopBarView) view("topbar")).getCenterString());
        host.clickText("政策解读回放");
        assertTrue(host.top() instanceof VideoDetailActivity);
        // A replay opens the video screen with the replay's video id.
        assertEquals("7", host.top().getIntent().getStringExtra("videoId"));
        host.back();
        ((TopBarView) view("topbar")).getRightTextView().performClick();
        host.settle();
        host.type("et_search", "读书");
        assertEquals("回放", text("tv_status"));
        assertEquals("读书分享会回放", text("tv_title"));
    }

    @Test
    public void liveDetailShowsEachState() {
        startAppLoggedIn("13800000002", "123456");
        host.click("tv_train");
        CustomViewPager banner = view("banner_pager");
        // Stops the banner's auto-paging and moves it to page 0, so the tap lands on the first
        // advert, which leads to the live.
        banner.stopPlay();
        banner.setCurrentItem(0);
        host.settle();
        tapAt(banner, 0.5f, 0.5f);

        // live: the player plays the stream; fullscreen in, and back out of it, then back
        assertTrue(host.top() instanceof LiveDetailActivity);
        assertEquals("正在直播", text("tv_content"));
        ViewGroup players = view("player_container");
        assertTrue(((EmptyControlPlayer) players.getChildAt(0)).isInPlayingState());
        ViewGroup content = host.top().findViewById(android.R.id.content);
        int shown = content.getChildCount();
        host.click("iv_fullscreen");
        // Fullscreen adds one view to the content root, and back removes it again while keeping
        // the activity open.
        assertEquals(shown + 1, content.getChildCount());
        host.back();
        assertEquals(shown, content.getChildCount());
        assertTrue(host.top() instanceof LiveDetailActivity);
        host.back();
        assertTrue(host.top() instanceof TrainActivity2);

        // The later states are opened by id through the static start. Id 3 has not started yet, so
        // it shows a start time and no fullscreen button.
        LiveDetailActivity.start("3");
        host.settle();
        assertEquals("直播开始时间", text("tv_content"));
        assertTrue(text("tv_date").startsWith("2030/07/01"));
        assertNull(view("iv_fullscreen"));
        host.back();

        LiveDetailActivity.start("2");
        host.settle();
        assertNull(view("control_layout"));
        // Id 2 shows no live controls and plays through a plain video player.
        assertTrue(((ViewGroup) view("player_container")).getChildAt(0) instanceof VideoPlayer);
        host.back();

        LiveDetailActivity.start("4");
        host.settle();
        // Id 4 has ended and also offers no fullscreen.
        assertEquals("直播已结束", text("tv_content"));
        assertNull(view("iv_fullscreen"));
    }

    @Test
    public void livePushStartsPausesAndEnds() throws InterruptedException {
        startAppLoggedIn("13800000001", "123456");
        host.click("iv_avatar");
        host.click("tv_start_live");

        // the host's permission dialog allows the camera, storage and microphone: the preview runs
        assertTrue(host.top() instanceof LivePushActivity);
        // The preview's content description sums up camera, quality, codec and orientation;
        // picking 720p in the settings turns the quality into SUPER_HIGH.
        assertEquals("front camera | HD1080P H.264 | portrait", preview());
        host.click("iv_live_setting");
        host.click("rb_720p");
        host.back();
        assertEquals("front camera | SUPER_HIGH H.264 | portrait", preview());

        host.click("iv_play_stop");
        host.click("tv_confirm");
        assertShows("toast: 直播已开启");
        // After the start is confirmed, the server holds status 1 for this live, and it holds 3
        // after the pause below.
        assertEquals(1, liveStatus("3"));
        // the timer ticks each second (real time) and shows the stream's time (the phone's clock)
        host.waitFor(2000);
        // The looper wait drives the timer's ticks and the real sleep moves the clock the shown
        // time is read from, so both are needed before the duration leaves zero.
        Thread.sleep(1100);
        host.settle();
        assertNotEquals("00:00:00", text("tv_duration"));
        // Once live, the settings button is gone.
        assertNull(view("iv_live_setting"));

        host.click("iv_switch_camera");
        host.click("iv_switch_microphone");
        host.click("iv_switch_orientation");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.top().getRequestedOrientation());
        // After the switches, the preview reports the back camera, paused audio and live, and the
        // activity asks for landscape.
        assertTrue(preview().startsWith("back camera | SUPER_HIGH H.264"));
        assertTrue(preview().endsWith("audio paused | live"));

        host.click("iv_play_stop");
        host.click("tv_confirm");
        assertShows("toast: 直播已暂停");
        assertEquals(3, liveStatus("3"));
        // While paused in landscape, the landscape settings button is visible.
        assertEquals(View.VISIBLE, view("iv_live_setting_land").getVisibility());

        host.back();
        // Back asks for confirmation before returning to the home.
        host.click("tv_confirm");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void aLiveStartTheServerMissesSaysSo() {
        startAppLoggedIn("13800000001", "123456");
        host.click("iv_avatar");
        host.click("tv_start_live");
        List<Throwable> errors = unhandledErrors();
        // The server stops after the push screen opens, so the start request fails; the failure
        // shows as a service-error toast, not as an unhandled error.
        server.stop();
        host.click("iv_play_stop");
        host.click("tv_confirm");

        assertShows("toast: 服务异常");
        assertTrue(errors.isEmpty());
    }

    private String preview() {
        return String.valueOf(view("camera_preview").getContentDescription());
    }

    private int liveStatus(String id) {
        AtomicInteger status = new AtomicInteger(-1);
        // The status starts at -1, so a call that never answers reads as -1; settle lets the
        // subscription deliver before the value is read.
        ApiManager.getLiveDetail(id).subscribe(detail -> status.set(detail.getStatus()));
        host.settle();
        return status.get();
    }
}
