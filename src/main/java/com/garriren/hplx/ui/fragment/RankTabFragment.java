/*
 * Carries the child categories and the first child index in its arguments, unpacks them in
 * onCreate, then builds the child pager from them in onViewCreated. Tabs follow the list order of
 * children, and each tab's fragment gets only its child's id, with the name as the tab title.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.bean.Category;
import com.garriren.hplx.ui.adapter.TopTextTabAdapter;
import com.garriren.hplx.widget.CustomTabLayout;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RankActivity tab for a category with children: one child tab per child category, each a
 * RankListFragment. The child tab at selectedChildIndex opens first (-1: the first one).
 */
public class RankTabFragment extends BaseFragment {

    private List<Category> children;
    private int selectedChildIndex = -1;

    public static RankTabFragment newInstance(List<Category> children, int selectedChildIndex) {
        RankTabFragment fragment = new RankTabFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes only that type, so
        // Category has to be Parcelable.
        bundle.putParcelableArrayList("children", new ArrayList<>(children));
        bundle.putInt("selectedChildIndex", selectedChildIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            children = arguments.getParcelableArrayList("children");
            // A missing key also gives -1, the same as asking for no particular tab, so the first
            // tab shows.
            selectedChildIndex = arguments.getInt("selectedChildIndex", -1);
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_top_tab1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomTabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        // The child fragment manager makes the rank lists belong to this fragment rather than to
        // the activity.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
        // Child i becomes page i, so selectedChildIndex counts in the same order as the children
        // list.
        for (Category child : children) {
            adapter.addFragment(RankListFragment.newInstance(child.getId()), child.getName());
        }
        viewPager.setAdapter(adapter);
        tabLayout.setTabAdapter(new TopTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
        // A recreated view gets its last page back from the pager's saved state afterwards.
        if (selectedChildIndex >= 0) {
            // For example, 2 opens the third child's ranking; ViewPager clamps an index past the
            // end to the last page.
            viewPager.setCurrentItem(selectedChildIndex);
        }
    }
}
