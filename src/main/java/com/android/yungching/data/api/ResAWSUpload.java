package com.android.yungching.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The upload host's answer (not in the ResGeneric envelope): where the uploaded file is. */
public class ResAWSUpload {

    /**
     * Null when the host's reply lacks "Url", so check it before use.
     */
    @Expose
    @SerializedName("Url")
    private String url;

    public String getUrl() {return url;}
}
