/*
 * Holds the app configuration delivered as JSON: feature switches, per-platform version entries,
 * update info, start pictures and a set of URLs. Gson fills the fields by their serialized names.
 * The is-methods turn each string switch into a boolean by comparing it with "1". The nested
 * classes model the parts of that payload, and only AdData can be written into a Parcel.
 */
package com.garriren.hplx.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppSwitch {

    /**
     * Switches are strings, and only the exact value "1" turns a feature on, so null, "0", "true"
     * or " 1" all read as off.
     */
    @SerializedName("video_switch")
    private String videoSwitch;
    /**
     * Read only through isGrayMode; unlike the other switches it has no getter or setter.
     */
    @SerializedName("grey_switch")
    private String gray_switch;
    @SerializedName("live_switch")
    private String live_switch;
    @SerializedName("blackboard_switch")
    private String blackboard_switch;
    @SerializedName("activity_switch")
    private String activity_switch;

    /**
     * Per-platform entries, each with an os name, a version string and an integer verified flag.
     */
    @SerializedName("version_switch")
    private List<VersionSwitchData> versionSwitch;

    @SerializedName("mall_switch")
    private String mallSwitch;
    @SerializedName("earth_switch")
    private String earthSwitch;
    @SerializedName("bigevent_switch")
    private String bigeventSwitch;
    /**
     * Stays null if the payload has no "url" object, so getUrl callers must check before reading
     * its fields.
     */
    @SerializedName("url")
    private UrlData url;
    @SerializedName("app_update")
    private AppUpdateData appUpdate;
    /**
     * Start pictures as AdData entries; null when the key is absent.
     */
    @SerializedName("start_pic")
    private List<AdData> startPic;


    /**
     * Method names do not all match their fields: this reads video_switch, isShowStar reads
     * earth_switch, isShowShop reads mall_switch, and isShowBlackBroad reads blackboard_switch.
     */
    public boolean isShowTrain() {
        return TextUtils.equals("1", this.videoSwitch);
    }

    /**
     * TextUtils.equals treats a null field as unequal to "1", so a payload without grey_switch
     * leaves gray mode off.
     */
    public boolean isGrayMode() {
        return TextUtils.equals("1", this.gray_switch);
    }

    public boolean isShowLive() {
        return TextUtils.equals("1", this.live_switch);
    }

    public boolean isShowBlackBroad() {
        return TextUtils.equals("1", this.blackboard_switch);
    }

    public boolean isShowActivity() {
        return TextUtils.equals("1", this.activity_switch);
    }

    public boolean isShowStar() {
        return TextUtils.equals("1", this.earthSwitch);
    }

    public boolean isShowBigEvents() {
        return TextUtils.equals("1", this.bigeventSwitch);
    }

    public boolean isShowShop() {
        return TextUtils.equals("1", this.mallSwitch);
    }

    public String getLive_switch() {
        return live_switch;
    }

    public void setLive_switch(String live_switch) {
        this.live_switch = live_switch;
    }

    public String getBlackboard_switch() {
        return blackboard_switch;
    }

    public void setBlackboard_switch(String blackboard_switch) {
        this.blackboard_switch = blackboard_switch;
    }

    public String getActivity_switch() {
        return activity_switch;
    }

    public void setActivity_switch(String activity_switch) {
        this.activity_switch = activity_switch;
    }

    public String getVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(String videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public String getBigeventSwitch() {
        return bigeventSwitch;
    }

    public void setBigeventSwitch(String bigeventSwitch) {
        this.bigeventSwitch = bigeventSwitch;
    }

    public String getEarthSwitch() {
        return earthSwitch;
    }

    public void setEarthSwitch(String earthSwitch) {
        this.earthSwitch = earthSwitch;
    }

    public String getMallSwitch() {
        return mallSwitch;
    }

    public void setMallSwitch(String mallSwitch) {
        this.mallSwitch = mallSwitch;
    }

    public UrlData getUrl() {
        return url;
    }

    public List<AdData> getStartPic() {
        return startPic;
    }

    public void setStartPic(List<AdData> startPic) {
        this.startPic = startPic;
    }

    public void setUrl(UrlData url) {
        this.url = url;
    }

    public AppUpdateData getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateData appUpdate) {
        this.appUpdate = appUpdate;
    }

    public List<VersionSwitchData> getVersionSwitch() {
        return versionSwitch;
    }

    public void setVersionSwitch(List<VersionSwitchData> versionSwitch) {
        this.versionSwitch = versionSwitch;
    }

    /**
     * One element of the version_switch list. verified is a primitive int, so it reads 0 when the
     * entry omits it.
     */
    public static class VersionSwitchData {
        @SerializedName("os")
        private String os;
        @SerializedName("version")
        private String version;
        @SerializedName("verified")
        private int verified;

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getVerified() {
            return verified;
        }

        public void setVerified(int verified) {
            this.verified = verified;
        }
    }

    /**
     * Update details. force is a primitive int that reads 0 when omitted, size is kept as a
     * string, and info is a list of strings that stays null if absent.
     */
    public static class AppUpdateData {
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

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public List<String> getInfo() {
            return info;
        }

        public void setInfo(List<String> info) {
            this.info = info;
        }
    }

    /**
     * A picture URL paired with a link URL. It implements Parcelable, so instances and lists of
     * them can be written into a Parcel.
     */
    public static class AdData implements Parcelable {
        @SerializedName("pic")
        private String pic;
        @SerializedName("url")
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes pic, then url. The Parcel constructor below reads them back in the same order, so
         * any new field must be added at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pic);
            dest.writeString(this.url);
        }

        public AdData() {
        }

        /**
         * Used by CREATOR. readString gives back null for a string written as null, so missing
         * fields survive the round trip as null.
         */
        protected AdData(Parcel in) {
            this.pic = in.readString();
            this.url = in.readString();
        }

        /**
         * The Parcelable contract needs this static field, named CREATOR, to rebuild single
         * instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator<AdData>() {
            @Override
            public AdData createFromParcel(Parcel source) {
                return new AdData(source);
            }

            @Override
            public AdData[] newArray(int size) {
                return new AdData[size];
            }
        };

        @Override
        public String toString() {
            return "AdData{" +
                    "pic='" + pic + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Named URLs from the "url" object, each kept as a raw string; any key that is absent stays
     * null.
     */
    public static class UrlData {
        @SerializedName("blockinfo")
        private String blockinfo;
        @SerializedName("earth")
        private String earth;
        @SerializedName("mall")
        private String mall;
        @SerializedName("point")
        private String point;

        public String getBlockinfo() {
            return blockinfo;
        }

        public void setBlockinfo(String blockinfo) {
            this.blockinfo = blockinfo;
        }

        public String getEarth() {
            return earth;
        }

        public void setEarth(String earth) {
            this.earth = earth;
        }

        public String getMall() {
            return mall;
        }

        public void setMall(String mall) {
            this.mall = mall;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }
    }
}
