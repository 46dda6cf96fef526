package com.garriren.hplx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;
import com.garriren.hplx.ui.fragment.TalentNotificationFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;

/**
 * fragment_base_list, from the AARs' views, through a BaseListFragment subclass: the refresh
 * layout and its list are found by R id and the first page fills the list; the decompiled
 * androidx.recyclerview.R that RecyclerView reads its attributes with names the linked table's ids.
 */
public class BaseListFragmentTest extends AppTestCase {

    @Test
    public void talentNoticesFillTheBaseList() {
        startApp();
        host.open("TalentNotificationActivity");

        SmartRefreshLayout refreshLayout = host.top().findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = host.top().findViewById(R.id.recycler_view);
        assertNotNull(refreshLayout);
        assertTrue(recyclerView.getParent() == refreshLayout);
        assertTrue(recyclerView.getLayoutManager() instanceof LinearLayoutManager);
        assertTrue(recyclerView.getAdapter().getItemCount() > 0);
        assertEquals("layoutManager", host.top().getResources().getResourceEntryName(androidx.recyclerview.R.attr.layoutManager));
        assertEquals(TalentNotificationFragment.class,
                ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(0).getClass());
    }

    /** Offline, a pull to refresh while the next page still loads: both fail, handled, and page 1 stays. */
    @Test
    public void aRefreshDuringANextPageLoadKeepsThePageAndHandlesTheFailures() {
        startApp();
        host.open("TalentNotificationActivity");
        BaseListFragment<?, ?> list = (BaseListFragment<?, ?>)
                ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(0);
        List<Throwable> errors = unhandledErrors();
        server.stop();

        list.loadNextPage();
        list.refresh();
        host.settle();
        assertEquals(1, list.mPage);
        assertTrue(errors.toString(), errors.isEmpty());
    }
}
