/*
 * Answers the chapters (quiz levels) of one training level, one at a time: the screen holds the
 * level's chapter list and shows a ChapterDetailFragment for the chapter at the current index;
 * the fragment's previous/next chapter calls come back here through showChapter. Opened with a
 * chapter list and an index (from the chapter popups), or with one chapter's id (from a push).
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.ui.fragment.ChapterDetailFragment;
import com.garriren.hplx.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class ChapterDetailActivity extends BaseActivity {

    private ArrayList<Chapter> chapters;

    /**
     * Opens the chapter at position of the given list; the list goes along so that previous and
     * next chapter can move through it.
     */
    public static void start(List<Chapter> chapters, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("chapters", new ArrayList<>(chapters));
        bundle.putInt("position", position);
        ActivityUtils.startActivity(bundle, ChapterDetailActivity.class);
    }

    /**
     * Opens the one chapter with this id, with no list around it.
     */
    public static void start(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityUtils.startActivity(bundle, ChapterDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        TopBarView topbar = findViewById(R.id.topbar);
        topbar.setCenterString("闯关学习");

        chapters = getIntent().getParcelableArrayListExtra("chapters");
        if (chapters == null) {
            // A chapter known only by its id.
            chapters = new ArrayList<>();
            chapters.add(new Chapter(getIntent().getStringExtra("id")));
        }
        showChapter(getIntent().getIntExtra("position", 0));
    }

    /**
     * Replaces the shown chapter with the one at position; a position outside the list is
     * ignored.
     */
    public void showChapter(int position) {
        if (position < 0 || position >= chapters.size()) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        ChapterDetailFragment.newInstance(this, chapters, position, chapters.get(position)))
                .commit();
    }
}
