package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the levels of a training topic, with the total number of levels.
 */
public class ChapterLevelList {

    @SerializedName("list")
    private List<ListItem> list;
    @SerializedName("total")
    private int total;

    public List<ListItem> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One level: its id (used to fetch its chapters) and title.
     */
    public static class ListItem {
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
}
