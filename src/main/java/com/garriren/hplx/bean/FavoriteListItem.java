/*
 * Gson model of one entry in the user's favorites list. Fields are filled from the JSON keys named
 * in the annotations, and the setters let code change an item after it is parsed.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One favorite: link_id is the id of the favored video or news item, create_time is in seconds.
 */
public class FavoriteListItem {

    /**
     * Left null when the JSON has no such key, since Gson does not set absent fields.
     */
    @SerializedName("link_id")
    private String linkId;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;
    @SerializedName("create_time")
    private long createTime;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
