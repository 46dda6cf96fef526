package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;

import org.junit.Test;

import java.util.Map;

/** The activities: the list from the home screen, an activity's detail, join, rate and quit. */
public class ActivitiesTest extends AppTestCase {

    @Test
    public void joinRateAndQuitAnActivity() {
        startAppLoggedIn("13800000001", "123456");
        // the home screen's notice opens the activity it names (its drawn text has no height
        // without native graphics, so it is looked up in the activity)
        View notice = host.top().findViewById(R.id.marquee_text1);
        if (notice.getVisibility() != View.VISIBLE) {
            notice = host.top().findViewById(R.id.marquee_text2);
        }
        notice.performClick();
        host.settle();
        assertTrue(host.top() instanceof ActivityDetailActivity);
        host.back();

        host.click("tv_activity");
        assertTrue(host.top() instanceof ActivityListActivity);
        assertNotNull(host.findText("已结束"));
        host.clickText("红色教育基地参观学习");
        assertEquals("我要报名", text("btn_join"));

        // the form wants a name; then the server keeps what the form sends
        host.click("btn_join");
        host.click("tv_confirm");
        assertTrue(host.describe().contains("toast: 请填写姓名"));
        host.type("et_name", "张红");
        host.type("et_phone", "13800000001");
        host.type("et_email", "zh@example.com");
        host.type("et_post", "支部书记");
        host.click("tv_confirm");
        assertEquals("退出活动", text("btn_join"));
        Map<String, String> join = server.records("join").get(0);
        assertEquals("3", join.get("id"));
        assertEquals("{\"name\":\"张红\",\"mobile\":\"13800000001\",\"email\":\"zh@example.com\",\"idcard\":\"\","
                + "\"post\":\"支部书记\",\"remarks\":\"\"}", join.get("form"));

        // four stars, as the user taps them; the list opens the detail again as the server has it
        RatingBar stars = view("rating_bar");
        int[] at = new int[2];
        stars.getLocationOnScreen(at);
        host.tap(at[0] + stars.getWidth() * 0.75f, at[1] + stars.getHeight() / 2f);
        assertTrue(host.describe().contains("toast: 评分成功"));
        host.back();
        host.clickText("红色教育基地参观学习");
        assertEquals("退出活动", text("btn_join"));
        assertEquals(4f, ((RatingBar) view("rating_bar")).getRating(), 0f);
        assertTrue(((RatingBar) view("rating_bar")).isIndicator());

        host.click("btn_join");
        host.click("tv_confirm");
        assertTrue(host.describe().contains("toast: 已退出活动"));
        assertEquals("我要报名", text("btn_join"));
        assertNull(view("rate_layout"));
    }

    private String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }
}
