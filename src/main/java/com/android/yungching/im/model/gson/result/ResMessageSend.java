/*
 * Holds only the "MessageID" value read by Gson, exposed through a single getter.
 */
package com.android.yungching.im.model.gson.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResMessageSend {

    @Expose
    @SerializedName("MessageID")
    private String messageID;

    public String getMessageID() {return messageID;}
}
