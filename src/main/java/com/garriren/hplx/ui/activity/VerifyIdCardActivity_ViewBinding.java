/*
 * Binds VerifyIdCardActivity's views from a root view and wires its click handlers. Both front
 * views call onIvFontClicked, both back views call onIvBackClicked, and the commit button calls
 * onBtnCommitClicked. Each clickable view is kept in a field so unbind can detach its listener.
 * Unbind clears the fields, then the listeners, and may run only once.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class VerifyIdCardActivity_ViewBinding implements Unbinder {
  private VerifyIdCardActivity target;

  /**
   * Raw references to the clickable views, held only so unbind can remove their listeners; topbar
   * gets no listener and so has no entry here.
   */
  private View ivFrontView;
  private View ivBackView;
  private View btnCommitView;
  private View tvFrontView;
  private View tvBackView;

  public VerifyIdCardActivity_ViewBinding(VerifyIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyIdCardActivity_ViewBinding(final VerifyIdCardActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // Found as a plain View first so the same reference can fill the cast field and take the
    // listener; the description string names both the field and the method in the failure message.
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onIvFontClicked'");
    target.ivFront = Utils.castView(view, R.id.iv_front, "field 'ivFront'", ImageView.class);
    ivFrontView = view;
    // Debouncing drops a click that follows another before the debounce resets, so a double tap
    // does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvFontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCommitClicked();
      }
    });
    // The label shares the image's handler, so tapping either the front image or its text opens
    // the same picker.
    view = Utils.findRequiredView(source, R.id.tv_front, "field 'tvFront' and method 'onIvFontClicked'");
    target.tvFront = Utils.castView(view, R.id.tv_front, "field 'tvFront'", ShapeTextView.class);
    tvFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvFontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onIvBackClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ShapeTextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyIdCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.ivFront = null;
    target.ivBack = null;
    target.btnCommit = null;
    target.tvFront = null;
    target.tvBack = null;

    // Removing the listeners drops the references to the activity that these views hold through
    // them.
    ivFrontView.setOnClickListener(null);
    ivFrontView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvFrontView.setOnClickListener(null);
    tvFrontView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
