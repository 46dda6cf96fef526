/*
 * Gson model pairing one video under "video" with a list of videos under "list"; each is null when
 * its key is absent.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainVideoDetail {

    @SerializedName("list")
    private List<TrainVideo> list;
    @SerializedName("video")
    private TrainVideo video;

    public TrainVideo getVideo() {
        return video;
    }

    public void setVideo(TrainVideo video) {
        this.video = video;
    }

    public List<TrainVideo> getList() {
        return list;
    }

    public void setList(List<TrainVideo> list) {
        this.list = list;
    }
}
