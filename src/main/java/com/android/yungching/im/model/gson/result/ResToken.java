package com.android.yungching.im.model.gson.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A token for the upload host (IMAwsAPI Authorization). */
public class ResToken {

    /**
     * Null when the response carries no Token key.
     */
    @Expose
    @SerializedName("Token")
    private String token;

    public String getToken() {return token;}
}
