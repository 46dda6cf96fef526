/*
 * Gson model for the training page, holding four lists from one response: question levels under
 * "train_level", videos under "train_video", ads under "ad" and categories under "cate". Any list
 * whose key is absent stays null, and the getters return the stored lists themselves.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainList {
    @SerializedName("train_level")
    private List<TrainQuestion> trainLevel;
    @SerializedName("train_video")
    private List<TrainVideo> trainVideo;
    @SerializedName("ad")
    private List<AdData> ad;
    @SerializedName("cate")
    private List<Category> cate;

    public List<TrainQuestion> getTrainLevel() {
        return trainLevel;
    }

    public void setTrainLevel(List<TrainQuestion> trainLevel) {
        this.trainLevel = trainLevel;
    }

    public List<TrainVideo> getTrainVideo() {
        return trainVideo;
    }

    public void setTrainVideo(List<TrainVideo> trainVideo) {
        this.trainVideo = trainVideo;
    }

    public List<AdData> getAd() {
        return ad;
    }

    public void setAd(List<AdData> ad) {
        this.ad = ad;
    }

    public List<Category> getCate() {
        return cate;
    }

    public void setCate(List<Category> cate) {
        this.cate = cate;
    }
}
