/*
 * Gson model for an upload response: the url and urlfull strings plus an integer image id. imageId
 * reads 0 when omitted, since it is a primitive.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

public class UploadResult {

    @SerializedName("url")
    private String url;
    @SerializedName("image_id")
    private int imageId;
    @SerializedName("urlfull")
    private String urlfull;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImageId() {
        return imageId;
    }

    public String getUrlfull() {
        return urlfull;
    }

    public void setUrlfull(String urlfull) {
        this.urlfull = urlfull;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
