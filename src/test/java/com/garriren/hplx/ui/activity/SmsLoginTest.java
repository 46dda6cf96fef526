/*
 * Covers phone-code login through the app host. The first screen takes the phone and opens a
 * captcha popup, whose right answer sends an SMS code and opens SmsLoginActivity2, where that code
 * logs in. The tests read the captcha text and codes back from the server and check the activity
 * stack left behind. They also cover the new-user password step, the resend countdown under a test
 * clock, the agreement links and skipping.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriren.hplx.data.UserManager;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** SMS login (two steps and the captcha popup), skipping the login and the agreement links. */
public class SmsLoginTest extends AccountTestCase {

    /**
     * Clearing the handler puts computation work back on the real scheduler, so the TestScheduler
     * of the countdown test cannot reach later tests.
     */
    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * Starts the app, opens the login from tv_train, types the phone and ticks the agreement,
     * leaving the first login screen on top.
     */
    private void enterPhone(String phone) {
        startApp();
        host.click("tv_train");
        host.type("et_phone", phone);
        host.click("tv_agreement");
    }

    @Test
    public void aKnownUserLogsInWithTheCodeAndBothScreensClose() {
        // Ten digits keep btn_next disabled; the eleven-digit number typed next enables it.
        enterPhone("1380000000");
        assertFalse(view("btn_next").isEnabled());
        host.type("et_phone", "13800000002");
        assertTrue(view("btn_next").isEnabled());

        host.click("btn_next");
        assertNotNull(((ImageView) view("iv_captcha")).getDrawable());
        host.type("et_code", "abcd");
        host.click("btn_confirm");
        assertShows("toast: 图形验证码错误");
        // A wrong captcha must send no SMS, so the server holds no code for the phone yet.
        assertNull(server.lastSmsCode("13800000002"));
        host.type("et_code", server.lastCaptchaText());
        host.click("btn_confirm");

        assertTrue(host.top() instanceof SmsLoginActivity2);
        assertEquals("重新发送(60s)", text("tv_send_sms"));
        assertFalse(view("tv_send_sms").isEnabled());
        host.type("et_code", "000000");
        host.click("tv_agreement");
        host.click("btn_login");
        assertShows("toast: 短信验证码错误");

        host.type("et_code", server.lastSmsCode("13800000002"));
        host.click("btn_login");
        assertEquals("李明", UserManager.get().getUserInfo().getName());
        assertEquals(List.of(MainActivity.class), stack());
    }

    @Test
    public void captchaAndCodeFailuresAreReportedInThePopup() {
        enterPhone("13800000002");
        // Taken before the failures, so any error they leave unhandled lands here; the list must
        // still be empty at the end.
        List<Throwable> errors = unhandledErrors();
        host.click("btn_next");
        host.type("et_code", "abcd");
        host.click("btn_confirm");
        assertShows("toast: 图形验证码错误");
        server.stop();
        host.click("iv_captcha");
        assertShows("toast: 服务异常");
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void aNewUserChoosesAnIdentityAndSetsAPassword() throws Exception {
        enterPhone("13900000009");
        String code = requestSms("btn_next", "13900000009");
        host.type("et_code", code);
        host.click("tv_agreement");
        host.click("btn_login");

        assertTrue(UserManager.get().isLogin());
        // A new number is logged in at once, with SelectIdentityActivity and
        // ResetPasswordActivity2 stacked over MainActivity; saving the password closes only the
        // password screen.
        assertEquals(List.of(MainActivity.class, SelectIdentityActivity.class, ResetPasswordActivity2.class), stack());
        host.type("et_password1", "abc123");
        host.type("et_password2", "abc123");
        host.click("btn_confirm");
        assertTrue(host.top() instanceof SelectIdentityActivity);
        // 205: logged in, the profile is still to be filled in
        assertEquals(205, call("api/login/password", null, "mobile", "13900000009", "password", "abc123"));
    }

    @Test
    public void theResendWaitsOutTheCountdown() {
        // The clock replaces the computation scheduler before the app starts, so the 60-second
        // countdown moves only when the test advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        enterPhone("13800000002");
        String first = requestSms("btn_next", "13800000002");

        // After 59 of 60 seconds, 1s is left and the button stays disabled; one more second ends
        // the countdown and enables it.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        host.settle();
        assertEquals("重新发送(1s)", text("tv_send_sms"));
        assertFalse(view("tv_send_sms").isEnabled());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        host.settle();
        assertEquals("重新发送", text("tv_send_sms"));
        assertTrue(view("tv_send_sms").isEnabled());

        String second = requestSms("tv_send_sms", "13800000002");
        // Runs the tick the resend scheduled for now, so the label restarts at 60s.
        clock.triggerActions();
        host.settle();
        assertNotEquals(first, second);
        assertEquals("重新发送(60s)", text("tv_send_sms"));
        host.type("et_code", second);
        host.click("tv_agreement");
        host.click("btn_login");
        assertTrue(UserManager.get().isLogin());
    }

    @Test
    public void theLinksOpenTheServedPagesAndSkipLeavesTheLogin() throws Exception {
        startApp();
        host.click("tv_train");
        host.click("tv_password_login");
        // Each row holds the link text in tv_agreement, the title WebActivity must receive and the
        // path its URL must have.
        for (String[] link : new String[][]{{"《用户协议》", "服务协议", "/web/agreement.html"}, {"《隐私声明》", "隐私政策", "/web/privacy.html"}}) {
            clickSpan("tv_agreement", link[0]);
            assertTrue(host.top() instanceof WebActivity);
            assertEquals(link[1], host.top().getIntent().getStringExtra("title"));
            HttpUrl url = HttpUrl.get(host.top().getIntent().getStringExtra("url"));
            assertEquals(link[2], url.encodedPath());
            // The linked page must really be served, answering 200.
            assertEquals(200, get(url.encodedPath()));
            host.back();
        }

        // Skip returns to MainActivity alone; reopening the login and skipping again leaves the
        // same single screen and the user logged out.
        host.clickText("跳过");
        assertEquals(List.of(MainActivity.class), stack());
        host.click("tv_train");
        host.clickText("跳过");
        assertEquals(List.of(MainActivity.class), stack());
        assertFalse(UserManager.get().isLogin());
    }

    /**
     * Finds the ClickableSpan whose covered text equals label exactly and calls its onClick, as a
     * tap on that text would; throws when no span matches.
     */
    private void clickSpan(String idName, String label) {
        TextView textView = view(idName);
        Spanned text = (Spanned) textView.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(textView);
                host.settle();
                return;
            }
        }
        throw new AssertionError("no link " + label);
    }

    /**
     * Fetches a path from the server with a fresh OkHttp client and returns only the status code;
     * try-with-resources closes the response.
     */
    private int get(String path) throws Exception {
        Request request = new Request.Builder().url("http://localhost:" + server.getPort() + path).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }
}
