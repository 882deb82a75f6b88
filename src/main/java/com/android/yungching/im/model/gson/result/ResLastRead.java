package com.android.yungching.im.model.gson.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Last read time of one chat member (from Firebase, where the snapshot key is the client id, or the room's LastRead list). */
public class ResLastRead {

    @Expose
    @SerializedName("ClientID")
    private String clientId;
    /**
     * Boxed, so a missing LastReadTime stays null instead of 0. Unbox it only after a null check.
     */
    @Expose
    @SerializedName("LastReadTime")
    private Long lastReadTime;

    public String getClientId() {return clientId;}

    public Long getLastReadTime() {return lastReadTime;}

    public void setClientId(String clientId) {this.clientId = clientId;}

    public void setLastReadTime(Long lastReadTime) {this.lastReadTime = lastReadTime;}
}
