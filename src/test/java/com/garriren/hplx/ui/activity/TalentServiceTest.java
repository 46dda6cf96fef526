/*
 * Drives the talent service screen from home: adding a demand with pictures, reading demands with
 * their states, and opening the news and notice tabs. pickPictures plays the gallery for this and
 * other tests. It taps the grid's last cell, chooses the gallery, feeds PictureSelector's static
 * listener newly written PNG files, and backs out. demandList reaches the first pager page's list
 * through the fragment adapter.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.TalentDemand;
import com.garriren.hplx.run.AppHost;
import com.garriren.hplx.ui.adapter.TalentDemandListAdapter;
import com.garriren.hplx.ui.fragment.TalentNotificationFragment;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Talent service (home → TalentServiceActivity): the demands, adding one with pictures, news, notices. */
public class TalentServiceTest extends AppTestCase {

    /**
     * Plays the phone's gallery: taps the add-picture cell of the grid, picks "从手机相册选择" and
     * hands PictureSelector's caller that many new PNG files, as the gallery does when done.
     */
    static void pickPictures(AppHost host, int count) throws IOException {
        // The grid's last child is taken as the add cell, and its first child gets the click.
        RecyclerView grid = (RecyclerView) host.findById("recycler_view");
        ((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0).performClick();
        host.settle();
        host.clickText("从手机相册选择");
        assertTrue(host.top() instanceof PictureSelectorActivity);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = pictureFile();
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            // Path and real path both name the file, so whichever one the caller reads points at a
            // readable image.
            media.setRealPath(file.getPath());
            picked.add(media);
        }
        // The result goes straight to the selector's static listener, so the taps above must have
        // opened the selector; back then closes the selector screen.
        PictureSelectionConfig.listener.onResult(picked);
        host.back();
    }

    /** A new small PNG file, as the gallery hands back. */
    static File pictureFile() throws IOException {
        File file = File.createTempFile("picked", ".png");
        // Every call writes a new file, so each is removed when the JVM exits.
        file.deleteOnExit();
        // A blank 64×48 RGB image still makes a valid PNG that can be uploaded.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private RecyclerView demandList() {
        ViewPager pager = host.top().findViewById(R.id.view_pager);
        // requireView throws unless the first page's fragment already has a view, so the page must
        // be shown first.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView().findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDemandWithThreePicturesFillsTheEmptyList() throws IOException {
        startAppLoggedIn("13800000001", "123456");
        host.click("btn_talent_service");
        assertShows("暂无需求");

        host.click("ll_add_demand");
        host.type("et_name", "红星科技有限公司");
        host.type("et_contact", "13800000001");
        // Commit stays disabled until the description is typed as well as the name and contact.
        assertFalse(view("btn_commit").isEnabled());
        host.type("et_demand_description", "招聘两名嵌入式工程师");
        assertTrue(view("btn_commit").isEnabled());
        // two, then one more: the picker opens again after its first screen has closed
        pickPictures(host, 2);
        pickPictures(host, 1);
        RecyclerView grid = view("recycler_view");
        // The two pick rounds add up: 2 + 1 gives 3 items in the grid's adapter.
        assertEquals(3, grid.getAdapter().getItemCount());
        host.click("btn_commit");

        assertTrue(host.top() instanceof TalentServiceActivity);
        TalentDemand demand = ((TalentDemandListAdapter) demandList().getAdapter()).getItem(0);
        assertEquals("招聘两名嵌入式工程师", demand.getDescription());
        assertEquals(3, demand.getPic().size());
        // The third picture's URL is under the server's upload path, so the pictures were uploaded
        // before the demand was saved.
        assertTrue(demand.getPic().get(2).startsWith("http://localhost:" + server.getPort() + "/upload/"));
        View row = demandList().getChildAt(0);
        assertEquals("待处理", text(row, R.id.tv_status));
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.image_layout)).getChildCount());
    }

    @Test
    public void demandsShowTheirStateAndNewsAndNoticesOpen() {
        startAppLoggedIn("13800000003", "123456");
        host.click("btn_talent_service");

        // Row 0 is the newer demand and row 1 the older one; the asserts rely on that order.
        View newer = demandList().getChildAt(0);
        View older = demandList().getChildAt(1);
        assertEquals("子女入学政策咨询。", text(newer, R.id.tv_content));
        assertEquals("待处理", text(newer, R.id.tv_status));
        // The pending demand hides its image layout, while the handled one shows its first image.
        assertEquals(View.GONE, newer.findViewById(R.id.image_layout).getVisibility());
        assertEquals("已处理", text(older, R.id.tv_status));
        assertEquals("备注：已联系园区两家企业，请留意电话。", text(older, R.id.tv_remark));
        assertEquals(View.VISIBLE, ((ViewGroup) older.findViewById(R.id.image_layout)).getChildAt(0).getVisibility());

        host.clickText("人才资讯");
        assertShows("新型储能材料研究取得阶段性成果");
        host.clickText("行业介绍");
        assertShows("集成电路行业人才需求介绍");

        host.clickText("通知公告");
        host.clickText("人才公寓申请指南");
        assertTrue(host.top() instanceof TextDetailActivity);
        assertEquals("符合条件的人才可通过平台提交人才公寓申请，审核结果将在十个工作日内通知。",
                text("tv_content"));
    }

    @Test
    public void aRecreatedNoticeScreenKeepsOneList() {
        startApp();
        // Builds the notice screen directly and recreates it, as a configuration change would;
        // exactly one TalentNotificationFragment may then be attached.
        ActivityController<TalentNotificationActivity> notices = Robolectric.buildActivity(TalentNotificationActivity.class).setup();
        notices.recreate();
        host.settle();

        assertEquals(1, notices.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TalentNotificationFragment).count());
    }
}
