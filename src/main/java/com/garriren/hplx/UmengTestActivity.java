/*
 * Form for sending a test push through the server and for clearing the account's identity check.
 * The commit handler gathers every text field plus the platform radio into a string map for
 * ApiManager.umengPush, then shows either the reply or the error's full stack trace in a popup.
 * The clear handler asks for confirmation, then chains the server calls before logging out
 * locally.
 */
package com.garriren.hplx;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThrowableUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.utils.UMengUtils;
import com.garriren.hplx.widget.ClearEditText;
import com.evrolia.mvvm.library.popup.ConfirmPopup;

import java.util.HashMap;

public class UmengTestActivity extends BaseActivity {

    @BindView(R.id.btn_clear_identify)
    Button btnClearIdentify;

    @BindView(R.id.btn_commit)
    Button btnCommit;

    @BindView(R.id.et_content)
    ClearEditText etContent;

    @BindView(R.id.et_device)
    ClearEditText etDevice;

    @BindView(R.id.et_subtitle)
    ClearEditText etSubtitle;

    @BindView(R.id.et_title)
    ClearEditText etTitle;

    @BindView(R.id.et_type)
    AppCompatAutoCompleteTextView etType;

    @BindView(R.id.et_value)
    ClearEditText etValue;

    @BindView(R.id.rb_android)
    RadioButton rbAndroid;

    @BindView(R.id.rb_ios)
    RadioButton rbIos;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aaa_activity_umeng_push_test);
        ButterKnife.bind(this);
        // Posted to the view's queue, so the Android option is checked after the current setup
        // work finishes rather than inside onCreate.
        this.rbAndroid.post(() -> this.rbAndroid.setChecked(true));
        // Prefills the target with the stored push key; a null key shows as an empty field instead
        // of failing.
        this.etDevice.setText(StringUtils.null2Length0(UMengUtils.uMengKey));
        // The type field suggests values from the umeng_push_type array but still accepts any
        // typed text.
        this.etType.setAdapter(ArrayAdapter.createFromResource(this.mContext, R.array.umeng_push_type, android.R.layout.simple_list_item_1));
    }

    @OnClick({R.id.btn_commit})
    public void onBtnCommitClicked() {
        String device = this.etDevice.getText().toString();
        String title = this.etTitle.getText().toString();
        String subtitle = this.etSubtitle.getText().toString();
        String content = this.etContent.getText().toString();
        String type = this.etType.getText().toString();
        String value = this.etValue.getText().toString();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("regid", device);
        // Android checked sends 1; anything else, including neither option checked, sends 2.
        hashMap.put("os", this.rbAndroid.isChecked() ? "1" : "2");
        hashMap.put("title", title);
        hashMap.put("subtitle", subtitle);
        hashMap.put("text", content);
        hashMap.put("type", type);
        hashMap.put("value", value);
        // The subscription is disposed through the scope from autoDispose(). Both popups only
        // report the outcome, and no field is cleared after sending.
        ApiManager.umengPush(hashMap)
                .doOnNext(result -> new ConfirmPopup(this.mContext)
                        .title("提示")
                        .content(result)
                        .confirmText("确定")
                        .hideCancel(true)
                        .autoDismiss(true)
                        .show())
                .doOnError(th -> new ConfirmPopup(this.mContext)
                        .title("提示")
                        .content(ThrowableUtils.getFullStackTrace(th))
                        .confirmText("确定")
                        .hideCancel(true)
                        .autoDismiss(true)
                        .show())
                .to(autoDispose()).subscribe();
    }

    @OnClick({R.id.btn_clear_identify})
    public void onBtnClearIdentifyClicked() {
        new ConfirmPopup(this.mContext)
                .content("确定要清除身份认证信息吗?")
                .cancelText("取消")
                .confirmText("确定")
                .onConfirm(view -> ApiManager.clearIdentifyTest()
                        .flatMap(data -> ApiManager.logout())
                        .doOnNext(result -> {
                            UserManager.get().onLogout();
                            ToastUtils.showShort("清除成功");
                        })
                        .doOnError(ApiHelper::toastError)
                        .to(autoDispose()).subscribe()).show();
    }
}
