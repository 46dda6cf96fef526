/*
 * Form for submitting a talent demand with a name, a contact, a description and up to three
 * images. The three text fields share one TextWatcher, which enables the commit button only when
 * all of them are filled. The commit click collects the fields and image paths and sends them; on
 * success it posts AddTalentDemandEvent and closes.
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

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.event.AddTalentDemandEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.AddImageAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.evrolia.mvvm.library.rx.RxUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加人才需求
 */
public class AddTalentDemandActivity extends BaseActivity implements TextWatcher {

    private static final int REQUEST_CODE_SELECT_IMAGE = 0;
    private static final int MAX_IMAGE_COUNT = 3;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_demand_description)
    EditText etDemandDescription;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private AddImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_talent_demand);
        ButterKnife.bind(this);

        // Two-column image grid; the transparent horizontal and vertical dividers of 10 pt only
        // add spacing between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).size(AdaptScreenUtils.pt2Px(10)).color(Color.TRANSPARENT).build());
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).size(AdaptScreenUtils.pt2Px(10)).color(Color.TRANSPARENT).build());
        imageAdapter = new AddImageAdapter();
        // The adapter is capped at MAX_IMAGE_COUNT, 3 images.
        imageAdapter.setMaxCount(MAX_IMAGE_COUNT);
        recyclerView.setAdapter(imageAdapter);

        etName.addTextChangedListener(this);
        etContact.addTextChangedListener(this);
        etDemandDescription.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_commit)
    public void onBtnCommitClicked() {
        // Values are trimmed the same way onTextChanged checks them.
        String name = etName.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        String demandDescription = etDemandDescription.getText().toString().trim();
        ArrayList<String> images = new ArrayList<>();
        // Each selected LocalMedia adds its real file path; with no images an empty list is sent.
        for (LocalMedia media : imageAdapter.getData()) {
            images.add(media.getRealPath());
        }
        // On success AddTalentDemandEvent is posted for other screens before this one finishes; on
        // error ApiHelper.toastError gets the fallback text and the form stays open.
        ApiManager.addTalentDemand(name, contact, demandDescription, images)
                .compose(RxUtils.ioMainThread())
                .compose(RxDialog.showProgress(mContext, "正在提交.."))
                .doOnNext(data -> {
                    EventBus.getDefault().post(new AddTalentDemandEvent());
                    finish();
                })
                .doOnError(e -> ApiHelper.toastError(e, "提交失败"))
                .to(autoDispose())
                .subscribe();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enabled only when name, description and contact each have at least one non-space
        // character; e.g. a name of only spaces keeps the button disabled.
        btnCommit.setEnabled(etName.getText().toString().trim().length() > 0 &&
                etDemandDescription.getText().toString().trim().length() > 0 &&
                etContact.getText().toString().trim().length() > 0);
    }

    /**
     * Only onTextChanged is needed for the check; the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
