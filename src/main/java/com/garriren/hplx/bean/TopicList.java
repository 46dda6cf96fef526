package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Quiz topics under the key "list".
 */
public class TopicList {

    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One topic: its name and cover image.
     */
    public static class ListBean {
        @SerializedName("name")
        private String name;
        @SerializedName("pic")
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
