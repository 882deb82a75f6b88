package com.android.yungching.data.api.buy.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one parsed note tag: its text, a checked flag, and an identifier taken from "ScID".
 */
public class NoteTag{
    @SerializedName("Content")
    @Expose
    String content;
    /**
     * Stays false when the key is absent from the reply.
     */
    @SerializedName("IsChecked")
    @Expose
    boolean isChecked;
    @SerializedName("ScID")
    @Expose
    String scID;

    public String getContent() {
        return content;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public String getScID() {
        return scID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setScID(String scID) {
        this.scID = scID;
    }
}
