/*
 * Drives the app from the home screen through the blackboard news and the big events, and checks
 * both the screens and what the server holds. The first test walks a category tab's paged list,
 * then an article. In the article it toggles the favourite, opens the image viewer and visits the
 * author's profile, which produces a reading record. It ends with the search across categories.
 * The second test checks the big-events list: its year headers, its two kinds of link and its
 * paging. The private helpers find the list that holds a text, count the adapter's data, scroll to
 * the last position and fetch a view inside a row.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.NewsDetail;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.widget.TopBarView;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The blackboard news and the big events, from the home screen. */
public class NewsTest extends AppTestCase {

    @Test
    public void newsTabsPagesSearchAndAnArticle() {
        startAppLoggedIn("13800000002", "123456");
        host.click("tv_blackboard_news");

        // the categories as tabs; the first one's news come ten a page
        assertNotNull(host.findText("基层动态"));
        RecyclerView list = listShowing("学习贯彻党的创新理论专题读书班开班");
        // rows counts the adapter's data, not the child views on screen. So 10 means one page is
        // loaded, and 12 after scrolling to the end means the next page was appended.
        assertEquals(10, rows(list));
        scrollToEnd(list);
        assertEquals(12, rows(list));
        list.scrollToPosition(0);
        host.settle();

        host.clickText("第一党支部开展主题党日活动");
        assertTrue(host.top() instanceof BlackboardNewsDetailActivity);
        assertEquals("张红", text("tv_name"));
        assertNotNull(host.findText("下一步，将继续抓好落实，推动各项工作取得新成效。"));

        // favourite on, then off, as the server keeps it
        ImageView favorite = ((TopBarView) view("topbar")).getRightIconIV();
        favorite.performClick();
        host.settle();
        // newsDetail asks the server for the article again, so this checks the stored favourite
        // state rather than the icon.
        assertTrue(newsDetail("2").getIsFavorite());
        favorite.performClick();
        host.settle();
        assertFalse(newsDetail("2").getIsFavorite());

        // a tap on the article's image opens the image viewer
        RecyclerView article = view("recycler_view");
        // Every ImageView among the article's laid-out rows is clicked. The viewer's "1/1" counter
        // then confirms that an image viewer opened.
        for (int i = 0; i < article.getChildCount(); i++) {
            if (article.getChildAt(i) instanceof ImageView) {
                article.getChildAt(i).performClick();
            }
        }
        host.settle();
        assertNotNull(host.findText("1/1"));
        host.back();

        // the author's profile; leaving the article reports its reading
        host.click("author_layout");
        assertTrue(host.top() instanceof ProfileActivity);
        // The reading record is checked only after the profile is on top, because leaving the
        // article is what reports it. get(0) is the first record under "statistics".
        Map<String, String> read = server.records("statistics").get(0);
        assertEquals("BLACKBOARD", read.get("type"));
        assertEquals("2", read.get("id"));
        host.back();
        // Two backs close the profile and the article, returning to the news screen whose top bar
        // holds the search entry.
        host.back();

        // the search covers all categories
        ((TopBarView) view("topbar")).getRightTextView().performClick();
        host.settle();
        host.type("et_search", "活动");
        assertNotNull(host.findText("第一党支部开展主题党日活动"));
        assertNotNull(host.findText("街道党工委开展“我为群众办实事”活动"));
        // The search word keeps titles from two categories and drops a title that lacks it.
        assertNull(host.findText("学习贯彻党的创新理论专题读书班开班"));
    }

    @Test
    public void bigEventsGroupByYearPageAndOpenTheirPages() {
        startAppLoggedIn("13800000002", "123456");
        host.click("iv_big_events");

        assertTrue(host.top() instanceof FragmentNav);
        RecyclerView list = listShowing("庆祝建党103周年主题活动");
        // the year shows where it changes; an event with nothing to open shows no link
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_year).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.tv_year).getVisibility());
        assertEquals("07月01日", ((TextView) row(list, 1, R.id.tv_date)).getText().toString());
        assertEquals("2023年", ((TextView) row(list, 5, R.id.tv_year)).getText().toString());

        // Row 0 links to a web page by URL and row 1 to an article by id, so both link kinds are
        // exercised.
        row(list, 0, R.id.tv_article).performClick();
        host.settle();
        assertTrue(host.top() instanceof WebActivity);
        assertTrue(host.top().getIntent().getStringExtra("url").endsWith("/h5/bigevent-1.html"));
        host.back();
        row(list, 1, R.id.tv_article).performClick();
        host.settle();
        assertTrue(host.top() instanceof BlackboardNewsDetailActivity);
        assertEquals("10", host.top().getIntent().getStringExtra("id"));
        host.back();

        // The row helper only scrolled within the first page, so the list still holds 10 items
        // until the last position is reached.
        assertEquals(10, rows(list));
        scrollToEnd(list);
        assertEquals(12, rows(list));
        assertEquals(View.GONE, row(list, 6, R.id.tv_article).getVisibility());
    }

    /**
     * The emitted value goes into an AtomicReference because the lambda cannot assign a local. It
     * is read after host.settle(), and the method returns null if nothing was emitted by then.
     */
    private NewsDetail newsDetail(String id) {
        AtomicReference<NewsDetail> detail = new AtomicReference<>();
        ApiManager.getBlackboardNewsDetail(id).subscribe(detail::set);
        host.settle();
        return detail.get();
    }

    /**
     * Climbs from the view showing the text through its parents until a RecyclerView. If the text
     * is not found, or no RecyclerView encloses it, a null or non-View parent makes the test fail
     * with an exception.
     */
    private RecyclerView listShowing(String text) {
        View view = host.findText(text);
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /**
     * This cast assumes the list's adapter is a BaseQuickAdapter. Counting getData() includes
     * loaded items that are not laid out.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private void scrollToEnd(RecyclerView list) {
        // The list loads its next page when it reaches the last adapter position. An empty adapter
        // would ask for position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
    }

    /**
     * The scroll and settle come first because findViewHolderForAdapterPosition returns null for a
     * position that is not laid out, and that null would throw here.
     */
    private View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        host.settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
