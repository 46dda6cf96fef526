/*
 * Carries one training video that Gson parses from JSON and that moves between screens inside a
 * Parcel. A Parcel is read back strictly in sequence, so writeToParcel and the Parcel constructor
 * must use the same field order and types. Android rebuilds the object through CREATOR. Only
 * isFavorite has a setter, so the favorite mark is the one value that can change after parsing.
 */
package com.garriren.hplx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A training video: video_id keys the saved play position, create_time is in seconds;
 * Parcelable so it can be handed to the video screen.
 */
public class TrainVideo implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("url")
    private String url;
    @SerializedName("cover_image")
    private String coverImage;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("is_favorite")
    private boolean isFavorite;

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Empty no-arg constructor, which Gson can use to create an instance before it fills the
     * fields from JSON.
     */
    public TrainVideo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads: id, videoId, name, description, url,
     * coverImage, shareUrl, createTime, isFavorite.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.videoId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.coverImage);
        dest.writeString(this.shareUrl);
        // Written as a long, so the time in seconds keeps its full range. Reading it back with any
        // other width would shift every field after it.
        dest.writeLong(this.createTime);
        // The flag goes as one byte, 1 for true and 0 for false. The constructor turns any nonzero
        // byte back into true.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected, so outside code rebuilds instances through CREATOR. A new field must be written
     * and read at the same position in both methods.
     */
    protected TrainVideo(Parcel in) {
        this.id = in.readString();
        this.videoId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.coverImage = in.readString();
        this.shareUrl = in.readString();
        this.createTime = in.readLong();
        this.isFavorite = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TrainVideo> CREATOR = new Parcelable.Creator<TrainVideo>() {
        @Override
        public TrainVideo createFromParcel(Parcel source) {
            return new TrainVideo(source);
        }

        @Override
        public TrainVideo[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new TrainVideo[size];
        }
    };
}
