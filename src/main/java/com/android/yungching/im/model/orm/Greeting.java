package com.android.yungching.im.model.orm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A canned greeting offered in the chat room. */
public class Greeting {

    @Expose
    @SerializedName("Message")
    private String message;

    public String getMessage() {return message;}
}
