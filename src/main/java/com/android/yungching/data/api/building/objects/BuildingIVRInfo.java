/*
 * Holds a phone number and extension read from the Tel and Extension JSON keys. BuildingAgent
 * extends it, so agent records carry these two fields as well.
 */
package com.android.yungching.data.api.building.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingIVRInfo {
    @SerializedName("Extension")
    @Expose
    private String extension;
    @SerializedName("Tel")
    @Expose
    private String tel;

    public String getExtension () {
        return extension;
    }

    public void setExtension (String extension) {
        this.extension = extension;
    }

    public String getTel () {
        return tel;
    }

    public void setTel (String tel) {
        this.tel = tel;
    }
}
