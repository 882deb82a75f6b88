/*
 * Gson target wrapping the "MessageList" array as ResMessage objects; it is null when the key is
 * missing.
 */
package com.android.yungching.im.model.gson.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResMessageList {

    @Expose
    @SerializedName("MessageList")
    private List<ResMessage> messageList;

    public List<ResMessage> getMessageList() {return messageList;}
}
