/*
 * Covers the settings screen, opened through openSettings. For a guest the four account rows are
 * gone and the version text appears on both the settings and the about page. For logged-in users
 * the tests rebind the phone by SMS, log out and delete the account. Each account change is then
 * checked against the server by calling the API directly and comparing the status code.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.data.UserManager;

import org.junit.Test;

import java.util.List;

/** The settings: rows by login state, about, binding another phone, logout, deleting the account. */
public class SettingTest extends AccountTestCase {

    @Test
    public void aGuestSeesNoAccountRowsAndTheAboutPage() {
        startApp();
        openSettings();
        // Each row is looked up by id on the top activity and must be GONE while no one is logged
        // in.
        for (int row : new int[]{R.id.stv_logout, R.id.stv_bind_phone, R.id.stv_reset_password, R.id.stv_delete_account}) {
            assertEquals(View.GONE, host.top().findViewById(row).getVisibility());
        }
        // The version text is the shown prefix followed by the installed version name from
        // AppUtils.
        assertEquals("示例应用" + AppUtils.getAppVersionName(), text("tv_version"));
        host.click("stv_about_us");
        assertTrue(host.top() instanceof AboutUsActivity);
        assertEquals("示例应用" + AppUtils.getAppVersionName(), text("tv_version"));
    }

    @Test
    public void anotherPhoneIsBoundBySms() throws Exception {
        startAppLoggedIn("13800000002", "123456");
        openSettings();
        host.click("stv_bind_phone");
        assertEquals("138****0002", text("tv_phone"));
        host.click("btn_rebind");
        host.type("et_phone", "13800000001");
        requestSms("tv_send_sms", "13800000001");
        // The first number already belongs to another account, so sending the code is refused with
        // a toast and the step is cancelled.
        assertShows("toast: 该手机号已被其他账号绑定");
        host.click("btn_cancel");

        host.type("et_phone", "13900000077");
        host.type("et_code", requestSms("tv_send_sms", "13900000077"));
        host.click("btn_next");
        assertShows("toast: 换绑成功");
        assertTrue(host.top() instanceof BindPhoneActivity1);
        assertEquals("139****0077", text("tv_phone"));
        // The new phone logs in with the old password, so only the phone changed.
        assertEquals(200, call("api/login/password", null, "mobile", "13900000077", "password", "123456"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        startAppLoggedIn("13800000002", "123456");
        // The key is kept before logging out so it can be tried afterwards; the 401 shows the
        // server ended that session.
        String sessionKey = UserManager.get().getSessionKey();
        openSettings();
        assertEquals(View.VISIBLE, view("stv_logout").getVisibility());
        host.click("stv_logout");
        host.click("tv_confirm");

        assertFalse(UserManager.get().isLogin());
        assertEquals(List.of(MainActivity.class), stack());
        assertEquals(401, call("api/user/info", sessionKey));
    }

    @Test
    public void aDeletedAccountCannotLogInAgain() throws Exception {
        startAppLoggedIn("13800000003", "123456");
        openSettings();
        host.click("stv_delete_account");
        host.click("tv_confirm");
        assertEquals("138****0003", text("tv_phone"));
        String code = requestSms("tv_send_sms", "13800000003");
        enterCode("btn_confirm", code);

        assertShows("toast: 账号已注销");
        assertFalse(UserManager.get().isLogin());
        assertEquals(List.of(MainActivity.class), stack());
        // After deletion, a password login for that phone gets 400.
        assertEquals(400, call("api/login/password", null, "mobile", "13800000003", "password", "123456"));
    }
}
