package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A big event, or a group of them: the server sends groups (year, date and the events under
 * "list"), and ApiManager flattens them, copying year and date onto each event. dates is the
 * event day as yyyyMMdd; type "H5" means data is a web address, otherwise data is a news id.
 */
public class BigEvent {

    @SerializedName("year")
    private String year;
    @SerializedName("date")
    private String date;
    @SerializedName("list")
    private List<BigEvent> list;
    @SerializedName("dates")
    private String dates;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("type")
    private String type;
    @SerializedName("data")
    private String data;

    /**
     * "H5" in any letter case; a missing type reads as a news item.
     */
    public boolean isH5() {
        return "H5".equalsIgnoreCase(type);
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<BigEvent> getList() {
        return list;
    }

    public String getDates() {
        return dates;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getData() {
        return data;
    }
}
