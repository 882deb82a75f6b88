/*
 * Gson payload nested inside ResStreetView, holding a message, a HasVRCase flag and an integer
 * metadata status.
 */
package com.android.yungching.data.api.wapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResStreetViewData {
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("HasVRCase")
    @Expose
    private boolean hasVRCase;
    /**
     * Mapped to the JSON key MetadataStatus, which differs in case from the field name; a missing
     * key reads as 0.
     */
    @SerializedName("MetadataStatus")
    @Expose
    private int metaDataStatus;

    /**
     * Uses a get prefix rather than is, and returns false when HasVRCase is missing.
     */
    public boolean getHasVRCase() {
        return hasVRCase;
    }
    public String getMessage() {
        return message;
    }
    public int getMetaDataStatus() {
        return metaDataStatus;
    }


    public void setHasVRCase(boolean hasVRCase) {
        this.hasVRCase = hasVRCase;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setMetaDataStatus(int metaDataStatus) {
        this.metaDataStatus = metaDataStatus;
    }
}
