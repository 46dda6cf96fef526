package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An image captcha: url is the image (may be relative to the API domain), hash identifies it when
 * the typed code is sent back.
 */
public class Captcha {

    @SerializedName("hash")
    private String hash;
    @SerializedName("url")
    private String url;

    public String getHash() {
        return hash;
    }

    public String getUrl() {
        return url;
    }
}
