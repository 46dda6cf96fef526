/*
 * Drives the push test screen against the backend. A sent push shows the server's reply and leaves
 * a record with os and type. Clearing the identity, once confirmed, logs the user out.
 */
package com.garriren.hplx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garriren.hplx.data.UserManager;

import org.junit.Test;

import java.util.Map;

/** The push test screen: the test push with the server's answer, and clearing the identity. */
public class UmengTestActivityTest extends AppTestCase {

    @Test
    public void theTestPushShowsTheServersAnswer() {
        startApp();
        host.open("UmengTestActivity");
        host.type("et_device", "device-1");
        host.type("et_title", "标题");
        host.type("et_content", "内容");
        host.type("et_type", "activity");
        host.type("et_value", "1");
        host.click("btn_commit");

        // The reply text is the server's, shown on the screen.
        assertShows("已向Android设备 device-1（未注册） 推送：标题 /  / 内容，打开 activity=1");
        // The first push the server recorded carries the form's fields.
        Map<String, String> push = server.records("push").get(0);
        assertEquals("1", push.get("os"));
        assertEquals("activity", push.get("type"));
    }

    @Test
    public void clearIdentityLogsOut() {
        startAppLoggedIn("13800000001", "123456");
        host.open("UmengTestActivity");
        host.click("btn_clear_identify");
        // Confirms the dialog that clearing opens.
        host.clickText("确定");

        assertShows("toast: 清除成功");
        assertFalse(UserManager.get().isLogin());
    }
}
