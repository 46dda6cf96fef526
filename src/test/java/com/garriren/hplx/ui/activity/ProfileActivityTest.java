/*
 * Exercises ProfileActivity for the logged-in user's own profile and for another user's.
 * openOwnProfile logs in, declines the identity popup and taps the avatar twice to reach the
 * profile. The editing tests change the name, gender, badge, tags, remark, avatar, join date and
 * party group, then check the screen and the user info kept by UserManager. The other tests open a
 * news author's read-only profile and the error view for an unknown id. shownImage reads Glide's
 * target tag so that other tests can see which image a view was asked to load.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;

import org.junit.Test;

/** The profile jobs: editing one's own profile and party rows, and another user's profile. */
public class ProfileActivityTest extends AppTestCase {

    @Test
    public void ownProfileEditsAreSavedAndSynced() {
        openOwnProfile("13800000002");
        host.type("et_nick_name", "");
        // Emptying the nickname disables confirm, so a name is required to save.
        assertFalse(view("btn_confirm").isEnabled());
        host.type("et_nick_name", "李明明");
        host.click("tv_gender");
        host.clickText("女");
        host.click("tv_badge");
        host.clickText("学习标兵");
        host.click("tv_tag");
        host.clickText("志愿服务");
        host.click("tv_remark");
        host.type("et_remark", "爱好读书");
        assertEquals("26", text("tv_text_number"));
        // This confirm closes the remark editor and puts the text back on the profile. The confirm
        // after it saves the whole profile.
        host.click("btn_confirm");
        assertEquals("爱好读书", text("tv_remark"));

        host.click("btn_confirm");

        assertShows("toast: 修改成功");
        UserInfo user = UserManager.get().getUserInfo();
        assertEquals("李明明", user.getName());
        assertTrue(user.isFemale());
        assertEquals("学习标兵", user.getLevel().getName());
        assertEquals("志愿服务", user.getFavTags());
        assertEquals("爱好读书", user.getRemark());
    }

    @Test
    public void aPhotoFromTheCameraOrTheGalleryBecomesTheAvatar() throws InterruptedException {
        openOwnProfile("13800000002");
        host.click("iv_avatar");
        host.clickText("拍照");
        assertTrue(host.top() instanceof ProfileActivity);
        assertShows("toast: 修改成功");
        // The camera path also uploads and stores the new logo without leaving the profile screen.
        assertTrue(UserManager.get().getUserInfo().getLogo().endsWith("/upload/1.jpg"));

        host.click("iv_avatar");
        // PictureSelector drops a request within 800 ms (wall clock) of the last one as a double tap.
        Thread.sleep(800);
        host.clickText("从手机相册选择");
        host.click("btnCheck");
        host.click("picture_tv_ok");

        assertTrue(host.top() instanceof ProfileActivity);
        String logo = UserManager.get().getUserInfo().getLogo();
        // The regex accepts the local server on any port. The logo passed as the message shows the
        // actual URL if the match fails.
        assertTrue(logo, logo.matches("http://localhost:\\d+/upload/2\\.jpg"));
        assertTrue(shownImage(view("iv_avatar")).contains("[model=" + logo));
    }

    @Test
    public void partyMemberChangesJoinDateAndGroup() {
        openOwnProfile("13800000001");
        host.click("tv_join_party_date");
        host.clickText("确定");
        host.click("tv_confirm");
        // Confirming the picker without moving it keeps today's date. The screen shows it with
        // dashes, while the stored value below has no separators.
        assertEquals(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), text("tv_join_party_date"));

        host.click("tv_party_name");
        host.type("et_input", "青年");
        host.clickText("青年党支部");
        host.click("tv_confirm");
        host.click("tv_confirm");

        assertEquals("青年党支部", text("tv_party_name"));
        UserInfo.CcpData ccp = UserManager.get().getUserInfo().getCcp();
        assertEquals("青年党支部", ccp.getGroupName());
        assertEquals(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd")), ccp.getEnrollday());
    }

    @Test
    public void newsAuthorsProfileIsReadOnly() {
        startAppLoggedIn("13800000002", "123456");
        declineIdentityPopup();
        host.click("tv_blackboard_news");
        host.click("iv_avatar");

        assertTrue(host.top() instanceof ProfileActivity);
        assertEquals("张红", text("et_nick_name"));
        assertEquals("TA的徽章", text("tv_badge_tips"));
        assertEquals("2010-07-01", text("tv_join_party_date"));
        // Each field is checked by id, with the id as the failure message.
        for (String id : new String[]{"et_nick_name", "tv_gender", "tv_remark", "tv_join_party_date", "tv_party_name"}) {
            assertFalse(id, view(id).isEnabled());
        }
        // Another user's profile has no confirm button at all, so the lookup returns null.
        assertEquals(null, view("btn_confirm"));
    }

    @Test
    public void anUnknownUserShowsTheErrorViewWithReload() {
        startApp();
        ProfileActivity.showUserProfile("999");
        host.settle();

        assertEquals(null, view("et_nick_name"));
        host.click("btn_button");
        // Reload on an unknown id fails again, so the error view and its button stay.
        assertEquals(View.VISIBLE, view("btn_button").getVisibility());
    }

    private void openOwnProfile(String phone) {
        startAppLoggedIn(phone, "123456");
        declineIdentityPopup();
        host.click("iv_avatar");
        host.click("iv_avatar");
    }

    /** What Glide was last asked to show in the view. */
    static String shownImage(View view) {
        // String.valueOf turns a missing tag into "null" instead of throwing, so callers' contains
        // checks simply fail.
        return String.valueOf(view.getTag(R.id.glide_custom_view_target_tag));
    }
}
