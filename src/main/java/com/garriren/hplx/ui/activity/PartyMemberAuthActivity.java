/*
 * Collects a party name and a join date, submits them as a party-member registration, and then
 * returns the user to MainActivity. The confirm button is enabled only while the trimmed name is
 * non-empty and a join date has been picked. The text watcher and the date picker both call
 * updateButtonStatus to keep it in step. A successful submit refreshes the user's info from the
 * server and shows a dialog that cannot be dismissed except by confirming, which leads back to
 * MainActivity. A failure shows an error dialog and leaves the form as it was.
 */
package com.garriren.hplx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.exception.ApiException;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.popup.SearchPartyNamePopup;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;
import com.garriren.hplx.widget.pickerview.CommonTimePickerBuilder;
import com.noober.background.view.BLButton;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.rx.RxDialog;

import java.util.Date;

public class PartyMemberAuthActivity extends BaseActivity implements TextWatcher {

  /**
   * The extras are stored under the keys "name" and "idCardNo", which onCreate reads back.
   */
  public static void start(String name, String idCardNo) {
    Bundle bundle = new Bundle();
    bundle.putString("name", name);
    bundle.putString("idCardNo", idCardNo);
    ActivityUtils.startActivity(bundle, PartyMemberAuthActivity.class);
  }

  @BindView(R.id.topbar)
  TopBarView topbar;
  @BindView(R.id.tv_supplementary_info_tips)
  TextView tvSupplementaryInfoTips;
  @BindView(R.id.et_party_name)
  ClearEditText etPartyName;
  @BindView(R.id.tv_join_date)
  TextView tvJoinDate;
  @BindView(R.id.btn_confirm)
  BLButton btnConfirm;

  private String name;
  private String idCardNo;
  private Date joinDate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_party_member_auth);
    ButterKnife.bind(this);

    // The top bar's right text lets the user skip this step and go straight back to MainActivity.
    topbar.setRightTextGroupClickListener(this::onAuthLater);

    Intent intent = getIntent();
    name = intent.getStringExtra("name");
    idCardNo = intent.getStringExtra("idCardNo");

    etPartyName.addTextChangedListener(this);
    // joinDate is still null at this point, so this call always starts the button disabled.
    updateButtonStatus();

    SearchPartyNamePopup popup = new SearchPartyNamePopup(mContext);
    popup.attachEditText(etPartyName);
  }

  private void onAuthLater(View v) {
    // Finishes the activities above an existing MainActivity while keeping MainActivity itself. If
    // no MainActivity is in the stack, the call returns false and a new MainActivity is started
    // instead.
    boolean finishSuccess = ActivityUtils.finishToActivity(MainActivity.class, false, true);
    if (!finishSuccess) {
      ActivityUtils.startActivity(MainActivity.class);
    }
  }

  @OnClick(R.id.tv_join_date)
  public void onTvJoinDateClicked() {
    CommonTimePickerBuilder builder = new CommonTimePickerBuilder(mContext);
    // Only the year, month and day columns are shown, so the picked Date carries a calendar day.
    builder.setType(true, true, true, false, false, false)
        .setTimeSelectListener((date, v) -> {
          joinDate = date;
          // The label uses a dashed format, while onBtnConfirmClicked sends the same date as eight
          // digits without separators.
          tvJoinDate.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
          updateButtonStatus();
        }).show();
  }

  @OnClick(R.id.btn_confirm)
  public void onBtnConfirmClicked() {
    String partyName = etPartyName.getText().toString().trim();
    // joinDate is non-null here because the button is enabled only after a date has been picked.
    String strJoinDate = TimeUtils.date2String(joinDate, "yyyyMMdd");
    ApiManager.registerPartyMember(partyName, strJoinDate)
        .compose(RxDialog.showProgress(mContext, "提交中.."))
        .doOnNext(data -> {
          UserManager.get().syncUserInfoFromRemote();
          showSuccessDialog();
        })
        .doOnError(this::showErrorDialog)
        .to(autoDispose())
        .subscribe(data -> {}, throwable -> {});
  }

  private void showErrorDialog(Throwable e) {
    new ConfirmPopup(mContext)
        .hideCancel(true)
        .title("提示")
        .content(e instanceof ApiException ? e.getMessage() : "提交失败，请重新提交。")
        .confirmText("确定")
        .show();
  }

  private void showSuccessDialog() {
    new ConfirmPopup(mContext)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .hideCancel(true)
        .title("提示")
        .content("审核已提交，请耐心等待。")
        .confirmText("确定")
        .onConfirm(v -> onAuthLater(null))
        .show();
  }

  private void updateButtonStatus() {
    // Trimming makes a name made only of spaces count as empty.
    int len = etPartyName.getText().toString().trim().length();
    btnConfirm.setEnabled(len > 0 && joinDate != null);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    updateButtonStatus();

  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
