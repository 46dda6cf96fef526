/*
 * Gson model holding the live items under the "list" key; the list is null when the key is absent.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveList {

    @SerializedName("list")
    private List<LiveListItem> list;

    public List<LiveListItem> getList() {
        return list;
    }

    public void setList(List<LiveListItem> list) {
        this.list = list;
    }
}
