package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One customer-service contact: its name (e.g. a hotline) and phone number.
 */
public class CustomServiceData {

    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
