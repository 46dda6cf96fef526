package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The activity screen's data: the banner items under "top" and the list items under "list".
 */
public class ActivityList {

    @SerializedName("top")
    private List<ActivityItem> top;
    @SerializedName("list")
    private List<ActivityItem> list;

    public List<ActivityItem> getTop() {
        return top;
    }

    public List<ActivityItem> getList() {
        return list;
    }

    /**
     * One activity; status is the display text (e.g. "进行中"), create_time is in seconds.
     */
    public static class ActivityItem {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("pic")
        private String pic;
        @SerializedName("status")
        private String status;
        @SerializedName("create_time")
        private long createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
