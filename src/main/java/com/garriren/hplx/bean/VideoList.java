package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of videos under "list", with the video categories under "cate".
 */
public class VideoList {

    @SerializedName("cate")
    private List<Category> cate;
    @SerializedName("list")
    private List<ListBean> list;

    public List<Category> getCate() {
        return cate;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One video: its id opens the video screen; public_time is in seconds.
     */
    public static class ListBean {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("pic")
        private String pic;
        @SerializedName("public_time")
        private long publicTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public long getPublicTime() {
            return publicTime;
        }
    }
}
