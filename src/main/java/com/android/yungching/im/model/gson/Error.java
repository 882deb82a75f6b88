/*
 * Gson model of an error result, mapping the Method, Status, StatusCode and StatusMessage keys
 * onto plain getters and setters.
 */
package com.android.yungching.im.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Error {

    @Expose
    @SerializedName("Method")
    private String Method;

    /**
     * Status is a numeric int that defaults to 0 when the key is absent, while StatusCode is kept
     * as a string.
     */
    @Expose
    @SerializedName("Status")
    private int Status;

    @Expose
    @SerializedName("StatusCode")
    private String StatusCode;

    @Expose
    @SerializedName("StatusMessage")
    private String StatusMessage;

    public String getMethod() {
        return Method;
    }

    public int getStatus() {
        return Status;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setMethod(String value) {
        this.Method = value;
    }

    public void setStatus(int value) {
        this.Status = value;
    }

    public void setStatusCode(String value) {
        this.StatusCode = value;
    }

    public void setStatusMessage(String value) {
        this.StatusMessage = value;
    }
}
