/*
 * Holds one live broadcast that Gson builds from JSON, filling each field from the key in its
 * SerializedName annotation. Every field except pic has a setter, so code can change a broadcast
 * after parsing without touching its picture.
 */
package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One live broadcast; status 0 = not started, 1 = live, 2 = playback, 3 = ended; start_time is in
 * seconds. play_url is the playback video, rtmp_pull_url the live stream.
 */
public class LiveDetail {

    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("pic")
    private String pic;
    /**
     * Kept as a plain int with no check, so an unknown code from the server stays as it is, and a
     * missing key leaves 0.
     */
    @SerializedName("status")
    private int status;
    /**
     * A long in seconds. Multiply by 1000 for APIs that take milliseconds, e.g. 90 becomes 90000.
     */
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("play_url")
    private String playUrl;
    @SerializedName("rtmp_pull_url")
    private String rtmpPullUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }
}
