/*
 * Binds an OrderConfirmActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the matching activity field. It also gives the add-address text and
 * the commit button debounced click listeners that call the activity's handlers. Those two
 * clickable views are kept in this binding so that unbind can take their listeners off again.
 * unbind may run only once after construction: it nulls every bound field on the activity,
 * detaches both listeners and drops the target reference.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.garriren.hplx.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared, which is how a second
   * unbind call is caught.
   */
  private OrderConfirmActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tvAddAddressView;

  private View btnCommitView;

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Searches from the window's decor view, so every bound id can sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", ViewGroup.class);
    // Found as a plain View first because the same instance is both cast into the field and given
    // a listener; if the id is missing, the lookup fails with this description instead of leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onTvAddAddressClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", ShapeTextView.class);
    tvAddAddressView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // posted back, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAddAddressClicked();
      }
    });
    target.ivSelectAddress = Utils.findRequiredViewAsType(source, R.id.iv_select_address, "field 'ivSelectAddress'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCost1 = Utils.findRequiredViewAsType(source, R.id.tv_cost1, "field 'tvCost1'", TextView.class);
    target.tvCost2 = Utils.findRequiredViewAsType(source, R.id.tv_cost2, "field 'tvCost2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCommitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing the view references that were
    // already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLayout = null;
    target.tvAddAddress = null;
    target.ivSelectAddress = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvPrice = null;
    target.tvCost1 = null;
    target.tvCost2 = null;
    target.btnCommit = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    tvAddAddressView.setOnClickListener(null);
    tvAddAddressView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
