package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A banner advert; open_type says what a tap opens ("H5" or "H5outer": the web page at target,
 * "live": the live item with this id).
 */
public class AdData {

    @SerializedName("id")
    private String id;
    @SerializedName("pic")
    private String pic;
    @SerializedName("open_type")
    private String openType;
    @SerializedName("target")
    private String target;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getOpenType() {
        return openType;
    }

    public String getTarget() {
        return target;
    }
}
