package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The news of one day: the date text and that day's items.
 */
public class NewsList {

    @SerializedName("date")
    private String date;
    @SerializedName("list")
    private List<NewsDetail> list;

    public String getDate() {
        return date;
    }

    public List<NewsDetail> getList() {
        return list;
    }
}
