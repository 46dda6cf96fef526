/*
 * Reaches SettingImageActivity from the avatar menu and swaps the style twice. It then opens the
 * portrait tab and taps the second item of the page on screen before saving. The test checks the
 * style and part stored in UserManager and the figure drawn on the home screen. shownPage finds
 * the visible page by matching a child's left edge with the pager's scroll offset, because
 * ViewPager also keeps neighbouring pages as children.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.UserImagePart;
import com.garriren.hplx.bean.UserImageStyle;
import com.garriren.hplx.data.UserManager;

import org.junit.Test;

/** The dress-up figure: styles and parts from the server, a swap and a pick, saved and shown at home. */
public class SettingImageActivityTest extends AppTestCase {

    @Test
    public void aSwappedStyleWithAPickedPartIsSavedAndShownAtHome() {
        startAppLoggedIn("13800000001", "123456");
        host.click("iv_avatar");
        host.clickText("设置我的形象");
        assertTrue(host.top() instanceof SettingImageActivity);
        host.click("tv_swap_image");
        host.click("tv_swap_image");
        host.clickText("头像");
        ViewGroup page = shownPage(view("view_pager"));
        tapAt(page.getChildAt(1), 0.5f, 0.5f);
        host.clickText("保存");

        assertShows("toast: 保存成功");
        assertTrue(host.top() instanceof MainActivity);
        UserImageStyle style = UserManager.get().getUserInfo().getStyle();
        assertEquals("3", style.getId());
        // Index 2 of the saved style's part list holds the portrait. Its id and picture come from
        // the tapped item.
        UserImagePart portrait = style.getPart().get(2);
        assertEquals("17", portrait.getId());
        assertTrue(portrait.getPic(), portrait.getPic().endsWith("part-17-2.png"));
        ViewGroup figure = host.top().findViewById(R.id.user_image_layout);
        int shown = 0;
        for (int i = 0; i < figure.getChildCount(); i++) {
            shown += figure.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals("the body and the style's four parts", 5, shown);
        // The fourth child of the home figure was asked by Glide to load the new part's picture.
        assertTrue(ProfileActivityTest.shownImage(figure.getChildAt(3)).contains("part-17-2.png"));
    }

    /** The page of the pager that is on screen. */
    private static ViewGroup shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return (ViewGroup) child;
            }
        }
        // When no child lines up with the scroll offset, the test fails here instead of using a
        // wrong page.
        throw new AssertionError("no page on screen");
    }
}
