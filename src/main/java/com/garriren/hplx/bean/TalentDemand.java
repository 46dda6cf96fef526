package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A talent demand the user posted: status 0 = waiting, 1 = processed; remark is the staff's
 * note, pic the uploaded image addresses, create_time in seconds.
 */
public class TalentDemand {

    @SerializedName("description")
    private String description;
    @SerializedName("remark")
    private String remark;
    @SerializedName("status")
    private int status;
    @SerializedName("pic")
    private List<String> pic;
    @SerializedName("create_time")
    private long createTime;

    public boolean isProcessed() {
        return status == 1;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getPic() {
        return pic;
    }

    public long getCreateTime() {
        return createTime;
    }
}
