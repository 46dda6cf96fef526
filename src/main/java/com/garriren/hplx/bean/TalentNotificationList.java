package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of talent notices under the key "list".
 */
public class TalentNotificationList {

    @SerializedName("list")
    private List<TalentNotificationListItem> list;

    public List<TalentNotificationListItem> getList() {
        return list;
    }
}
