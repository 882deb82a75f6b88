/*
 * Serializable picture entry with two links, Url and ClearUrl. Gson fills them, and each also has
 * a setter, so either link can be replaced after parsing.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pictures implements Serializable {

    @Expose
    @SerializedName("Url")
    private String url;

    @Expose
    @SerializedName("ClearUrl")
    private String clearUrl;

    public String getClearUrl() {return clearUrl;}

    public String getUrl() {return url;}

    public void setClearUrl(String clearUrl) {this.clearUrl = clearUrl;}

    public void setUrl(String url) {this.url = url;}
}
