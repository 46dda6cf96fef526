package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A figure style of the user's image ("1" to "4") with its parts; in the user's own info each
 * part carries the picture the user chose.
 */
public class UserImageStyle {

    @SerializedName("id")
    private String id;
    @SerializedName("part")
    private List<UserImagePart> part;

    public String getId() {
        return id;
    }

    public List<UserImagePart> getPart() {
        return part;
    }
}
