package com.android.yungching.data.api.member.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Base of every ResGeneric "Data" payload: the server's message for the user. */
public class ResBaseData implements Serializable {

    /**
     * Null when the server sends no "Message". The setter lets the client fill one in.
     */
    @Expose
    @SerializedName("Message")
    private String message;

    public String getMessage() {return message;}

    public void setMessage(String message) {this.message = message;}
}
