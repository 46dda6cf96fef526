/*
 * Connects a ProfileActivity to the views of its layout. The constructor looks up each view by id
 * under a root view and stores it in the activity's field. Eight of the views also get click
 * listeners that call the activity's matching handler methods. Those eight are kept in this
 * object's own fields so unbind can detach their listeners later. unbind clears the activity's
 * view fields and the listeners, and a second call throws IllegalStateException because target is
 * null by then. A missing id or a view of the wrong type makes the constructor throw, so binding
 * has to run after the activity's content view is set.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeLinearLayout;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ProfileActivity target;

    /**
     * References to the clickable views only, so unbind can remove the listeners set on them.
     * Views with no handler get no field here.
     */
    private View ivAvatarView;
    private View btnConfirmView;
    private View tvGenderView;
    private View tvRemarkView;
    private View tvTagView;
    private View tvBadgeView;
    private View tvJoinPartyDateView;
    private View tvPartyNameView;

    /**
     * Uses the activity's decor view as the search root, so every id below may sit anywhere in the
     * window's view tree.
     */
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous click listeners below can call back into it.
     */
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        // For clickable views the lookup and the cast are separate steps. findRequiredView throws
        // if the id is absent, and castView throws if the view is not the expected type. The plain
        // View is kept so unbind can reach it. The description string names the field and the
        // method that need the view, so a failure message points at them.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onIvAvatarClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        ivAvatarView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the current
        // click has been handled, so a rapid double tap calls onIvAvatarClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvAvatarClicked();
            }
        });
        // Views without a click handler are looked up and cast in one call and are not kept in
        // this object.
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onTvChangedGenderClicked'");
        target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
        tvGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvChangedGenderClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onTvRemarkClicked'");
        target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        tvRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvRemarkClicked();
            }
        });
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ScrollView.class);
        target.tvChangeAvatar = Utils.findRequiredViewAsType(source, R.id.tv_change_avatar, "field 'tvChangeAvatar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onTvTagClicked'");
        target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
        tvTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvTagClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_badge, "field 'tvBadge' and method 'onTvBadgeClicked'");
        target.tvBadge = Utils.castView(view, R.id.tv_badge, "field 'tvBadge'", TextView.class);
        tvBadgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvBadgeClicked();
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_join_party_date, "field 'tvJoinPartyDate' and method 'onTvJoinPartyDateClicked'");
        target.tvJoinPartyDate = Utils.castView(view, R.id.tv_join_party_date, "field 'tvJoinPartyDate'", TextView.class);
        tvJoinPartyDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvJoinPartyDateClicked();
            }
        });
        target.llJoinPartyDate = Utils.findRequiredViewAsType(source, R.id.ll_join_party_date, "field 'llJoinPartyDate'", ShapeLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_party_name, "field 'tvPartyName' and method 'onTvPartyNameClicked'");
        target.tvPartyName = Utils.castView(view, R.id.tv_party_name, "field 'tvPartyName'", TextView.class);
        tvPartyNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvPartyNameClicked();
            }
        });
        target.llPartyName = Utils.findRequiredViewAsType(source, R.id.ll_party_name, "field 'llPartyName'", ShapeLinearLayout.class);
        target.tvTagTips = Utils.findRequiredViewAsType(source, R.id.tv_tag_tips, "field 'tvTagTips'", TextView.class);
        target.tvBadgeTips = Utils.findRequiredViewAsType(source, R.id.tv_badge_tips, "field 'tvBadgeTips'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        // target doubles as the bound flag. A second unbind finds it null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.etNickName = null;
        target.btnConfirm = null;
        target.tvGender = null;
        target.tvRemark = null;
        target.topbar = null;
        target.contentLayout = null;
        target.tvChangeAvatar = null;
        target.tvTag = null;
        target.tvBadge = null;
        target.bottomLayout = null;
        target.tvJoinPartyDate = null;
        target.llJoinPartyDate = null;
        target.tvPartyName = null;
        target.llPartyName = null;
        target.tvTagTips = null;
        target.tvBadgeTips = null;

        // Each listener captures the activity, so clearing it removes that reference from the
        // view.
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        tvGenderView.setOnClickListener(null);
        tvGenderView = null;
        tvRemarkView.setOnClickListener(null);
        tvRemarkView = null;
        tvTagView.setOnClickListener(null);
        tvTagView = null;
        tvBadgeView.setOnClickListener(null);
        tvBadgeView = null;
        tvJoinPartyDateView.setOnClickListener(null);
        tvJoinPartyDateView = null;
        tvPartyNameView.setOnClickListener(null);
        tvPartyNameView = null;
    }
}
