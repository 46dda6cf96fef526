package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's delivery addresses under the key "list".
 */
public class AddressList {

    @SerializedName("list")
    private List<AddressItem> list;

    public List<AddressItem> getList() {
        return list;
    }
}
