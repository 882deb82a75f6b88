/*
 * Holds one message card: title, content, link URL, timestamp, agent name and photo, full shop
 * name, picture and an integer type. Gson maps each field by its capitalized key, and the setters
 * let the same object be assembled in code.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Paper implements Serializable {

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Content")
    private String Content;

    @Expose
    @SerializedName("LinkUrl")
    private String linkUrl;

    /**
     * DateTime is a long stored as received; formatting it for display is left to the reader.
     */
    @Expose
    @SerializedName("DateTime")
    private long dateTime;

    @Expose
    @SerializedName("AgentName")
    private String agentName;

    @Expose
    @SerializedName("AgentPhoto")
    private String agentPhoto;

    @Expose
    @SerializedName("FullShopName")
    private String fullShopName;

    @Expose
    @SerializedName("Picture")
    private String picture;

    /**
     * type is an int code read from the JSON; this class attaches no meaning to its values.
     */
    @Expose
    @SerializedName("Type")
    private int type;


    public String getAgentName() {
        return agentName;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public String getContent() {
        return Content;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getFullShopName() {
        return fullShopName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setFullShopName(String fullShopName) {
        this.fullShopName = fullShopName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
