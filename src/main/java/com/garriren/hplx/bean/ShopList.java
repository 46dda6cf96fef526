/*
 * Gson model for a shop page: items under "list" and ad entries under "ad". Either list is null if
 * its key is absent.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopList {

    @SerializedName("list")
    private List<ShopListItem> list;
    @SerializedName("ad")
    private List<AdData> ad;

    public List<AdData> getAd() {
        return ad;
    }

    public void setAd(List<AdData> ad) {
        this.ad = ad;
    }

    public List<ShopListItem> getList() {
        return list;
    }

    public void setList(List<ShopListItem> list) {
        this.list = list;
    }
}
