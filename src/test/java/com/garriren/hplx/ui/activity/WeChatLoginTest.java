/*
 * Each test sets the system property named by IDENTITY to the WeChat identity before starting the
 * app, and clears it afterwards. A known identity logs in only once the agreement is ticked,
 * leaving MainActivity alone. An unknown one opens BindPhoneActivity2. There an SMS code binds the
 * phone and logs in with the identity's name, then leads to SelectIdentityActivity.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/** WeChat login: a known identity logs in; an unknown one binds a phone by SMS first. */
public class WeChatLoginTest extends AccountTestCase {

    /**
     * Holds semicolon-separated key=value pairs; the unknown identity below has no unionid.
     */
    private static final String IDENTITY = "umeng.wechat.identity";

    @After
    public void noIdentity() {
        System.clearProperty(IDENTITY);
    }

    @Test
    public void aKnownIdentityLogsInOnceTheAgreementIsTicked() {
        System.setProperty(IDENTITY, "openid=wx-open-0002;unionid=wx-union-0002;name=李明;gender=男");
        startApp();
        host.click("tv_train");
        host.click("iv_wechat_login");
        // With the agreement unticked, the tap shows a toast and logs nobody in.
        assertShows("toast: 请阅读并同意《用户协议》和《隐私声明》");
        assertFalse(UserManager.get().isLogin());

        host.click("tv_agreement");
        host.click("iv_wechat_login");
        assertEquals("13800000002", UserManager.get().getUserInfo().getMobile());
        assertEquals(List.of(MainActivity.class), stack());
    }

    @Test
    public void anUnknownIdentityBindsAPhoneThenChoosesAnIdentity() {
        System.setProperty(IDENTITY, "openid=wx-open-0099;name=赵六;gender=女");
        startApp();
        host.click("tv_train");
        host.click("tv_password_login");
        host.click("tv_agreement");
        host.click("iv_wechat_login");
        assertTrue(host.top() instanceof BindPhoneActivity2);
        assertFalse(UserManager.get().isLogin());

        host.type("et_phone", "13900000099");
        String code = requestSms("tv_send_sms", "13900000099");
        enterCode("btn_next", code);

        UserInfo user = UserManager.get().getUserInfo();
        assertEquals("13900000099", user.getMobile());
        assertEquals("赵六", user.getName());
        assertTrue(host.top() instanceof SelectIdentityActivity);
    }
}
