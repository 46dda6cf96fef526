package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The result of an ID card upload: the name and ID number read from the card (nothing reads them
 * yet; a successful response is all the caller needs).
 */
public class IdCardVerifyResult {

    @SerializedName("name")
    private String name;
    @SerializedName("id_card_no")
    private String idCardNo;
}
