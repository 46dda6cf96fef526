/*
 * Checks RankActivity reached two ways: from the drawer's rank row, and from UMengUtils.startPage
 * with a page name and a category id. page asks the outer ViewPager's adapter for a tab's
 * fragment. childTab reads the current item of the inner pager inside a RankTabFragment, and point
 * gets a row's points text. Both tests need RankActivity on top, since page looks up the pager in
 * host.top().
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;
import com.garriren.hplx.ui.fragment.RankTabFragment;
import com.garriren.hplx.utils.UMengUtils;

import org.junit.Test;

/** The rankings (RankActivity): from the drawer, and opened on a category by the app's page routing. */
public class RankTest extends AppTestCase {

    private Fragment page(int position) {
        ViewPager pager = host.top().findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static int childTab(Fragment rankTab) {
        // requireView throws IllegalStateException if the fragment has no view yet, so the tab
        // must have been created.
        return ((ViewPager) rankTab.requireView().findViewById(R.id.view_pager)).getCurrentItem();
    }

    private static TextView point(RecyclerView list, int row) {
        // getChildAt indexes laid-out child views, not adapter positions, so this matches the row
        // number only while the list is scrolled to the top.
        return list.getChildAt(row).findViewById(R.id.tv_point);
    }

    @Test
    public void theDrawerOpensTheFirstRankingWithTheTopThreeMarked() {
        startApp();
        host.click("tv_name");
        host.click("stv_rank_list");

        assertTrue(host.top() instanceof RankActivity);
        assertShows("成就榜");
        RecyclerView list = page(0).requireView().findViewById(R.id.recycler_view);
        assertEquals("张红", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1280", point(list, 0).getText().toString());
        // the top three get larger points, each a step smaller than the one above
        assertTrue(point(list, 0).getTextSize() > point(list, 1).getTextSize());
        assertTrue(point(list, 2).getTextSize() > point(list, 3).getTextSize());
        // assertNotSame compares instances: the third row, the last of the top three, uses a
        // different background object from the fourth.
        assertNotSame(list.getChildAt(2).getBackground(), list.getChildAt(3).getBackground());
        assertTrue(page(1) instanceof RankTabFragment);
        // When opened from the drawer, the second tab's inner pager starts on its first child tab.
        assertEquals(0, childTab(page(1)));
    }

    @Test
    public void aChildCategoryPreselectsItsTabAndChildTabOnly() {
        startApp();
        UMengUtils.startPage("ranking", "22");
        host.settle();

        ViewPager pager = host.top().findViewById(R.id.view_pager);
        // The category id given to startPage selects outer tab 1 and, inside it, child tab 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, childTab(page(1)));
        host.clickText("答题榜");
        assertEquals(3, pager.getCurrentItem());
        // A tab switched to by hand shows its first child tab, so the preselection applies only to
        // the routed tab.
        assertEquals(0, childTab(page(3)));
    }
}
