package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What a user can pick in the profile: badges under "level" (sent back by id as "auth_level")
 * and interest tags under "list".
 */
public class UserTagList {

    @SerializedName("level")
    private List<ListBean> level;
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getLevel() {
        return level;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One badge or tag: its id and display name.
     */
    public static class ListBean {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
