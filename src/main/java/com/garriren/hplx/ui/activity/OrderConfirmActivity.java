/*
 * Shows an order confirmation screen: it inflates its layout and binds the image, title,
 * description, address, contact, price and cost views plus the commit and add-address controls. No
 * data is written into these views here.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    RoundedImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_select_address)
    ImageView ivSelectAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_add_address)
    ShapeTextView tvAddAddress;
    @BindView(R.id.address_layout)
    ViewGroup addressLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_cost1)
    TextView tvCost1;
    @BindView(R.id.tv_cost2)
    TextView tvCost2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Binding must follow setContentView because the ids are resolved in the inflated layout;
        // every bound field stays null before this call.
        ButterKnife.bind(this);
    }

    /**
     * Runs on taps of the commit button through ButterKnife's click binding.
     */
    @OnClick(R.id.btn_commit)
    public void onBtnCommitClicked() {
    }

    /**
     * Runs on taps of the add-address view through ButterKnife's click binding.
     */
    @OnClick(R.id.tv_add_address)
    public void onTvAddAddressClicked() {
    }
}
