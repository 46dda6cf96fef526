/*
 * Connects MainActivity's fields to the views in its layout and routes taps on those views to its
 * handler methods. The constructor finds each id under a root view and casts it to the field's
 * type. For clickable ids it also installs a debouncing listener that calls the matching method on
 * the target. References to every clicked view are kept so that unbind can detach those listeners
 * later. Unbind also nulls the target's view fields and may be called only once.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeFrameLayout;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.MarqueeView;
import com.garriren.hplx.widget.UserImageLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which marks the binding as cleared.
   */
  private MainActivity target;

  /**
   * Each ClickTarget field keeps the view that got a listener, so unbind can remove exactly those
   * listeners without looking the ids up again.
   */
  private View ivAvatarClickTarget;

  private View btnTalentServiceClickTarget;

  private View tvTrainClickTarget;

  private View tvLiveClickTarget;

  private View tvActivityClickTarget;

  private View tvBlackboardNewsClickTarget;

  private View ivBigEventsClickTarget;

  private View btnLiveRemindClickTarget;

  private View btnPartyMemberAuthClickTarget;

  private View tvNameClickTarget;

  private View tvStageClickTarget;

  /**
   * Uses the window's decor view as the lookup root, so any id in the activity's content can be
   * found; the content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is absent, and the quoted description names the
    // field or method in that error. The AsType variant also casts to the given class.
    target.userImageLayout = Utils.findRequiredViewAsType(source, R.id.user_image_layout, "field 'userImageLayout'", UserImageLayout.class);
    // A view that is both a field and a click source is found once and then cast, so the field and
    // the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onIvAvatarClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarClickTarget = view;
    // DebouncingOnClickListener drops a click that comes too soon after a previous one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvAvatarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_talent_service, "field 'btnTalentService' and method 'onIvTalentServiceClicked'");
    target.btnTalentService = Utils.castView(view, R.id.btn_talent_service, "field 'btnTalentService'", Button.class);
    btnTalentServiceClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvTalentServiceClicked();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_train, "field 'tvTrain' and method 'onTvTrainClicked'");
    target.tvTrain = Utils.castView(view, R.id.tv_train, "field 'tvTrain'", TextView.class);
    tvTrainClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvTrainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'onTvLiveClicked'");
    target.tvLive = Utils.castView(view, R.id.tv_live, "field 'tvLive'", TextView.class);
    tvLiveClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLiveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tvActivity' and method 'onTvActivityClicked'");
    target.tvActivity = Utils.castView(view, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    tvActivityClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvActivityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blackboard_news, "field 'tvBlackboardNews' and method 'onTvNewsClicked'");
    target.tvBlackboardNews = Utils.castView(view, R.id.tv_blackboard_news, "field 'tvBlackboardNews'", TextView.class);
    tvBlackboardNewsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvNewsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_big_events, "field 'ivBigEvents' and method 'onIvBigEventsClicked'");
    target.ivBigEvents = Utils.castView(view, R.id.iv_big_events, "field 'ivBigEvents'", ImageView.class);
    ivBigEventsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBigEventsClicked();
      }
    });
    target.marqueeLayout = Utils.findRequiredViewAsType(source, R.id.marquee_layout, "field 'marqueeLayout'", ShapeFrameLayout.class);
    target.marqueeText1 = Utils.findRequiredViewAsType(source, R.id.marquee_text1, "field 'marqueeText1'", MarqueeView.class);
    target.marqueeText2 = Utils.findRequiredViewAsType(source, R.id.marquee_text2, "field 'marqueeText2'", MarqueeView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_live_remind, "field 'btnLiveRemind' and method 'onBtnLiveRemindClicked'");
    target.btnLiveRemind = Utils.castView(view, R.id.btn_live_remind, "field 'btnLiveRemind'", ShapeButton.class);
    btnLiveRemindClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLiveRemindClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_party_member_auth, "field 'btnPartyMemberAuth' and method 'onBtnPartyMemberAuthClicked'");
    target.btnPartyMemberAuth = Utils.castView(view, R.id.btn_party_member_auth, "field 'btnPartyMemberAuth'", ShapeButton.class);
    btnPartyMemberAuthClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPartyMemberAuthClicked();
      }
    });
    target.ivUserImageBackground = Utils.findRequiredViewAsType(source, R.id.iv_user_image_background, "field 'ivUserImageBackground'", ImageView.class);
    // tv_name has no field in MainActivity; only its listener is bound, and it shares
    // onIvAvatarClicked with the avatar, so both open the drawer.
    view = Utils.findRequiredView(source, R.id.tv_name, "method 'onIvAvatarClicked'");
    tvNameClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvAvatarClicked();
      }
    });
    // tv_stage is also bound only for clicks, to onTvStateClick.
    view = Utils.findRequiredView(source, R.id.tv_stage, "method 'onTvStateClick'");
    tvStageClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvStateClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails with IllegalStateException because the first one already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the activity holds; any later use of them sees null.
    target.userImageLayout = null;
    target.ivAvatar = null;
    target.btnTalentService = null;
    target.tvUserName = null;
    target.tvTrain = null;
    target.tvLive = null;
    target.tvActivity = null;
    target.tvBlackboardNews = null;
    target.ivBigEvents = null;
    target.marqueeLayout = null;
    target.marqueeText1 = null;
    target.marqueeText2 = null;
    target.drawerLayout = null;
    target.btnLiveRemind = null;
    target.btnPartyMemberAuth = null;
    target.ivUserImageBackground = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture the activity.
    ivAvatarClickTarget.setOnClickListener(null);
    ivAvatarClickTarget = null;
    btnTalentServiceClickTarget.setOnClickListener(null);
    btnTalentServiceClickTarget = null;
    tvTrainClickTarget.setOnClickListener(null);
    tvTrainClickTarget = null;
    tvLiveClickTarget.setOnClickListener(null);
    tvLiveClickTarget = null;
    tvActivityClickTarget.setOnClickListener(null);
    tvActivityClickTarget = null;
    tvBlackboardNewsClickTarget.setOnClickListener(null);
    tvBlackboardNewsClickTarget = null;
    ivBigEventsClickTarget.setOnClickListener(null);
    ivBigEventsClickTarget = null;
    btnLiveRemindClickTarget.setOnClickListener(null);
    btnLiveRemindClickTarget = null;
    btnPartyMemberAuthClickTarget.setOnClickListener(null);
    btnPartyMemberAuthClickTarget = null;
    tvNameClickTarget.setOnClickListener(null);
    tvNameClickTarget = null;
    tvStageClickTarget.setOnClickListener(null);
    tvStageClickTarget = null;
  }
}
