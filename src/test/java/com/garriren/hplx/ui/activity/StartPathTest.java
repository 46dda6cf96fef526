package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garriren.hplx.AppTestCase;

import org.junit.Test;

/** The start path: consent, App.init's tasks, the splash waiting for them, then the home screen. */
public class StartPathTest extends AppTestCase {

    @Test
    public void consentLeadsHomeWithTheServedSwitches() {
        server.setSwitch("activity_switch", "0");
        startApp();

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(View.VISIBLE, view("tv_live").getVisibility());
        assertEquals(View.GONE, host.top().findViewById(com.garriren.hplx.R.id.tv_activity).getVisibility());
        assertEquals("未登录", ((TextView) view("tv_user_name")).getText().toString());
    }

    @Test
    public void aLoggedInUserSeesTheServedName() {
        startAppLoggedIn("13800000002", "123456");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("李明", ((TextView) view("tv_user_name")).getText().toString());
    }
}
