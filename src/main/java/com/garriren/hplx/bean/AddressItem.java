package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One delivery address of the user: receiver name, phone number and address text.
 */
public class AddressItem {

    @SerializedName("username")
    private String username;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("address")
    private String address;

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
