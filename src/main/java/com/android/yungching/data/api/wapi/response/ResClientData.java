package com.android.yungching.data.api.wapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResClientData {
    @Expose
    @SerializedName("Branch")
    private String Branch;

    @Expose
    @SerializedName("ClientID")
    private String ClientID;

    @Expose
    @SerializedName("UnreadMessage")
    private String UnreadMessage;

    @Expose
    @SerializedName("Message")
    private String message;

    public String getBranch() {
        return Branch;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getMessage() {
        return message;
    }

    public String getUnreadMessage() {
        return UnreadMessage;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUnreadMessage(String unreadMessage) {
        UnreadMessage = unreadMessage;
    }
}
