package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A ranking: the ranking categories under "cate" and the ranked entries under "list".
 */
public class RankData {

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
     * One ranked entry; point is the score as display text.
     */
    public static class ListBean {
        @SerializedName("name")
        private String name;
        @SerializedName("pic")
        private String pic;
        @SerializedName("point")
        private String point;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPoint() {
            return point;
        }
    }
}
