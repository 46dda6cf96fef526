/*
 * Lets a newly verified user choose an identity: party member, non-member, talent, or party member
 * plus talent. Three of the choices open further verification screens. The non-member choice
 * registers directly through the API, refreshes the cached user info and then leaves the same way
 * as the title bar's "later" action, by returning to the main screen.
 */
package com.garriren.hplx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.rx.RxDialog;

public class SelectIdentityActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_party_auth_tips)
    TextView tvPartyAuthTips;
    @BindView(R.id.party_member_layout)
    LinearLayout partyMemberLayout;
    @BindView(R.id.not_party_member_layout)
    LinearLayout notPartyMemberLayout;
    @BindView(R.id.talent_layout)
    LinearLayout talentLayout;
    @BindView(R.id.party_talent_layout)
    LinearLayout partyTalentLayout;

    /**
     * Filled from the launching intent's "name" and "idCardNo" extras; each is null when its extra
     * is absent.
     */
    private String name;
    private String idCardNo;//身份证号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_identity);
        ButterKnife.bind(this);
        topbar.setRightTextGroupClickListener(this::onAuthLater);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        idCardNo = intent.getStringExtra("idCardNo");
    }


    /**
     * Finishes every activity stacked above MainActivity. If MainActivity is not in the stack, the
     * call returns false and a fresh main screen is started instead. The view argument is never
     * read, so callers may pass null.
     */
    private void onAuthLater(View view) {
        if (!ActivityUtils.finishToActivity(MainActivity.class, false, true)) {
            // 如果没有主页面，则启动主页面
            ActivityUtils.startActivity(MainActivity.class);
        }
    }

    @OnClick(R.id.party_member_layout)
    public void onPartyMemberLayoutClicked() {
        ActivityUtils.startActivity(CheckPartyMemberActivity.class);
    }

    @OnClick(R.id.talent_layout)
    public void onTalentLayoutClicked() {
        TalentAuthActivity.startAuthTalent();
    }

    @OnClick(R.id.not_party_member_layout)
    public void onNotPartyMemberLayoutClicked() {
        // 非党员注册，直接调用接口
        ApiManager.registerNonePartyMember()
                .compose(RxDialog.showProgress(mContext,"提交中.."))
                .doOnNext(data->{
                    // 再更新一次用户信息
                    UserManager.get().syncUserInfoFromRemote();
                    // Runs only after the registration call emits a result, so a failed request
                    // keeps the user on this screen with the error shown as a toast.
                    onAuthLater(null);
                })
                .doOnError(ApiHelper::toastError)
                .to(autoDispose())
                .subscribe();
    }

    @OnClick(R.id.party_talent_layout)
    public void onPartyTalentLayoutClicked() {
        TalentAuthActivity.startAuthTalentAndParty();
    }
}
