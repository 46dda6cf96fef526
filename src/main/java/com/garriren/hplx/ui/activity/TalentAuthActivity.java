/*
 * Form for talent certification, either alone or together with party member certification, chosen
 * by the isOnlyTalent flag that each start method sets. In talent-only mode the ID card, party
 * name and join date rows are hidden and left out of validation and of the request. Text watchers,
 * the checkbox and both date pickers all call updateButtonStatus, which enables confirm only when
 * every required value is present. Confirm sends one of two requests; both the success and the
 * error dialog return the user to MainActivity through onAuthLater.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.noober.background.view.BLCheckBox;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.rx.RxDialog;

import java.util.Date;

/**
 * 人才认证
 *
 */
public class TalentAuthActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_id_card_number)
    ClearEditText etIdCardNumber;
    @BindView(R.id.et_party_name)
    ClearEditText etPartyName;
    @BindView(R.id.tv_join_date)
    TextView tvJoinDate;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_company)
    ClearEditText etCompany;
    @BindView(R.id.cb_unemployed)
    BLCheckBox cbUnemployed;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    /**
     * Defaults to false when the extra is absent, which gives the full two-part form.
     */
    private boolean isOnlyTalent;

    /**
     * Only the date pickers set these; while either required date is null the confirm button stays
     * disabled.
     */
    private Date joinDate;
    private Date birthday;


    public static void startAuthTalent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOnlyTalent", true);
        ActivityUtils.startActivity(bundle, TalentAuthActivity.class);
    }


    public static void startAuthTalentAndParty() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOnlyTalent", false);
        ActivityUtils.startActivity(bundle, TalentAuthActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_auth);
        ButterKnife.bind(this);
        isOnlyTalent = getIntent().getBooleanExtra("isOnlyTalent", false);
        // The top bar's right-hand text works as a "later" action that skips the form.
        topbar.setRightTextGroupClickListener(this::onAuthLater);
        etName.addTextChangedListener(this);
        etPhoneNumber.addTextChangedListener(this);
        etIdCardNumber.addTextChangedListener(this);
        etPartyName.addTextChangedListener(this);
        etCompany.addTextChangedListener(this);
        // The search popup is tied to the party name field and anchored to that field's parent
        // row.
        SearchPartyNamePopup searchPartyNamePopup = new SearchPartyNamePopup(mContext);
        searchPartyNamePopup.attachEditText(etPartyName, (View) etPartyName.getParent());
        cbUnemployed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateButtonStatus();
        });
        // Whole parent rows are hidden, so their labels vanish along with the inputs.
        if (isOnlyTalent) {
            ((ViewGroup) etIdCardNumber.getParent()).setVisibility(View.GONE);
            ((ViewGroup) etPartyName.getParent()).setVisibility(View.GONE);
            ((ViewGroup) tvJoinDate.getParent()).setVisibility(View.GONE);
            topbar.setCenterString("人才认证");
        } else {
            topbar.setCenterString("党员+人才认证");
        }
    }

    private void onAuthLater(View view) {
        // Returns to an existing MainActivity by closing the screens above it; if none is in the
        // back stack, a new one is started.
        if (!ActivityUtils.finishToActivity(MainActivity.class, false, true)) {
            ActivityUtils.startActivity(MainActivity.class);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClicked() {
        String name = etName.getText().toString().trim();
        String phone = etPhoneNumber.getText().toString().trim();
        String birthDay = tvBirthday.getText().toString().trim();
        // A checked unemployed box sends null as the employer, whatever text the company field
        // holds.
        String enterprise = cbUnemployed.isChecked() ? null : etCompany.getText().toString().trim();
        String idCard = etIdCardNumber.getText().toString();
        String party = etPartyName.getText().toString().trim();
        // The ID card and join date are sent untrimmed; the dates go as the yyyy-MM-dd text the
        // pickers wrote, not as the stored Date values.
        String joinPartyDate = tvJoinDate.getText().toString();
        (isOnlyTalent ? ApiManager.registerTalent(name, phone, birthDay, enterprise)
                : ApiManager.registerPartyAndTalent(name, idCard, party, joinPartyDate, phone, birthDay, enterprise))
                .compose(RxDialog.showProgress(mContext, "提交中.."))
                .doOnNext(data -> {
                    // User info is refreshed before the dialog so screens reached afterwards can
                    // show the new review state.
                    UserManager.get().syncUserInfoFromRemote();
                    showSuccessDialog();
                }).doOnError(this::showErrorDialog)
                .to(autoDispose())
                .subscribe(data -> {}, throwable -> {});

    }

    /**
     * Server errors of type ApiException show their own message; any other error shows a generic
     * failure text that begins with the current top bar title. Either way, confirming leaves the
     * form.
     */
    private void showErrorDialog(Throwable throwable) {
        new ConfirmPopup(mContext).hideCancel(true)
                .title("提示")
                .content(throwable instanceof ApiException ? throwable.getMessage() : topbar.getCenterString() + "失败，请联系客服后再次进行认证。")
                .confirmText("确定")
                .onConfirm(view -> onAuthLater(null))
                .show();
    }

    private void showSuccessDialog() {
        // Back and outside taps are disabled, so the confirm button, which leaves the form, is the
        // only way out.
        new ConfirmPopup(mContext).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hideCancel(true)
                .title("提示")
                .content("审核已提交，请耐心等待。")
                .confirmText("确定")
                .onConfirm(view -> onAuthLater(null))
                .show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any field edit re-checks the button; only a company field edit re-derives the checkbox
        // from the company text, so a manual tick stands while other fields are edited.
        updateButtonStatus();
        if (charSequence != etCompany.getText()) {
            return;
        }
        boolean oldUnemployed = cbUnemployed.isChecked();
        boolean unemployed = etCompany.getText().toString().trim().length() == 0;
        // Changing the checked state also fires the checkbox listener, which runs
        // updateButtonStatus a second time.
        cbUnemployed.setChecked(unemployed);
        // The label is rewritten only when the state flips: typing "A" into an empty company field
        // unticks the box and shows "就业"; clearing the field ticks it again and shows "待业".
        if (oldUnemployed != unemployed) {
            cbUnemployed.setText(unemployed ? "待业" : "就业");
        }

    }

    private void updateButtonStatus() {
        // The phone and ID card lengths count untrimmed characters, so a 10-character phone such
        // as "1380013800" keeps confirm disabled, and in full mode the ID card needs at least 15
        // characters.
        boolean isEnable = etName.getText().toString().trim().length() > 0
                && etPhoneNumber.length() >= 11
                && birthday != null
                && (isOnlyTalent || (
                etIdCardNumber.length() >= 15
                        && etPartyName.getText().toString().trim().length() > 0
                        && joinDate != null
        ));

        btnConfirm.setEnabled(isEnable);
    }

    @OnClick(R.id.tv_join_date)
    public void onTvJoinDateClicked() {
        // The picker shows year, month and day only; the hour, minute and second columns are
        // turned off.
        new CommonTimePickerBuilder(mContext)
                .setType(true, true, true, false, false, false)
                .setTimeSelectListener((date, v) -> {
                    // The date is stored before updateButtonStatus runs so the check sees it as
                    // set.
                    joinDate = date;
                    tvJoinDate.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                    updateButtonStatus();
                })
                .show();
    }

    @OnClick(R.id.tv_birthday)
    public void onTvBirthdayClicked() {
        new CommonTimePickerBuilder(mContext)
                .setType(true, true, true, false, false, false)
                .setTimeSelectListener((date, v) -> {
                    birthday = date;
                    tvBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                    updateButtonStatus();
                })
                .show();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
