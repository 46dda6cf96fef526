/*
 * One block of news content, filled by Gson and carried between components as a Parcelable. The
 * integer data type decides what data holds: isText tests for 1 and isImage for 2. imageIndex goes
 * into the Parcel along with the other fields.
 */
package com.garriren.hplx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsContent implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("content_id")
    private String contentId;
    /**
     * Values other than 1 and 2 make both isText and isImage return false.
     */
    @SerializedName("data_type")
    private int dataType;
    @SerializedName("data")
    private String data;
    @SerializedName("tag")
    private String tag;
    @SerializedName("tbl")
    private String tbl;
    @SerializedName("dates")
    private long dates;
    /**
     * Has no SerializedName, so Gson matches it by its own field name. It is set through
     * setImageIndex and carried in the Parcel.
     */
    private int imageIndex;

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public boolean isImage() {
        return this.dataType == 2;
    }

    public boolean isText() {
        return this.dataType == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Never returns null: a missing data field comes back as an empty string, so callers need no
     * null check.
     */
    public String getData() {
        return data == null ? "" : data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTbl() {
        return tbl;
    }

    public void setTbl(String tbl) {
        this.tbl = tbl;
    }

    public long getDates() {
        return dates;
    }

    public void setDates(long dates) {
        this.dates = dates;
    }

    public NewsContent() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is a contract with the Parcel constructor. Both must list the same eight
     * fields in the same order, or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.contentId);
        dest.writeInt(this.dataType);
        dest.writeString(this.data);
        dest.writeString(this.tag);
        dest.writeString(this.tbl);
        dest.writeLong(this.dates);
        dest.writeInt(this.imageIndex);
    }

    /**
     * Mirrors writeToParcel: dataType is read as an int after contentId, dates as a long, and
     * imageIndex last.
     */
    protected NewsContent(Parcel in) {
        this.id = in.readString();
        this.contentId = in.readString();
        this.dataType = in.readInt();
        this.data = in.readString();
        this.tag = in.readString();
        this.tbl = in.readString();
        this.dates = in.readLong();
        this.imageIndex = in.readInt();
    }

    public static final Parcelable.Creator<NewsContent> CREATOR = new Parcelable.Creator<NewsContent>() {
        @Override
        public NewsContent createFromParcel(Parcel source) {
            return new NewsContent(source);
        }

        @Override
        public NewsContent[] newArray(int size) {
            return new NewsContent[size];
        }
    };
}
