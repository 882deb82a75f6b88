/*
 * Jackson model for the asking-price-drop notice response: Message, Total, CreatedSID, OverLimit
 * and the list of PriceDropNoticeObjects. Each is read from its capitalized key and unknown keys
 * are ignored. It extends ResPriceDropNotice and is Serializable, so the parsed list can go
 * through Java serialization whole, since its element type is Serializable too.
 */
package com.android.yungching.data.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonUnwrapped;

/**
 * 開價降低通知
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResPriceDropNoticeData extends ResPriceDropNotice implements Serializable {

    private String message;
    private String total;
    private String createdSID;
    private String overLimit;
    @JsonUnwrapped
    private ArrayList<PriceDropNoticeObjects> objects;

    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotal() {
        return total;
    }

    @JsonProperty("Total")
    public void setTotal(String total) {
        this.total = total;
    }

    public String getCreatedSID() {
        return createdSID;
    }

    @JsonProperty("CreatedSID")
    public void setCreatedSID(String createdSID) {
        this.createdSID = createdSID;
    }

    public String getOverLimit() {
        return overLimit;
    }

    @JsonProperty("OverLimit")
    public void setOverLimit(String overLimit) {
        this.overLimit = overLimit;
    }

    /**
     * Null when the response has no Objects key; a present but empty array gives an empty list.
     */
    public ArrayList<PriceDropNoticeObjects> getObjects() {
        return objects;
    }

    @JsonProperty("Objects")
    public void setObjects(ArrayList<PriceDropNoticeObjects> objects) {
        this.objects = objects;
    }
}
