package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One learning record: type "TRAIN_VIDEO" for a video, anything else an article; cid is the id of
 * the video or article, status 1 means learned to the end.
 */
public class LearnHistory {

    @SerializedName("type")
    private String type;
    @SerializedName("cid")
    private String cid;
    @SerializedName("title")
    private String title;
    @SerializedName("status")
    private int status;

    public String getType() {
        return type;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }
}
