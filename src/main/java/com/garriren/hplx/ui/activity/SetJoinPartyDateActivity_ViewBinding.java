/*
 * Binds the date-picker screen's views into a SetJoinPartyDateActivity and routes the four
 * year/month arrows and the confirm button to the activity's handler methods. The one-argument
 * constructor searches the window's decor view, while the two-argument one accepts any root view.
 * Each clickable view is also kept in a field of its own, so that unbind() can detach its listener
 * later. unbind() may run only once, because it clears target and a second call then throws.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.garriren.hplx.R;
import com.haibin.calendarview.CalendarView;

public class SetJoinPartyDateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). A null value means the bindings were already cleared.
   */
  private SetJoinPartyDateActivity target;

  /**
   * ivPreYearView and the four fields below hold the clickable views only so that unbind() can
   * remove their listeners. The activity's own fields are nulled separately.
   */
  private View ivPreYearView;

  private View ivNextYearView;

  private View ivPreMonthView;

  private View ivNextMonthView;

  private View btnConfirmView;

  public SetJoinPartyDateActivity_ViewBinding(SetJoinPartyDateActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public SetJoinPartyDateActivity_ViewBinding(final SetJoinPartyDateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class. The
    // quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvOldDate = Utils.findRequiredViewAsType(source, R.id.tv_old_date, "field 'tvOldDate'", TextView.class);
    // Each clickable view follows the same order: find it into the shared local, cast it into the
    // activity's field, keep it for unbind(), then attach a listener.
    view = Utils.findRequiredView(source, R.id.iv_pre_year, "field 'ivPreYear' and method 'onIvPreYearClicked'");
    target.ivPreYear = Utils.castView(view, R.id.iv_pre_year, "field 'ivPreYear'", ImageView.class);
    ivPreYearView = view;
    // The debouncing listener forwards to the activity method, but it drops further clicks until
    // it re-enables itself on the main thread. A quick double tap therefore fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPreYearClicked();
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_year, "field 'ivNextYear' and method 'onIvNextYearClicked'");
    target.ivNextYear = Utils.castView(view, R.id.iv_next_year, "field 'ivNextYear'", ImageView.class);
    ivNextYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvNextYearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre_month, "field 'ivPreMonth' and method 'onIvPreMonthClicked'");
    target.ivPreMonth = Utils.castView(view, R.id.iv_pre_month, "field 'ivPreMonth'", ImageView.class);
    ivPreMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPreMonthClicked();
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'ivNextMonth' and method 'onIvNextMonthClicked'");
    target.ivNextMonth = Utils.castView(view, R.id.iv_next_month, "field 'ivNextMonth'", ImageView.class);
    ivNextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvNextMonthClicked();
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
    // bottomLayout is only bound, with no listener, so it has no matching field here.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SetJoinPartyDateActivity target = this.target;
    // Clearing target before any other work is what makes a repeated unbind() land on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvOldDate = null;
    target.ivPreYear = null;
    target.tvYear = null;
    target.ivNextYear = null;
    target.ivPreMonth = null;
    target.tvMonth = null;
    target.ivNextMonth = null;
    target.calendarView = null;
    target.btnConfirm = null;
    target.bottomLayout = null;

    // The anonymous listeners capture target. Removing them breaks the path from these views back
    // to the activity.
    ivPreYearView.setOnClickListener(null);
    ivPreYearView = null;
    ivNextYearView.setOnClickListener(null);
    ivNextYearView = null;
    ivPreMonthView.setOnClickListener(null);
    ivPreMonthView = null;
    ivNextMonthView.setOnClickListener(null);
    ivNextMonthView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
