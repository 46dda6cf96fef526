/*
 * Enters a singing contest as a logged-in user, then checks the entry it creates, a vote on it and
 * the contest's ranking. The join screen's commit button enables only once both the name and the
 * link are typed. A picture comes from TalentServiceTest.pickPictures, and committing lands on
 * FragmentNav, whose entries list is read through entries(). The ranking is opened for the same
 * contest id "5" used to join.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.bean.SingingCompetitionData;
import com.garriren.hplx.ui.adapter.SingingCompetitionsListAdapter;
import com.garriren.hplx.ui.fragment.SingingRankListFragment;

import org.junit.Test;

import java.io.IOException;

/**
 * The singing contest: entering it (TakePartInSingingCompetitionActivity.start(aid)) with a picture,
 * the entries list it opens, a vote, and the contest's ranking with its vote-detail button.
 */
public class SingingContestTest extends AppTestCase {

    /**
     * Reads the adapter of whatever recycler_view the top screen shows, so each call sees the list
     * currently on screen.
     */
    private SingingCompetitionsListAdapter entries() {
        return (SingingCompetitionsListAdapter) ((RecyclerView) view("recycler_view")).getAdapter();
    }

    @Test
    public void anEntryWithAPictureJoinsAndItsVoteSticks() throws IOException {
        startAppLoggedIn("13800000002", "123456");
        TakePartInSingingCompetitionActivity.start("5");
        host.settle();
        host.type("et_name", "《东方红》");
        assertFalse(view("btn_commit").isEnabled());
        host.type("et_link_url", "https://video.example.cn/v/2001");
        assertTrue(view("btn_commit").isEnabled());
        TalentServiceTest.pickPictures(host, 1);
        host.click("btn_commit");

        assertTrue(host.top() instanceof FragmentNav);
        assertShows("toast: 提交成功");
        // The new entry is expected at index 3, after the contest's earlier entries; the ranking
        // below likewise counts four.
        SingingCompetitionData.ListBean entry = entries().getItem(3);
        assertEquals("《东方红》", entry.getName());
        assertTrue(entry.getPic().startsWith("http://localhost:" + server.getPort() + "/upload/"));

        host.click("btn_vote");
        assertTrue(entries().isVoted());
        assertEquals("1票", text("btn_vote"));

        FragmentNav.startFragment("红歌榜", SingingRankListFragment.class, SingingRankListFragment.arguments("5"));
        host.settle();
        RecyclerView rank = view("recycler_view");
        assertEquals(4, rank.getAdapter().getItemCount());
        // The fourth ranking row shows 1 point, the single vote cast above.
        assertEquals("1", ((TextView) rank.getChildAt(3).findViewById(com.garriren.hplx.R.id.tv_point)).getText().toString());

        host.click("btn_vote_detail");
        assertTrue(entries().isVoted());
        assertEquals(12, entries().getItem(0).getPoint());
    }
}
