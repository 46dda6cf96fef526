/*
 * Shows the chapters of one level as badges placed at fixed offsets over a tall background image,
 * loading the items from the server page by page. Each RecyclerView row is a Group of up to
 * fifteen Child entries, and each Child sits at the coordinates of its slot in itemParams.
 * parseData adds each page by first topping up the last Group and then appending new ones. When
 * the last Group is not full, parseData shortens its height and crops its background. Tapping a
 * badge shows that entry's chapter list in a popup; the list is fetched once per id and then
 * served from mChapters.
 */
package com.garriren.hplx.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.bean.ChapterLevelList;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.popup.ChapterPopup;
import com.noober.background.drawable.DrawableCreator;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChapterLevelActivity extends BaseActivity {
    /**
     * Slot positions in pt, converted to pixels when the activity is constructed; a Child's index
     * within its Group picks its slot, so the array length (15) is the Group capacity. Tops rise
     * by about 162pt per slot, from 155pt up to 2474pt.
     */
    ItemParams[] itemParams = {
            new ItemParams(94, 155),
            new ItemParams(87, 317),
            new ItemParams(90, 479),
            new ItemParams(178, 641),
            new ItemParams(140, 804),
            new ItemParams(113, 982),
            new ItemParams(204, 1177),
            new ItemParams(231, 1339),
            new ItemParams(115, 1501),
            new ItemParams(49, 1664),
            new ItemParams(172, 1826),
            new ItemParams(148, 1988),
            new ItemParams(61, 2149),
            new ItemParams(201, 2313),
            new ItemParams(239, 2474)
    };
    /**
     * Row height of a full Group, inside which every slot top lies; parseData also uses it as the
     * denominator when cropping the background of a short last Group.
     */
    private int fullGroupHeight = AdaptScreenUtils.pt2Px(2746);


    /**
     * The level id travels as the "id" extra, which onCreate reads back into the id field.
     */
    public static void start(String levelId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", levelId);
        ActivityUtils.startActivity(bundle, ChapterLevelActivity.class);
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ChapterLevelAdapter adapter;

    private String id;

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // Wraps recyclerView, so it works only after ButterKnife has bound that field; its reload
        // action starts again from page 1.
        StatusView statusView = new StatusView(recyclerView);
        statusView.setReloadListener(reloadView -> {
            refreshData();
        });
        return statusView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_level2);
        // A missing extra leaves id null, and that null is passed as-is to every list request.
        id = getIntent().getStringExtra("id");
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Zero change and add durations make a topped-up or newly appended Group appear at once,
        // with no fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setAddDuration(0);
        adapter = new ChapterLevelAdapter();
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    /**
     * Chapter lists keyed by the tapped item's id; a list is stored only when its request
     * succeeds, so a failed fetch is retried on the next tap.
     */
    private Map<String, List<Chapter>> mChapters = new HashMap<>();

    private void requestChapterList(String levelId) {
        ApiManager.getChapterList(levelId)
                .compose(RxDialog.showProgress(mContext, "读取章节中..", true))
                .map(RxData::get)
                .doOnNext(list -> {
                    // Caching happens before the popup is shown, so a later tap on the same badge
                    // opens the popup without a request.
                    mChapters.put(levelId, list);
                    showChapterPopup(list);
                })
                .doOnError(throwable -> ApiHelper.toastError(throwable, "无法获取章节列表"))
                .to(autoDispose())
                .subscribe();
    }

    private void showChapterPopup(final List<Chapter> list) {
        ChapterPopup popup = new ChapterPopup(mContext, list);
        popup.dismissOnBackPressed(true);
        popup.setOnChapterSelectListener((chapter, position) -> {
            // The detail screen opens only when checkLogin returns true; it receives the whole
            // list plus the chosen index.
            if (UserManager.get().checkLogin())
                ChapterDetailActivity.start(list, position);
        });
        popup.show();
    }

    /**
     * Requests the list without a page number and sends the result through parseData; page is left
     * unchanged, so parseData treats an empty result the same way it would on the current page.
     */
    private void fetchAllData() {
        // 拉取所有数据
        ApiManager.getChapterLevelList(id)
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnError(throwable -> showErrorView())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::parseData)
                .to(autoDispose())
                .subscribe();
    }

    /**
     * One-based page counter that parseData reads to choose between the empty view (page 1) and
     * end-of-list on an empty result.
     */
    private int page = 1;

    private void refreshData() {
        // The counter is reset before the request, so a reload after paging still asks for page 1
        // and shows the empty view if nothing comes back.
        page = 1;
        // 拉取第一页数据
        ApiManager.getChapterLevelList(id, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnError(throwable -> showErrorView())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::parseData)
                .to(autoDispose())
                .subscribe();
    }

    private void fetchNextPageData() {
        // The counter is incremented before the call, so the request carries the new page number.
        ApiManager.getChapterLevelList(id, ++page)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Rolling the counter back means a retry asks for the same page again instead
                    // of skipping it.
                    page--;
                    adapter.getLoadMoreModule().loadMoreFail();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::parseData).to(autoDispose()).subscribe();
    }


    /**
     * Runs on the main thread, where the list binds, so the adapter's data never changes under a
     * bind or layout; runOnUiThread then runs its notifications at once. Items first fill the free
     * slots of the last existing group, then new groups of up to itemParams.length are created.
     */
    private void parseData(RxData<ChapterLevelList> listRxData) {
        final ChapterLevelList data = listRxData.get();
        if (data == null || ObjectUtils.isEmpty(data.getList())) { // 没有任何更多数据了
            runOnUiThread(() -> {
                if (page == 1) showEmptyView();
                else adapter.getLoadMoreModule().loadMoreEnd();
            });
            return;
        }
        Iterator<ChapterLevelList.ListItem> iterator = data.getList().iterator();
        TextView labelView = createTitleView();
        // Number of Groups present before this page; after the merge it is used to refresh the row
        // that was last.
        int old = 0;
        List<Group> groups = adapter.getData();
        // Running one-based item number carried over from the last existing Child, so numbering
        // continues across pages: if the last Child had position 20, the next item gets 21.
        int startPosition = 0;
        if (ObjectUtils.isNotEmpty(groups)) { // 已经添加过数据
            old = groups.size();
            Group group = groups.get(groups.size() - 1);
            if (ObjectUtils.isNotEmpty(group.children)) {
                startPosition = group.children.get(group.children.size() - 1).position;
            }

            // Top-up example: with 10 Children in the last Group and 20 new items, slots 10 to 14
            // take the first 5 items and the loop below places the remaining 15.
            if (group.children.size() < itemParams.length) { // 有剩余的项可以继续填充
                int itemSize = group.children.size();
                int maxFillSize = itemParams.length - itemSize;
                for (int i = 0; i < maxFillSize; i++) {
                    if (iterator.hasNext()) {
                        group.children.add(createChild(iterator.next(), labelView, itemSize + i, ++startPosition));
                    } else {
                        // 处理完成,资源已取完
                        break;
                    }
                }
                // Restores full width, full height and the default background, because a Group
                // that was cut short on an earlier page may now have more Children.
                group.reSize();

            }
        }
        List<Group> newGroups = null;
        // Each pass fills one new Group from slot 0. The loop runs only while items remain, so
        // every new Group gets at least one Child.
        while (iterator.hasNext()) {
            int added = itemParams.length;
            Group group = new Group();
            for (int j = 0; j < added; j++) {
                if (iterator.hasNext()) {
                    group.children.add(createChild(iterator.next(), labelView, j, ++startPosition));
                } else {
                    // 处理完成
                    break;
                }
            }
            if (newGroups == null)
                newGroups = new ArrayList<>();

            group.reSize();
            newGroups.add(group);
        }
        if (newGroups != null) {
            groups.addAll(newGroups);
        }
        // Only the last Group can be short, because every earlier one was filled to capacity
        // before the next was started.
        Group group = groups.get(groups.size() - 1);
        // 当最后一组数据不满时
        if (group.children.size() != itemParams.length) {
            Bitmap fullImage = ImageUtils.getBitmap(R.drawable.chapter_list_bg);
            // Top of the last used slot. With 7 Children this is itemParams[6].top, which is
            // 1177pt.
            int realHeight = itemParams[group.children.size() - 1].top;
            int emptyHeight;
            if (groups.size() == 1) { // 只有一组时至少占满整个屏幕,否则按该组内容自适应最小高度
                // With a single Group the row is at least the app screen height minus 40pt and the
                // status bar height, so a short first page still fills the visible area.
                emptyHeight = ScreenUtils.getAppScreenHeight() - AdaptScreenUtils.pt2Px(40) - BarUtils.getStatusBarHeight();
            } else {
                emptyHeight = 0;
            }
            // The extra 158pt leaves room under the last slot's top for its badge and label. With
            // 7 Children and several Groups, the height is 1177pt + 158pt = 1335pt in pixels.
            int fixedGroupHeight = Math.max(emptyHeight, realHeight + AdaptScreenUtils.pt2Px(158));
            // Despite its name this is a pixel height on the bitmap: the image is cut in the same
            // ratio as the row to a full Group. For a bitmap H pixels tall, 1335pt of 2746pt keeps
            // roughly the top 0.49·H rows.
            float scale = 1f * fullImage.getHeight() * fixedGroupHeight / fullGroupHeight;
            Bitmap image = ImageUtils.clip(fullImage, 0, 0, fullImage.getWidth(), (int) scale, true);
            // A non-null background tells convert to use this cropped image instead of the full
            // resource.
            group.background = new BitmapDrawable(getResources(), image);
            group.height = fixedGroupHeight;
        }

        final int startCount = old;
        final List<Group> groupList = newGroups;
        runOnUiThread(() -> {
            showContentView();
            adapter.setTotalSize(data.getTotal());
            // Rebinds the previously last row, because it may have gained Children or had its
            // height and background reset.
            if (startCount > 0)
                adapter.notifyItemChanged(startCount - 1);
            // New Groups were appended at the end, so they occupy the last groupList.size()
            // positions of the data.
            if (ObjectUtils.isNotEmpty(groupList)) {
                adapter.notifyItemRangeInserted(groups.size() - groupList.size(), groupList.size());
            }
        });
    }

    private Child createChild(ChapterLevelList.ListItem item, TextView labelView, int position, int startIndex) {
        Child child = new Child();
        child.item = item;
        // One unattached TextView, built like the real label, serves as a measuring stick for
        // every item in this page.
        labelView.setText(StringUtils.null2Length0(child.item.getTitle()));
        SizeUtils.measureView(labelView);
        child.width = labelView.getMeasuredWidth();
        child.topMargin = itemParams[position].top;
        // Centres the label under the 73pt badge. A 113pt-wide label at left 94pt gets 94 − (113 −
        // 73)/2 = 74pt. Since the label is 73pt to 127pt wide, the shift runs from 0 to 27pt.
        child.leftMargin = itemParams[position].left
                - (labelView.getMeasuredWidth() - AdaptScreenUtils.pt2Px(73)) / 2;
        child.position = startIndex;
        return child;
    }

    private static class ItemParams {
        /**
         * Stored in pixels, not pt.
         */
        int left, top;

        public ItemParams(int left, int top) {
            this.left = AdaptScreenUtils.pt2Px(left);
            this.top = AdaptScreenUtils.pt2Px(top);
        }
    }

    @SuppressLint("SetTextI18n")
    private class ChapterLevelAdapter extends BaseRecyclerAdapter<Group, BaseViewHolder> {
        /**
         * Total item count from the latest page; the badge text counts down from it.
         */
        private int mTotal;

        public ChapterLevelAdapter() {
            // Rows are built in onCreateDefViewHolder, so no layout resource id is given.
            super(0);
        }

        public void setTotalSize(int total) {
            mTotal = total;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare FrameLayout; its badges are positioned by margins alone.
            FrameLayout itemView = new FrameLayout(ChapterLevelActivity.this.mContext);
            itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(itemView);
        }

        @Override
        protected void convert(BaseViewHolder holder, Group item) {
            ViewGroup itemView = (ViewGroup) holder.itemView;
            ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            itemLayoutParams.width = item.width;
            itemLayoutParams.height = item.height;
            if (item.background == null) {
                itemView.setBackgroundResource(R.drawable.chapter_list_bg);
            } else {
                itemView.setBackground(item.background);
            }
            // Views are added only when the recycled row has too few. Extra views are hidden
            // rather than removed, so a row can be reused for a Group of any size.
            while (itemView.getChildCount() < item.children.size()) {
                itemView.addView(createItemView());
            }
            int childCount = itemView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Each badge holds the index view at 0 and the title at 1, in the order
                // createItemView adds them.
                ViewGroup child = (ViewGroup) itemView.getChildAt(i);
                if (i < item.children.size()) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    Child childItem = item.children.get(i);
                    layoutParams.width = childItem.width;
                    layoutParams.topMargin = childItem.topMargin;
                    layoutParams.leftMargin = childItem.leftMargin;
                    TextView tvIndex = (TextView) child.getChildAt(0);
                    TextView tvName = (TextView) child.getChildAt(1);
                    tvIndex.getPaint().setFakeBoldText(true);
                    tvName.getPaint().setFakeBoldText(true);

                    // Numbers run backwards from the total: with a total of 30, position 1 shows
                    // 第30章 and position 30 shows 第1章.
                    tvIndex.setText("第" + (mTotal - childItem.position + 1) + "章");
                    tvName.setText(childItem.item.getTitle());
                    child.setVisibility(View.VISIBLE);
                    child.setOnClickListener(v -> {
                        // The listener is replaced on every bind, so a recycled view always opens
                        // the chapters of the item it currently shows.
                        final String levelId = childItem.item.getId();
                        List<Chapter> chapters = mChapters.get(levelId);
                        if (chapters != null) {
                            showChapterPopup(chapters);
                        } else {
                            requestChapterList(levelId);
                        }
                    });
                } else {
                    // Hiding with GONE keeps the unused badge views for later binds without them
                    // taking layout space.
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One RecyclerView row. reSize gives it full size and a null background, and parseData may
     * then shrink the last one.
     */
    private class Group {
        List<Child> children = new ArrayList<>();
        int width;
        int height;

        Drawable background;

        void reSize() {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = fullGroupHeight;
            background = null;
        }
    }

    private static class Child {
        int leftMargin;
        int topMargin;
        int width;
        /**
         * One-based running number across all loaded pages; convert turns it into the displayed
         * chapter index.
         */
        int position;
        ChapterLevelList.ListItem item;
    }

    private View createItemView() {
        FrameLayout itemView = new FrameLayout(mContext);
        itemView.setLayoutParams(new FrameLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.addView(createIndexView());

        itemView.addView(createTitleView());
        return itemView;
    }

    private TextView createIndexView() {
        TextView indexView = new TextView(mContext);
        // The 73pt badge width is the same value createChild uses to centre the label under it.
        int size = AdaptScreenUtils.pt2Px(73);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        indexView.setGravity(Gravity.CENTER);
        indexView.setLayoutParams(lp);
        indexView.setTextColor(Color.WHITE);
        indexView.setBackgroundResource(R.drawable.ic_chapter_bg);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 13);
        return indexView;
    }

    private TextView createTitleView() {
        TextView titleView = new TextView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 52pt top margin puts the label below the 73pt badge, overlapping it by 21pt.
        lp.topMargin = AdaptScreenUtils.pt2Px(52);
        titleView.setLayoutParams(lp);
        titleView.setTextColor(ColorUtils.getColor(R.color.color_333333));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 12);
        int padding = AdaptScreenUtils.pt2Px(10);
        int vPadding = AdaptScreenUtils.pt2Px(6);
        titleView.setPadding(padding, vPadding, padding, vPadding);
        titleView.setMinHeight(AdaptScreenUtils.pt2Px(28));
        // Minimum 73pt and maximum 127pt widths bound the centring offset computed in createChild.
        titleView.setMinWidth(AdaptScreenUtils.pt2Px(73));
        titleView.setMaxWidth(AdaptScreenUtils.pt2Px(127));
        titleView.setGravity(Gravity.CENTER);
        Drawable drawable = new DrawableCreator.Builder().setSolidColor(Color.WHITE)
                .setCornersRadius(AdaptScreenUtils.pt2Px(6))
                .build();
        titleView.setBackground(drawable);
        return titleView;
    }
}
