package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.data.UserManager;

import org.junit.Test;

/** The join-date calendar: nothing picked at first, no day after today, a tapped day saved. */
public class SetJoinPartyDateActivityTest extends AppTestCase {

    @Test
    public void aTappedDayInRangeBecomesTheJoinDate() {
        startAppLoggedIn("13800000001", "123456");
        host.open("SetJoinPartyDateActivity");
        assertEquals("原入党时间：2010-07-01", text("tv_old_date"));
        assertFalse(view("btn_confirm").isEnabled());
        // the grid's last cell is always a day of the next month, after today
        tapAt(view("calendar_view"), 0.97f, 0.97f);
        assertFalse(view("btn_confirm").isEnabled());
        host.click("iv_pre_year");
        tapAt(view("calendar_view"), 0.5f, 0.5f);
        host.click("btn_confirm");
        String picked = text("tv_content").replace("新入党时间：", "");
        host.click("tv_confirm");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(picked.replace("-", ""), UserManager.get().getUserInfo().getCcp().getEnrollday());
    }
}
