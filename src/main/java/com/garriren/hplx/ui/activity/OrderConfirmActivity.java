/*
 * Shows an order confirmation screen: the item ShopListFragment passes as JSON under "item" (image,
 * title, description, its points as price and costs) and the delivery address, chosen in
 * SelectAddressActivity from the add-address control or the address row. The commit does nothing.
 */
package com.garriren.hplx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.AddressItem;
import com.garriren.hplx.bean.ShopListItem;
import com.garriren.hplx.utils.GsonUtils;
import com.garriren.hplx.utils.ImageLoader;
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
        ShopListItem item = GsonUtils.parseObject(getIntent().getStringExtra("item"), ShopListItem.class);
        ImageLoader.load(ivImage, item.getPic());
        tvTitle.setText(item.getName());
        tvDescription.setText(item.getDescription());
        tvPrice.setText("积分" + item.getPoint());
        tvCost1.setText(String.valueOf(item.getPoint()));
        tvCost2.setText(String.valueOf(item.getPoint()));
        addressLayout.setOnClickListener(v -> SelectAddressActivity.start());
    }

    /**
     * The address SelectAddressActivity hands back replaces the add-address control.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectAddressActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            AddressItem address = GsonUtils.parseObject(data.getStringExtra("address"), AddressItem.class);
            tvName.setText(address.getUsername());
            tvPhoneNumber.setText(address.getMobile());
            tvAddress.setText(address.getAddress());
            tvAddAddress.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
        }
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
        SelectAddressActivity.start();
    }
}
