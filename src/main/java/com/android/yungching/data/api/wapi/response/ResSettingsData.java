/*
 * Gson response model for settings values: two integer push values, a version string with an
 * integer update type and an update message, and two event URLs. Gson fills each field from the
 * capitalised JSON key in its annotation. The getters and setters only read and write the fields,
 * with no checks or conversion.
 */
package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResSettingsData extends ResBaseData {
    /**
     * An int rather than a boolean, so any number the server sends is kept as is; a missing key
     * leaves 0.
     */
    @SerializedName("PushMessages")
    @Expose
    private int pushMessages;
    @SerializedName("PushSubscription")
    @Expose
    private int pushSubscription;
    @SerializedName("Version")
    @Expose
    private String version;
    /**
     * No meaning is attached to its values here, so callers decide how each value is handled; a
     * missing key reads as 0.
     */
    @SerializedName("UpdateType")
    @Expose
    private int updateType;
    @SerializedName("UpdateMessage")
    @Expose
    private String updateMessage;
    /**
     * Both URL fields are raw strings with no validation, and either is null when its key is
     * missing.
     */
    @SerializedName("EventUrl")
    @Expose
    private String eventUrl;
    @SerializedName("EventBannerUrl")
    @Expose
    private String eventBannerUrl;

    public String getEventBannerUrl() {
        return eventBannerUrl;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public int getPushMessages() {
        return pushMessages;
    }

    public int getPushSubscription() {
        return pushSubscription;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersion() {
        return version;
    }

    public void setEventBannerUrl(String eventBannerUrl) {
        this.eventBannerUrl = eventBannerUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setPushMessages(int pushMessages) {
        this.pushMessages = pushMessages;
    }

    public void setPushSubscription(int pushSubscription) {
        this.pushSubscription = pushSubscription;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
