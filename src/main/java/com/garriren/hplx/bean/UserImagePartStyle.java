package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One choosable style of a part; checked is true for the style the user has chosen, and is
 * changed locally while choosing.
 */
public class UserImagePartStyle {

    @SerializedName("id")
    private String id;
    @SerializedName("pic")
    private String pic;
    @SerializedName("checked")
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
