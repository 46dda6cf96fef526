/*
 * Holds one shop item that Gson fills from JSON by its SerializedName keys. It has no setters, so
 * it does not change after parsing.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One shop item; point is its price in achievement points.
 */
public class ShopListItem {

    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("pic")
    private String pic;
    /**
     * An int, so a missing point key leaves 0.
     */
    @SerializedName("point")
    private int point;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public int getPoint() {
        return point;
    }
}
