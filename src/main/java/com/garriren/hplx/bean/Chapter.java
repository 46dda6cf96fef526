package com.garriren.hplx.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * One chapter (quiz level) of a training level; uid is the id of the user who finished it, empty
 * while unfinished. Parcelable so the chapter list can travel in an Intent.
 */
public class Chapter implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("sort")
    private int sort;
    @SerializedName("uid")
    private String uid;

    /**
     * Finished once the server (or a local right answer) has set a uid.
     */
    public boolean isFinish() {
        return !TextUtils.isEmpty(uid);
    }

    public String getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Chapter() {
    }

    public Chapter(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads: id, sort, uid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.sort);
        dest.writeString(this.uid);
    }

    protected Chapter(Parcel in) {
        this.id = in.readString();
        this.sort = in.readInt();
        this.uid = in.readString();
    }

    public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
