/*
 * Exercises the home screen as the app reaches it after starting. The server's switches, release
 * version and user are set before the start, because the home reads them when it launches. Some
 * tests stop the server partway through to check that failed requests end in a toast or are
 * handled, and never land in the unhandled-error list. The once-a-day popups clear their stored
 * show time before the app starts. The helper opens checks that an entry's screen sits directly
 * above the home, then closes everything above it.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.widget.MarqueeView;

import org.junit.Test;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The start path to the home screen (consent, App.init's tasks, the splash waiting for them) with
 * the served switches and user, its popups on resume and back twice, the update offer and the
 * drawer.
 */
public class HomeTest extends AppTestCase {

    /** Clicks the view of that id, checks the screen it opens, and closes what opened. */
    private void opens(String idName, Class<? extends Activity> screen) {
        host.click(idName);
        List<Activity> opened = host.activities();
        // Drops the bottom activity, which is the home, so index 0 is the first screen the click
        // opened even if that screen opened more screens on top.
        opened = opened.subList(1, opened.size());
        assertEquals(idName, screen, opened.get(0).getClass());
        // Finishing every opened screen, not only the top one, returns to the home even when an
        // entry pushes a chain of screens; settle lets the finishes run before the check.
        opened.forEach(Activity::finish);
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
    }

    /** The app reads the wall clock (System.currentTimeMillis), not the host's looper clock. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void switchesAndTheLoggedOutHome() {
        // The switches must be set before startApp because the home applies them when it is built.
        // A gray switch of 1 turns on gray mode, and a 0 hides the entry that switch gates.
        server.setSwitch("grey_switch", "1");
        server.setSwitch("bigevent_switch", "0");
        server.setSwitch("live_switch", "0");
        server.setSwitch("activity_switch", "0");
        startApp();

        MainActivity main = (MainActivity) host.top();
        assertTrue(main.isGrayMode());
        assertNull(view("iv_big_events"));
        assertNull(view("tv_live"));
        assertNull(view("tv_activity"));
        assertNotNull(view("tv_blackboard_news"));
        assertEquals("未登录", text("tv_user_name"));
        // No release version is set here, so the home must not offer an update.
        assertFalse("no newer release", host.describe().contains("发现新版本"));
        host.click("tv_train");
        // When logged out, the training entry leads to SMS login instead of training.
        assertTrue(host.top() instanceof SmsLoginActivity1);
    }

    @Test
    public void aNewerReleaseIsOfferedAndDownloaded() {
        server.setReleaseVersion("1.1.0");
        startApp();

        assertShows("发现新版本 1.1.0");
        host.clickText("立即更新");
        assertShows("toast: 新版本下载完成");
        // The download is saved in the cache directory, named as the app name followed directly by
        // the version and .apk.
        File apk = new File(host.top().getCacheDir(), AppUtils.getAppName() + "1.1.0.apk");
        assertEquals("stand-in release 1.1.0", FileIOUtils.readFile2String(apk));
    }

    @Test
    public void aMembersHomeOpensEveryEntry() {
        // The property is set only around the start and cleared in finally, so a failed login
        // still leaves it unset for later tests.
        System.setProperty("upgrade.release", "99.0");
        try {
            startAppLoggedIn("13800000001", "123456");
        } finally {
            System.clearProperty("upgrade.release");
        }

        assertEquals("张红", text("tv_user_name"));
        assertNull("her figure is drawn from her style", ((ImageView) view("iv_user_image_background")).getDrawable());
        // This user gets no identity-auth button, while the second user's test below finds one and
        // opens it.
        assertNull(view("btn_party_member_auth"));
        // The notice marquee is clicked directly and leads to an activity detail, which is closed
        // so that the entry checks start from the home.
        View notice = host.top().findViewById(R.id.marquee_text1);
        notice.performClick();
        host.settle();
        assertEquals(ActivityDetailActivity.class, host.top().getClass());
        host.top().finish();
        host.settle();
        opens("tv_train", TrainActivity2.class);
        opens("tv_live", LiveListActivity.class);
        opens("tv_activity", ActivityListActivity.class);
        opens("tv_blackboard_news", BlackboardNewsActivity.class);
        opens("iv_big_events", FragmentNav.class);
        opens("btn_talent_service", TalentServiceActivity.class);
        opens("btn_live_remind", WebActivity.class);
    }

    @Test
    public void theIdentityPopupOnceADayThenBackTwiceExits() {
        // The app's preferences outlive a test (utilcode keeps them in a static): not shown yet today.
        SPStaticUtils.remove("AuthDialogTime2");
        startAppLoggedIn("13800000002", "123456");

        // The identity popup covers the home for this user; dismissing it with later leaves the
        // home usable.
        host.clickText("稍后认证");
        assertEquals("李明", text("tv_user_name"));
        ImageView background = view("iv_user_image_background");
        // The Robolectric shadow reports which resource id the background drawable was created
        // from, here the man's star image chosen for this user.
        assertEquals(R.drawable.ic_star_image_man, shadowOf(background.getDrawable()).getCreatedFromResId());
        opens("btn_party_member_auth", SelectIdentityActivity.class);
        // Coming back from the identity screen resumes the home, and the popup must not come back
        // on the same day.
        assertFalse("shown once a day", host.describe().contains("您尚未完成身份认证"));

        host.back();
        assertShows("toast: 再按一次退出");
        // A wait of over a second on the wall clock makes the next back count as a first press
        // again, so it only warns. The third back comes right after the second, so it closes the
        // home and no activity is left.
        sleep(1100);
        host.back();
        assertTrue("a second back after a second only warns again", host.top() instanceof MainActivity);
        host.back();
        assertNull(host.top());
    }

    /** Covers the home screen with another screen and comes back to it. */
    private void resume() {
        host.open("AboutUsActivity");
        host.top().finish();
        host.settle();
    }

    /** Offline, back on the home screen: its user and switch refreshes fail, and are handled. */
    @Test
    public void offlineTheRefreshesOnResumeFailHandled() {
        startApp();
        // The error list is taken before the server stops and checked after the resume, so it
        // holds any error the refreshes let escape in between.
        List<Throwable> errors = unhandledErrors();
        server.stop();
        resume();
        assertTrue(errors.toString(), errors.isEmpty());
    }

    /** A notice view with no text, made from code, and a notice without a title draw nothing and stand. */
    @Test
    public void aNoticeWithoutTextStands() {
        startApp();
        MarqueeView notice = host.top().findViewById(R.id.marquee_text1);
        // Clears the inflated notice's text, then draws a notice built in code that was never
        // given text into a 10 by 10 bitmap; neither may throw, and the home must stay on top.
        notice.setText(null);
        new MarqueeView(host.top()).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void theMarqueeLeavesOtherTasksOnTheMainHandler() {
        startAppLoggedIn("13800000001", "123456");
        boolean[] ran = {false};
        // A task is posted ten seconds ahead on the main handler. After a resume restarts the
        // marquee and ten seconds of waiting, the task must have run, so the marquee must leave
        // other queued tasks in place.
        ThreadUtils.getMainHandler().postDelayed(() -> ran[0] = true, 10_000);
        resume();
        host.waitFor(10_000);
        assertTrue(ran[0]);
    }

    @Test
    public void theBirthdayPopupOnThePartyAnniversaryOnceADay() {
        SPStaticUtils.remove("show_birthday_popup_time");
        startAppLoggedIn("13800000001", "123456");
        // The join date is today in the Shanghai zone minus five years, formatted as yyyyMMdd, so
        // today is exactly the fifth anniversary.
        String day = LocalDate.now(ZoneId.of("Asia/Shanghai")).minusYears(5).format(DateTimeFormatter.BASIC_ISO_DATE);
        ApiManager.registerPartyMember(null, day).subscribe();
        host.settle();
        // The date is registered through the API after the app has started, so only a later resume
        // can bring up the popup.
        resume();
        resume();
        assertShows("入党5周年纪念");

        host.click("iv_close");
        // Once closed, the popup stays away on the next resume of the same day.
        resume();
        assertFalse(host.describe().contains("周年纪念"));
    }

    @Test
    public void theDrawerShowsTheUserAndOpensItsEntries() {
        startAppLoggedIn("13800000001", "123456");

        host.click("iv_avatar");
        DrawerLayout drawer = host.top().findViewById(R.id.drawer_layout);
        // Tapping the avatar opens the drawer, whose fields show the logged-in user's profile as
        // the server serves it.
        assertTrue(drawer.isOpen());
        assertEquals("张红", text("tv_name"));
        assertEquals("不忘初心，牢记使命", text("tv_remark"));
        assertEquals("党史学习", text("tv_tag"));
        assertEquals("2010/07/01", text("tv_join_party_date"));
        assertEquals("第一党支部", text("tv_party_name"));
        assertEquals("成就 1280", text("tv_achievement"));
        assertEquals("学习标兵", text("tv_level"));
        assertEquals(View.VISIBLE, view("iv_talent").getVisibility());
        opens("tv_name", ProfileActivity.class);
        opens("image_bg", SettingImageActivity.class);
        opens("stv_rank_list", RankActivity.class);
        opens("tv_favorite", FavoriteActivity.class);
        opens("tv_train_history", TrainHistoryActivity2.class);
        opens("tv_identify", SelectIdentityActivity.class);
        opens("tv_start_live", LivePushActivity.class);
        opens("tv_setting", SettingActivity.class);
        opens("tv_customer_service", ContactUsActivity.class);
        // Several entries lead to the same web screen, and opens checks only the screen's class,
        // not which page it loads.
        opens("stv_star", WebActivity.class);
        opens("tv_shop", WebActivity.class);
        opens("stv_chain_world", WebActivity.class);
        opens("tv_achievement", WebActivity.class);
    }

    @Test
    public void theDrawerKeepsTheStarSwitchAndReportsAFailedLive() {
        // With the earth switch at 0, the star entry is left out of the drawer.
        server.setSwitch("earth_switch", "0");
        startAppLoggedIn("13800000001", "123456");
        List<Throwable> errors = unhandledErrors();
        host.click("iv_avatar");
        assertNull("the star switch is off", view("stv_star"));
        server.stop();
        // With the server stopped, the push entry fails with a service-error toast, and the
        // failure must not escape as an unhandled error.
        host.click("tv_start_live");
        assertShows("toast: 服务异常");
        assertTrue(errors.toString(), errors.isEmpty());
    }
}
