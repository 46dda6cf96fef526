package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A training level the user has worked on: level_id is the level whose chapters it opens.
 */
public class TrainHistory {

    @SerializedName("level_id")
    private String levelId;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;

    public String getLevelId() {
        return levelId;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
