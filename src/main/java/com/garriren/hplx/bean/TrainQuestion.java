package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A training level on the training page; its id fetches the level's chapters.
 */
public class TrainQuestion {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
