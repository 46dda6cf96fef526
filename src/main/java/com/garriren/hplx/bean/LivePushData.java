package com.garriren.hplx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Where the user's live broadcast is pushed: the live room id (cid) and the push address;
 * Parcelable so it can be handed to the push screen.
 */
public class LivePushData implements Parcelable {

    @SerializedName("cid")
    private String cid;
    @SerializedName("push_url")
    private String pushUrl;

    public String getCid() {
        return cid;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public LivePushData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads: cid, pushUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cid);
        dest.writeString(this.pushUrl);
    }

    protected LivePushData(Parcel in) {
        this.cid = in.readString();
        this.pushUrl = in.readString();
    }

    public static final Parcelable.Creator<LivePushData> CREATOR = new Parcelable.Creator<LivePushData>() {
        @Override
        public LivePushData createFromParcel(Parcel source) {
            return new LivePushData(source);
        }

        @Override
        public LivePushData[] newArray(int size) {
            return new LivePushData[size];
        }
    };
}
