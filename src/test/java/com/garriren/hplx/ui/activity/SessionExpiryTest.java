/*
 * Logs the session out through the API behind the app's back, so the app still holds a key the
 * server has ended. After opening the settings and going back home, the test checks that the
 * expiry popup shows over the home screen, the user is logged out and confirming leads to SMS
 * login.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garriren.hplx.data.UserManager;

import org.junit.Test;

/** A call answered 401 while logged in: the popup over the home screen, logout, SMS login. */
public class SessionExpiryTest extends AccountTestCase {

    @Test
    public void anEndedSessionAsksToLogInAgain() throws Exception {
        startAppLoggedIn("13800000002", "123456");
        call("api/user/logout", UserManager.get().getSessionKey());
        openSettings();
        host.back();

        assertTrue(host.top() instanceof MainActivity);
        assertShows("登录已过期，是否重新登录？");
        assertFalse(UserManager.get().isLogin());
        host.click("tv_confirm");
        assertTrue(host.top() instanceof SmsLoginActivity1);
    }
}
