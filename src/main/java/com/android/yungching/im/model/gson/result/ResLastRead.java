package com.android.yungching.im.model.gson.result;

/** Last read time of one chat member (from Firebase; the snapshot key is the client id). */
public class ResLastRead {

    private String clientId;
    private Long lastReadTime;

    public void setClientId(String clientId) {this.clientId = clientId;}

    public void setLastReadTime(Long lastReadTime) {this.lastReadTime = lastReadTime;}
}
