/*
 * Carries the deal-notification response body: a Message, a Total count and the list of
 * DealNotificationObjects. Jackson reads each from its capitalized key and skips unknown keys. It
 * extends ResDealNotification, so one instance also holds whatever that type declares.
 */
package com.android.yungching.data.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonUnwrapped;

/**
 * 成交通知
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResDealNotificationData extends ResDealNotification implements Serializable{

    private String message;
    /**
     * Total is a string; a numeric JSON value arrives as its text.
     */
    private String total;
    @JsonUnwrapped
    private ArrayList<DealNotificationObjects> objects;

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

    public ArrayList<DealNotificationObjects> getObjects() {
        return objects;
    }

    @JsonProperty("Objects")
    public void setObjects(ArrayList<DealNotificationObjects> objects) {
        this.objects = objects;
    }
}
