/*
 * Connects a DrawerViewHolder to the views inside a drawer layout and sends taps on some of them
 * to the holder's handler methods. The constructor finds every view by resource id under the given
 * root and stores it in a field of the holder. For each clickable view it also keeps the view here
 * and attaches a debouncing click listener. unbind undoes this by clearing the holder's fields,
 * removing the listeners and dropping this object's own references, and it may run only once.
 */
package com.garriren.hplx.ui.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeTextView;
import com.garriren.hplx.R;

/**
 * Keeps the holder until unbind, and separately each view that got a listener, because unbind must
 * still reach those views to remove their listeners after the holder's fields are nulled.
 */
public class DrawerViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings were already
   * released, which makes a second unbind throw.
   */
  private DrawerViewHolder target;

  /**
   * The fields ending in View keep only the views that carry a click listener; views that are only
   * displayed are stored on the holder alone.
   */
  private View ivAvatarView;

  private View tvNameView;

  private View imageBgView;

  private View stvRankListView;

  private View tvFavoriteView;

  private View tvTrainHistoryView;

  private View tvIdentifyView;

  private View tvStartLiveView;

  private View tvSettingView;

  private View tvCustomerServiceView;

  /**
   * Every lookup is required: if the layout lacks one of these ids, or the view has a different
   * class than the field expects, the lookup throws with the description string naming the field.
   * Binding then stops at that view, and the fields assigned before it stay set on the holder.
   */
  public DrawerViewHolder_ViewBinding(final DrawerViewHolder target, View source) {
    this.target = target;

    // Scratch variable: each clickable view is found once as a plain View, then cast for the
    // holder field and kept for the listener, so the field and the listener refer to the same
    // instance.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onIvAvatarClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    // After a click on any debounced view, further clicks are ignored until a re-enable posted to
    // the view runs, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvAvatarClicked();
      }
    });
    // The name text calls the same handler as the avatar, so tapping either one does the same
    // thing.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onIvAvatarClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvAvatarClicked();
      }
    });
    // Display-only views are found and cast in one call and get no listener, so nothing for them
    // is kept in this object.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", ShapeTextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvJoinPartyDateTips = Utils.findRequiredViewAsType(source, R.id.tv_join_party_date_tips, "field 'tvJoinPartyDateTips'", TextView.class);
    target.tvJoinPartyDate = Utils.findRequiredViewAsType(source, R.id.tv_join_party_date, "field 'tvJoinPartyDate'", TextView.class);
    target.tvPartyName = Utils.findRequiredViewAsType(source, R.id.tv_party_name, "field 'tvPartyName'", TextView.class);
    target.tvPartyNameTips = Utils.findRequiredViewAsType(source, R.id.tv_party_name_tips, "field 'tvPartyNameTips'", TextView.class);
    // The background frame is both stored on the holder as a FrameLayout and clickable.
    view = Utils.findRequiredView(source, R.id.image_bg, "field 'imageBg' and method 'onImageBgClicked'");
    target.imageBg = Utils.castView(view, R.id.image_bg, "field 'imageBg'", FrameLayout.class);
    imageBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBgClicked();
      }
    });
    target.shopBg = Utils.findRequiredViewAsType(source, R.id.shop_bg, "field 'shopBg'", CardView.class);
    target.stvStar = Utils.findRequiredViewAsType(source, R.id.stv_star, "field 'stvStar'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.stv_rank_list, "field 'stvRankList' and method 'onStvRankListClicked'");
    target.stvRankList = Utils.castView(view, R.id.stv_rank_list, "field 'stvRankList'", SuperTextView.class);
    stvRankListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStvRankListClicked();
      }
    });
    target.stvChainWorld = Utils.findRequiredViewAsType(source, R.id.stv_chain_world, "field 'stvChainWorld'", SuperTextView.class);
    // The menu entries from here on follow the same sequence of find, cast, keep and listen, and
    // each calls its own handler on the holder.
    view = Utils.findRequiredView(source, R.id.tv_favorite, "field 'tvFavorite' and method 'onTvFavoriteClicked'");
    target.tvFavorite = Utils.castView(view, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
    tvFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train_history, "field 'tvTrainHistory' and method 'onTvTrainHistoryClicked'");
    target.tvTrainHistory = Utils.castView(view, R.id.tv_train_history, "field 'tvTrainHistory'", TextView.class);
    tvTrainHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTrainHistoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identify, "field 'tvIdentify' and method 'onTvIdentifyClicked'");
    target.tvIdentify = Utils.castView(view, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
    tvIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvIdentifyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_live, "field 'tvStartLive' and method 'onTvStartLiveClicked'");
    target.tvStartLive = Utils.castView(view, R.id.tv_start_live, "field 'tvStartLive'", TextView.class);
    tvStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvStartLiveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onTvSettingClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onTvCustomerServiceClicked'");
    target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    tvCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCustomerServiceClicked();
      }
    });
    target.tvAchievement = Utils.findRequiredViewAsType(source, R.id.tv_achievement, "field 'tvAchievement'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    // Stored as a plain View with no cast, so a view of any type with this id is accepted.
    target.shopDivider = Utils.findRequiredView(source, R.id.shop_divider, "field 'shopDivider'");
    target.ivPartyMember = Utils.findRequiredViewAsType(source, R.id.iv_party_member, "field 'ivPartyMember'", ImageView.class);
    target.ivTalent = Utils.findRequiredViewAsType(source, R.id.iv_talent, "field 'ivTalent'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeat
    // call finds null and throws IllegalStateException instead of clearing again.
    DrawerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references any of the bound views.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvRemark = null;
    target.tvJoinPartyDateTips = null;
    target.tvJoinPartyDate = null;
    target.tvPartyName = null;
    target.tvPartyNameTips = null;
    target.imageBg = null;
    target.shopBg = null;
    target.stvStar = null;
    target.stvRankList = null;
    target.stvChainWorld = null;
    target.tvFavorite = null;
    target.tvTrainHistory = null;
    target.tvIdentify = null;
    target.tvStartLive = null;
    target.tvSetting = null;
    target.tvCustomerService = null;
    target.tvAchievement = null;
    target.tvShop = null;
    target.tvLevel = null;
    target.ivLevel = null;
    target.shopDivider = null;
    target.ivPartyMember = null;
    target.ivTalent = null;

    // Each kept view has its listener removed before its reference is dropped; the listeners
    // capture the holder, so leaving them attached would let a tap still call into it.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    imageBgView.setOnClickListener(null);
    imageBgView = null;
    stvRankListView.setOnClickListener(null);
    stvRankListView = null;
    tvFavoriteView.setOnClickListener(null);
    tvFavoriteView = null;
    tvTrainHistoryView.setOnClickListener(null);
    tvTrainHistoryView = null;
    tvIdentifyView.setOnClickListener(null);
    tvIdentifyView = null;
    tvStartLiveView.setOnClickListener(null);
    tvStartLiveView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvCustomerServiceView.setOnClickListener(null);
    tvCustomerServiceView = null;
  }
}
