package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The newest app release for this platform: version name, download address, force 1 = the
 * update is mandatory, size as display text, info the release notes line by line.
 */
public class UpdateInfo {

    @SerializedName("version")
    private String version;
    @SerializedName("url")
    private String url;
    @SerializedName("force")
    private int force;
    @SerializedName("size")
    private String size;
    @SerializedName("info")
    private List<String> info;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public int getForce() {
        return force;
    }

    public String getSize() {
        return size;
    }

    public List<String> getInfo() {
        return info;
    }
}
