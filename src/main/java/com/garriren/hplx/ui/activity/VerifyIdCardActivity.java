/*
 * Lets the user pick a photo of each side of an ID card, by camera or gallery with a forced crop,
 * then shows it and stores its crop path before uploading both. The request code passed to the
 * picker comes back in onActivityResult and decides which side the result fills. The commit button
 * is enabled there once both paths are set. A successful upload opens PartyMemberAuthActivity with
 * the name and ID number that arrived in the launch bundle.
 */
package com.garriren.hplx.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.utils.PictureSelectorGlideEngine;
import com.garriren.hplx.widget.TopBarView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yalantis.ucrop.UCrop;
import com.luck.picture.lib.entity.LocalMedia;
import com.evrolia.mvvm.library.popup.BottomListPopup;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.yalantis.ucrop.model.AspectRatio;

import java.util.List;

/**
 * 身份证信息验证：选择并上传身份证正反面照片
 */
public class VerifyIdCardActivity extends BaseActivity {

    /**
     * Request codes tell the two picker results apart, so they must differ.
     */
    private static final int REQUEST_CODE_FRONT_IMAGE = 0;

    private static final int REQUEST_CODE_BACK_IMAGE = 1;

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.tv_front)
    ShapeTextView tvFront;
    @BindView(R.id.tv_back)
    ShapeTextView tvBack;

    private String name;
    private String idCardNo;

    /**
     * Crop output paths, null until that side has been picked; a later pick of the same side
     * replaces the path.
     */
    private String frontImagePath;
    private String backImagePath;

    /**
     * The extras keys here must match those read in onCreate.
     */
    public static void start(String name, String idCardNo) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("idCardNo", idCardNo);
        ActivityUtils.startActivity(bundle, VerifyIdCardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_id_card);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        idCardNo = intent.getStringExtra("idCardNo");
    }

    @OnClick({R.id.iv_front, R.id.tv_front})
    public void onIvFontClicked() {
        selectImage(REQUEST_CODE_FRONT_IMAGE);
    }

    @OnClick({R.id.iv_back, R.id.tv_back})
    public void onIvBackClicked() {
        selectImage(REQUEST_CODE_BACK_IMAGE);
    }

    /**
     * Popup rows map by position: 0 opens the camera, 1 opens the gallery, and 2 (cancel) starts
     * nothing but still dismisses the popup.
     */
    private void selectImage(int requestCode) {
        new BottomListPopup(mContext)
                .items("拍照", "从手机相册选择", "取消")
                .onItemSelect(((position, item, popup) -> {
                    UCrop.Options options = new UCrop.Options();
                    // Index 0 makes 16:10 the default crop ratio, with 10:16 offered for portrait
                    // shots.
                    options.setAspectRatioOptions(0,
                            new AspectRatio("16:10", 16f, 10f),
                            new AspectRatio("10:16", 10f, 16f));
                    options.setShowCropFrame(true);
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(90);
                    if (position == 0) {
                        PictureSelector.create(this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(PictureSelectorGlideEngine.get())
                                .isEnableCrop(true)
                                .hideBottomControls(false)
                                .basicUCropConfig(options)
                                .forResult(requestCode);
                    } else if (position == 1) {
                        // The gallery uses single selection with direct return and no in-gallery
                        // camera, so the picker returns as soon as one image is chosen and
                        // cropped.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(PictureSelectorGlideEngine.get())
                                .isCamera(false)
                                .isEnableCrop(true)
                                .hideBottomControls(false)
                                .basicUCropConfig(options)
                                .isSingleDirectReturn(true)
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(requestCode);
                    }
                    popup.dismiss();
                }))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves both paths and previews untouched.
        if (resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (ObjectUtils.isNotEmpty(localMedia)) {
                if (requestCode == REQUEST_CODE_FRONT_IMAGE) {
                    // Only the first item is used. The crop path is read because crop is enabled
                    // in both picker flows.
                    frontImagePath = localMedia.get(0).getCutPath();
                    ImageLoader.load(ivFront, frontImagePath);
                } else if (requestCode == REQUEST_CODE_BACK_IMAGE) {
                    backImagePath = localMedia.get(0).getCutPath();
                    ImageLoader.load(ivBack, backImagePath);
                }
                // Recomputed after every result. For example, with the front set and the back
                // still null the button stays disabled, and picking the back then enables it.
                btnCommit.setEnabled(!TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath));
            }
        }
    }

    @OnClick(R.id.btn_commit)
    public void onBtnCommitClicked() {

        // A progress dialog is shown around the upload, and each emitted response opens the next
        // step. Errors are toasted, and the empty error consumer keeps an error that was already
        // shown from going unhandled. This activity is not finished here.
        ApiManager.updateIdCardImage(frontImagePath, backImagePath)
                .compose(RxDialog.showProgress(mContext, "上传中.."))
                .doOnNext(it -> {
                    PartyMemberAuthActivity.start(name, idCardNo);
                })
                .doOnError(ApiHelper::toastError)
                .to(autoDispose())
                .subscribe(it -> {}, throwable -> {});

    }
}
