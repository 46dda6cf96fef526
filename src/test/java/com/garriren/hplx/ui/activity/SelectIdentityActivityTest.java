/*
 * Drives the identity choice reached from the home button. chooseIdentity logs in the plain user,
 * declines the popup, taps the button and picks a branch layout. Each branch test fills its form,
 * checks when confirm becomes enabled and reads the resulting state from UserManager: under
 * review, passed, or not a party member. The failure tests collect unhandledErrors, stop the
 * server, submit, and check both the message shown and that no error went unhandled. pickCardSide
 * feeds the ID card screen a picture by finishing the gallery activity with a PictureSelector
 * result.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Checkable;
import android.widget.EditText;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Choosing an identity from the home button: each branch and the state the server gives the user
 * afterwards.
 */
public class SelectIdentityActivityTest extends AppTestCase {

    @Test
    public void anUnlistedPartyMemberFillsInTheFormAndWaitsForReview() {
        chooseIdentity("party_member_layout");
        host.type("et_name", "李明");
        host.type("et_id_card_number", "11010119900101");
        // The 14-character number leaves confirm disabled. The 15-character one ending in letters
        // enables it, but the submit is refused with the format toast.
        assertFalse(view("btn_confirm").isEnabled());
        host.type("et_id_card_number", "1101011990010XX");
        host.click("btn_confirm");
        assertShows("toast: 身份证号格式不正确");

        host.type("et_id_card_number", "110101199001011234");
        host.click("btn_confirm");
        // A well-formed 18-character number that the server does not pass at once continues to
        // PartyMemberAuthActivity for the party details.
        assertTrue(host.top() instanceof PartyMemberAuthActivity);
        host.type("et_party_name", "第二");
        host.clickText("第二党支部");
        // With the branch picked but no join date, confirm stays disabled.
        assertFalse(view("btn_confirm").isEnabled());
        host.click("tv_join_date");
        host.clickText("确定");
        host.click("btn_confirm");
        assertEquals("审核已提交，请耐心等待。", ((android.widget.TextView) view("tv_content")).getText().toString());
        host.click("tv_confirm");

        assertTrue(host.top() instanceof MainActivity);
        UserInfo user = UserManager.get().getUserInfo();
        assertTrue(user.isAuthReviewing());
        assertEquals("第二党支部", user.getCcp().getGroupName());
    }

    @Test
    public void aListedPartyMemberPassesAtOnce() {
        chooseIdentity("party_member_layout");
        host.type("et_name", "李明");
        host.type("et_id_card_number", "110101198503030035");
        host.click("btn_confirm");

        // This number passes at once: the user goes straight home without the party form.
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(UserManager.get().getUserInfo().isPartyAuthPass());
    }

    @Test
    public void aTalentSubmitsWithTheUnemployedBox() {
        chooseIdentity("talent_layout");
        host.type("et_name", "李明");
        host.type("et_phone_number", "1380000000");
        host.click("tv_birthday");
        host.clickText("确定");
        // With a 10-digit phone confirm stays off, and 11 digits enable it.
        assertFalse(view("btn_confirm").isEnabled());
        host.type("et_phone_number", "13800000002");
        assertTrue(view("btn_confirm").isEnabled());
        host.type("et_company", "明光科技");
        assertFalse(((Checkable) view("cb_unemployed")).isChecked());
        host.type("et_company", "");
        // Typing a company unchecks the unemployed box, and clearing the company checks it again.
        assertTrue(((Checkable) view("cb_unemployed")).isChecked());
        host.click("btn_confirm");
        host.click("tv_confirm");

        assertTrue(host.top() instanceof MainActivity);
        UserInfo user = UserManager.get().getUserInfo();
        assertTrue(user.isAuthReviewing());
        assertFalse(user.isPartyAuthPass());
    }

    @Test
    public void aPartyMemberAndTalentAlsoGivesIdAndParty() {
        chooseIdentity("party_talent_layout");
        host.type("et_name", "李明");
        host.type("et_phone_number", "13800000002");
        host.click("tv_birthday");
        host.clickText("确定");
        host.type("et_party_name", "机关党支部");
        host.click("tv_join_date");
        host.clickText("确定");
        // With the party details filled but no ID number confirm stays off, so this branch needs
        // the ID too.
        assertFalse(view("btn_confirm").isEnabled());
        host.type("et_id_card_number", "110101198503030035");
        host.click("btn_confirm");
        host.click("tv_confirm");

        assertTrue(host.top() instanceof MainActivity);
        UserInfo user = UserManager.get().getUserInfo();
        assertTrue(user.isAuthReviewing());
        assertEquals("机关党支部", user.getCcp().getGroupName());
    }

    @Test
    public void notAPartyMemberGoesHome() {
        chooseIdentity("not_party_member_layout");

        assertTrue(host.top() instanceof MainActivity);
        assertTrue(UserManager.get().getUserInfo().isNonePartyMember());
    }

    @Test
    public void clearingThePartyNameDropsItsPendingSearch() {
        chooseIdentity("party_member_layout");
        host.type("et_name", "李明");
        host.type("et_id_card_number", "110101199001011234");
        host.click("btn_confirm");
        EditText partyName = view("et_party_name");
        // setText is called twice with no settle between, so the search for the first text is
        // still pending when the field is cleared. After settling, no result may appear.
        partyName.setText("第二");
        partyName.setText("");
        host.settle();
        assertFalse(host.describe().contains("第二党支部"));
    }

    @Test
    public void aPartyMemberFormThatFailsToSubmitSaysSo() {
        startAppLoggedIn("13800000002", "123456");
        PartyMemberAuthActivity.start("李明", "110101199001011234");
        host.settle();
        host.type("et_party_name", "机关党支部");
        host.click("tv_join_date");
        host.clickText("确定");
        // The error list is taken before the server stops, so anything raised by the failed submit
        // is collected in it.
        List<Throwable> errors = unhandledErrors();
        server.stop();
        host.click("btn_confirm");

        assertEquals("提交失败，请重新提交。", text("tv_content"));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aTalentFormThatFailsToSubmitSaysSo() {
        chooseIdentity("talent_layout");
        host.type("et_name", "李明");
        host.type("et_phone_number", "13800000002");
        host.click("tv_birthday");
        host.clickText("确定");
        List<Throwable> errors = unhandledErrors();
        server.stop();
        host.click("btn_confirm");

        assertEquals("人才认证失败，请联系客服后再次进行认证。", text("tv_content"));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void anIdCardUploadThatFailsSaysSo() throws IOException, InterruptedException {
        startAppLoggedIn("13800000002", "123456");
        VerifyIdCardActivity.start("李明", "110101199001011234");
        host.settle();
        pickCardSide("iv_front");
        pickCardSide("iv_back");
        List<Throwable> errors = unhandledErrors();
        server.stop();
        host.click("btn_commit");

        assertShows("toast: 服务异常");
        assertTrue(errors.isEmpty());
    }

    /** Taps a side of the card, picks "从手机相册选择" and hands back a cropped picture, as the gallery does. */
    private void pickCardSide(String idName) throws IOException, InterruptedException {
        host.click(idName);
        // PictureSelector drops a request that comes within 800 ms (wall clock) of the last one
        // as a double tap; a person's second pick comes later than that.
        Thread.sleep(800);
        host.clickText("从手机相册选择");
        // Path and crop path both point at the same file, so the result looks like a cropped pick.
        File file = TalentServiceTest.pictureFile();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCutPath(file.getPath());
        Activity picker = host.top();
        // The result is set on the gallery activity, and finishing it delivers the result to the
        // screen that opened it.
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        picker.finish();
        host.settle();
    }

    /** Logs in the plain user, declines the identity popup and picks the branch on the home button's screen. */
    private void chooseIdentity(String layoutId) {
        startAppLoggedIn("13800000002", "123456");
        declineIdentityPopup();
        host.click("btn_party_member_auth");
        host.click(layoutId);
    }
}
