package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One singing competition: its entries, and whether the current user has voted in it.
 */
public class SingingCompetitionData {

    @SerializedName("is_voted")
    private boolean isVoted;
    @SerializedName("list")
    private List<ListBean> list;

    public boolean isVoted() {
        return isVoted;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry; point is its number of votes.
     */
    public static class ListBean {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("pic")
        private String pic;
        @SerializedName("point")
        private int point;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getPoint() {
            return point;
        }
    }
}
