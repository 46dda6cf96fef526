package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of blackboard news: the news categories under "cate" and the news grouped by date
 * under "list".
 */
public class NewsCategory {

    @SerializedName("cate")
    private List<Category> cate;
    @SerializedName("list")
    private List<NewsList> list;

    public List<Category> getCate() {
        return cate;
    }

    public List<NewsList> getList() {
        return list;
    }
}
