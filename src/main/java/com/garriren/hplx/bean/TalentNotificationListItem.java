package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One talent notice: its title, its full text (description) and create_time in seconds.
 */
public class TalentNotificationListItem {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("create_time")
    private long createTime;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getCreateTime() {
        return createTime;
    }
}
