/*
 * Drives the shop as a logged-in user through the app host. The shop page must list an item with
 * its price, and the "我的" tab must show the user's points. Tapping the item must open
 * OrderConfirmActivity with no address yet. Picking an address in SelectAddressActivity returns to
 * the confirm screen with the address and name filled in and the add-address button hidden.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;

import org.junit.Test;

/** The shop (ShopActivity), an item's order confirm and the address chosen for it. */
public class ShopTest extends AppTestCase {

    @Test
    public void anItemIsConfirmedWithTheChosenAddress() {
        startAppLoggedIn("13800000001", "123456");
        host.open("ShopActivity");
        assertNotNull(host.findById("indicator_view"));
        String shop = host.describe();
        assertTrue(shop.contains("党徽胸章") && shop.contains("积分150"));
        host.clickText("我的");
        assertEquals("1280", text("tv_point"));
        host.clickText("商城");

        host.clickText("党徽胸章");
        assertTrue(host.top() instanceof OrderConfirmActivity);
        assertEquals("党徽胸章", text("tv_title"));
        assertEquals("积分150", text("tv_price"));
        // Before any address is chosen the address block is hidden; tv_add_address is the only way
        // into the picker.
        assertEquals(View.GONE, host.top().findViewById(R.id.address_layout).getVisibility());

        host.click("tv_add_address");
        assertTrue(host.top() instanceof SelectAddressActivity);
        host.clickText("北京市海淀区中关村大街27号");

        assertTrue(host.top() instanceof OrderConfirmActivity);
        assertEquals("北京市海淀区中关村大街27号", text("tv_address"));
        assertEquals("张红", text("tv_name"));
        assertEquals(View.GONE, host.top().findViewById(R.id.tv_add_address).getVisibility());
    }
}
