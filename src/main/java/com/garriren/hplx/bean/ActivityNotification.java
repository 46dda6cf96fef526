package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A notice that scrolls on the home screen; its id is the id of the activity it announces.
 */
public class ActivityNotification {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
