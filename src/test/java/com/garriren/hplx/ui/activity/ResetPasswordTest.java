/*
 * Sets a new password after SMS verification by two routes: forgotten, starting from password
 * login, and changed, starting from the settings. Both reach setPassword, which first sends a
 * mismatched repeat to get the mismatch toast, then the matching one to get the success toast. The
 * first test then logs in through the form, and the second calls the password-login API directly.
 * Both confirm that the old password fails and the new one works.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garriren.hplx.data.UserManager;

import org.junit.Test;

import java.util.List;

/** A new password by SMS: forgotten (from password login) or changed (from the settings). */
public class ResetPasswordTest extends AccountTestCase {

    private void setPassword(String password) {
        host.type("et_password1", password);
        host.type("et_password2", password + "x");
        host.click("btn_confirm");
        assertShows("toast: 两次输入密码不一致");
        host.type("et_password2", password);
        host.click("btn_confirm");
        assertShows("toast: 设置成功");
    }

    @Test
    public void aForgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() {
        startApp();
        host.click("tv_train");
        host.click("tv_password_login");
        host.click("tv_forget_password");
        assertShows("忘记密码");
        host.type("et_phone", "13800000001");
        // The code that requestSms returns for the phone is entered and submitted with btn_next.
        String code = requestSms("tv_send_sms", "13800000001");
        enterCode("btn_next", code);
        assertTrue(host.top() instanceof ResetPasswordActivity2);

        setPassword("abc123");
        // The reset screens close after saving, leaving password login on top, so the login form
        // is filled there.
        assertEquals(List.of(MainActivity.class, SmsLoginActivity1.class, PasswordLoginActivity.class), stack());
        host.type("et_phone", "13800000001");
        host.type("et_password", "123456");
        host.click("tv_agreement");
        host.click("btn_login");
        assertShows("toast: 密码错误");
        host.type("et_password", "abc123");
        host.click("btn_login");
        assertTrue(UserManager.get().isLogin());
    }

    @Test
    public void theSettingsChangeTheUsersPassword() throws Exception {
        startAppLoggedIn("13800000002", "123456");
        openSettings();
        host.click("stv_reset_password");
        // The logged-in user's phone is shown masked, and the code is sent to that number.
        assertEquals("138****0002", text("et_phone"));
        host.type("et_code", requestSms("tv_send_sms", "13800000002"));
        host.click("btn_next");

        setPassword("xyz789");
        assertTrue(host.top() instanceof SettingActivity);
        // call goes to the API without a session key (null) and is compared with status codes: 200
        // for the new password, 400 for the old one.
        assertEquals(200, call("api/login/password", null, "mobile", "13800000002", "password", "xyz789"));
        assertEquals(400, call("api/login/password", null, "mobile", "13800000002", "password", "123456"));
    }
}
