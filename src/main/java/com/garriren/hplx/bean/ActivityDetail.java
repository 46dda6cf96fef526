package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One activity in full: content is its HTML body, status the display text, create_time in
 * seconds, is_join whether the user has signed up, rate the user's rating (0 = not rated).
 */
public class ActivityDetail {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;
    @SerializedName("content")
    private String content;
    @SerializedName("status")
    private String status;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("is_join")
    private boolean isJoin;
    @SerializedName("rate")
    private int rate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
