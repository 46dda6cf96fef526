/*
 * Lets the user enter a singing competition, identified by the "aid" string passed in the launch
 * bundle, by giving a name, a link URL and at most one image. Both text fields share one watcher
 * that enables the commit button only while both hold non-blank text. On commit, the texts are
 * sent with the first picked image's real path, or null if none was picked, behind a progress
 * dialog. On success it posts an event carrying the aid, shows a toast, opens the competition list
 * for the same aid and closes; on failure it only shows the error toast.
 */
package com.garriren.hplx.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.event.TakePartInCompetitionEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.AddImageAdapter;
import com.garriren.hplx.ui.fragment.SingingCompetitionsListFragment;
import com.garriren.hplx.widget.TopBarView;
import com.luck.picture.lib.entity.LocalMedia;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 报名红歌比赛
 *
 */
public class TakePartInSingingCompetitionActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_link_url)
    EditText etLinkUrl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private AddImageAdapter imageAdapter;
    /**
     * Read once in onCreate and reused for the request, the success event and the list fragment's
     * arguments.
     */
    private String aid;

    /**
     * Stores the id under "aid", the same key onCreate reads back with getStringExtra.
     */
    public static void start(String aid) {
        Bundle bundle = new Bundle();
        bundle.putString("aid", aid);
        ActivityUtils.startActivity(bundle, TakePartInSingingCompetitionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_part_in_singing_competition);
        ButterKnife.bind(this);
        aid = getIntent().getStringExtra("aid");
        // Both fields report to this activity, so any edit in either field re-checks the pair;
        // until the first edit the button keeps the enabled state set by the layout.
        etLinkUrl.addTextChangedListener(this);
        etName.addTextChangedListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Transparent 10pt dividers, converted to pixels, act only as gaps between the two grid
        // columns and between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(AdaptScreenUtils.pt2Px(10))
                .color(Color.TRANSPARENT)
                .build());
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .size(AdaptScreenUtils.pt2Px(10))
                .color(Color.TRANSPARENT)
                .build());
        imageAdapter = new AddImageAdapter();
        // A limit of one image is why commit only ever reads element 0 of the adapter data.
        imageAdapter.setMaxCount(1);
        recyclerView.setAdapter(imageAdapter);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        String name = etName.getText().toString();
        String linkUrl = etLinkUrl.getText().toString();
        List<LocalMedia> list = imageAdapter.getData();
        String imagePath = null;
        // isEmpty covers both a null and an empty list, so imagePath stays null when no image was
        // chosen.
        if (!ObjectUtils.isEmpty(list)) {
            LocalMedia localMedia = list.get(0);
            imagePath = localMedia.getRealPath();
        }
        ApiManager.addSingingCompetition(aid, name, linkUrl, imagePath)
                .compose(RxDialog.showProgress(mContext, "提交中.."))
                .doOnNext(data -> {
                    // The event is posted before finish() so that listeners tied to this aid can
                    // refresh while the list opens.
                    EventBus.getDefault().post(new TakePartInCompetitionEvent(aid));
                    ToastUtils.showShort("提交成功");
                    FragmentNav.startFragment("红歌比赛", SingingCompetitionsListFragment.class, SingingCompetitionsListFragment.arguments(aid));
                    finish();
                })
                .doOnError(ApiHelper::toastError)
                .to(autoDispose())
                .subscribe();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Trimming means whitespace does not count: a name of "  " with any link keeps the button
        // disabled.
        btnCommit.setEnabled(etName.getText().toString().trim().length() > 0 && etLinkUrl.getText().toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
