/*
 * Holds one news item that Gson fills from JSON by reading the fields directly. Only date and
 * isFavorite have setters, so code can give an item the display date of its group and change its
 * favorite mark after parsing, while every other field stays as the server sent it.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One blackboard news item with its author (uid, username, logo); create_time is in seconds, date
 * is the display date of its group; the detail request also fills content and share_url.
 */
public class NewsDetail {

    @SerializedName("id")
    private String id;
    @SerializedName("uid")
    private String uid;
    @SerializedName("title")
    private String title;
    @SerializedName("username")
    private String username;
    @SerializedName("logo")
    private String logo;
    @SerializedName("pic")
    private String pic;
    @SerializedName("date")
    private String date;
    @SerializedName("create_time")
    private long createTime;
    /**
     * A missing is_favorite key leaves false.
     */
    @SerializedName("is_favorite")
    private boolean isFavorite;
    @SerializedName("share_url")
    private String shareUrl;
    /**
     * Null, not an empty list, when the reply has no content key, so callers must check it before
     * iterating.
     */
    @SerializedName("content")
    private List<NewsContent> content;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getLogo() {
        return logo;
    }

    public String getPic() {
        return pic;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Named getIsFavorite, not isFavorite. Gson reads the field itself, so renaming this accessor
     * would not affect parsing.
     */
    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<NewsContent> getContent() {
        return content;
    }
}
