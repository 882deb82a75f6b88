/*
 * Holds four boolean flags that Gson reads from either the capitalized or the lower-camel form of
 * each key. Writing uses the capitalized form only.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An absent key leaves its flag false, so a missing entry and an explicit false look the same.
 * DetailObjects holds this as marks, which is null when neither key form is present.
 */
public class Marks implements Serializable {
    @SerializedName(value = "NotHaunted", alternate = "notHaunted")
    @Expose
    private boolean notHaunted;

    @SerializedName(value = "NotRadiant", alternate = "notRadiant")
    @Expose
    private boolean notRadiant;

    @SerializedName(value = "NotShort", alternate = "notShort")
    @Expose
    private boolean notShort;

    @SerializedName(value = "WaterLeakageWarranty", alternate = "waterLeakageWarranty")
    @Expose
    private boolean waterLeakageWarranty;

    public boolean isNotHaunted() {
        return notHaunted;
    }

    public boolean isNotRadiant() {
        return notRadiant;
    }

    public boolean isNotShort() {
        return notShort;
    }

    public boolean isWaterLeakageWarranty() {
        return waterLeakageWarranty;
    }

    public void setNotHaunted(boolean notHaunted) {
        this.notHaunted = notHaunted;
    }

    public void setNotRadiant(boolean notRadiant) {
        this.notRadiant = notRadiant;
    }

    public void setNotShort(boolean notShort) {
        this.notShort = notShort;
    }

    public void setWaterLeakageWarranty(boolean waterLeakageWarranty) {
        this.waterLeakageWarranty = waterLeakageWarranty;
    }
}
