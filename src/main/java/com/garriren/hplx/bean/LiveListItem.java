package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One live (or replay) entry: target is the live page address, status_format the status text
 * shown on its badge.
 */
public class LiveListItem {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private String pic;
    @SerializedName("target")
    private String target;
    @SerializedName("status_format")
    private String statusFormat;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getTarget() {
        return target;
    }

    public String getStatusFormat() {
        return statusFormat;
    }
}
