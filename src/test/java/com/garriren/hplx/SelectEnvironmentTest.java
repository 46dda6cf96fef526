/*
 * Picking an environment sets UrlUtils.domain() and restarts the app. The first pick keeps the
 * logged-in user; a second pick with a different host logs out and resets the switches.
 */
package com.garriren.hplx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garriren.hplx.data.AppSwitchManager;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.ui.activity.MainActivity;
import com.garriren.hplx.ui.activity.SplashAdActivity;

import org.junit.Test;

/** Picking the backend: the global domain, and a change of host logging out and restarting. */
public class SelectEnvironmentTest extends AppTestCase {

    @Test
    public void eachButtonSetsTheDomainAndAChangeOfHostLogsOut() {
        startAppLoggedIn("13800000001", "123456");
        host.open("SelectEnvironmentActivity");
        host.clickText("测试环境");
        assertEquals(UrlUtils.DOMAIN_TEST, UrlUtils.domain());
        // The restart returns to the splash screen, so skip is clicked to reach home.
        assertTrue("restarted from the splash, with the switches kept", host.top() instanceof SplashAdActivity);
        host.click("tv_skip");
        assertTrue("the first pick keeps the user", UserManager.get().isLogin());

        host.open("SelectEnvironmentActivity");
        // A second pick, which changes the host.
        host.clickText("旧正式环境");
        assertEquals(UrlUtils.DOMAIN_OLD, UrlUtils.domain());
        assertFalse(UserManager.get().isLogin());
        assertTrue(host.top() instanceof MainActivity);
        // The home screen shows the logged-out name.
        assertEquals("未登录", ((android.widget.TextView) view("tv_user_name")).getText().toString());
        assertFalse("switches reset", AppSwitchManager.getAppSwitch().isShowLive());
    }
}
