package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of a figure style (e.g. hair): its id and name, the picture chosen for it, and the
 * styles that can be chosen under "list".
 */
public class UserImagePart {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private String pic;
    @SerializedName("list")
    private List<UserImagePartStyle> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public List<UserImagePartStyle> getList() {
        return list;
    }
}
