/*
 * Opens password login from the SMS login screen through logIn, which fills the phone and password
 * and accepts the agreement. The tests then check when the login button is enabled, the
 * wrong-password toast, and which screens remain after a successful login.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garriren.hplx.data.UserManager;

import org.junit.Test;

import java.util.List;

/** Password login from the SMS login screen: the button's rule, a wrong password, code 205. */
public class PasswordLoginTest extends AccountTestCase {

    private void logIn(String phone, String password) {
        startApp();
        host.click("tv_train");
        host.click("tv_password_login");
        host.type("et_phone", phone);
        host.type("et_password", password);
        host.click("tv_agreement");
    }

    @Test
    public void theRightPasswordLogsInAndAWrongOneShowsTheMessage() {
        logIn("13800000001", "12345");
        // The five-character password leaves the button disabled, and the six-character one
        // enables it.
        assertFalse(view("btn_login").isEnabled());
        host.type("et_password", "654321");
        assertTrue(view("btn_login").isEnabled());
        host.click("btn_login");
        assertShows("toast: 密码错误");
        assertFalse(UserManager.get().isLogin());

        host.type("et_password", "123456");
        host.click("btn_login");
        assertEquals("张红", UserManager.get().getUserInfo().getName());
        // After login only the home screen is left on the back stack.
        assertEquals(List.of(MainActivity.class), stack());
    }

    @Test
    public void code205LeadsToTheProfile() {
        logIn("13800000004", "123456");
        host.click("btn_login");
        // This account's login succeeds and also opens the profile over the home screen.
        assertTrue(UserManager.get().isLogin());
        assertEquals(List.of(MainActivity.class, ProfileActivity.class), stack());
    }
}
