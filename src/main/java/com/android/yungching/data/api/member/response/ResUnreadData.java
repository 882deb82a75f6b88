/*
 * Holds a set of counters returned together by the server: MenuOptions plus notice, message,
 * recommendation and news counts. Gson maps each int from its JSON key, and the Jackson annotation
 * lets the same class be read by Jackson without failing on keys it does not declare.
 */
package com.android.yungching.data.api.member.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Affects only Jackson; Gson skips unknown keys by default, so both readers tolerate extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResUnreadData extends ResBaseData implements Serializable {

    /**
     * Stored as a plain int with no decoding here; like the counts, it reads 0 when the JSON omits
     * it.
     */
    @Expose
    @SerializedName("MenuOptions")
    private int MenuOptions;
    @Expose
    @SerializedName("NoticeCount")
    private int NoticeCount;
    @Expose
    @SerializedName("MessageCount")
    private int MessageCount;
    @Expose
    @SerializedName("RecommendCount")
    private int RecommendCount;
    @Expose
    @SerializedName("NewsCount")
    private int NewsCount;

    /**
     * @return The MenuOptions
     */
    public int getMenuOptions() {
        return MenuOptions;
    }

    /**
     * @param MenuOptions The MenuOptions
     */
    public void setMenuOptions(int MenuOptions) {
        this.MenuOptions = MenuOptions;
    }

    /**
     * @return The NoticeCount
     */
    public int getNoticeCount() {
        return NoticeCount;
    }

    /**
     * @param NoticeCount The NoticeCount
     */
    public void setNoticeCount(int NoticeCount) {
        this.NoticeCount = NoticeCount;
    }

    /**
     * @return The MessageCount
     */
    public int getMessageCount() {
        return MessageCount;
    }

    /**
     * @param MessageCount The MessageCount
     */
    public void setMessageCount(int MessageCount) {
        this.MessageCount = MessageCount;
    }

    /**
     * @return The RecommendCount
     */
    public int getRecommendCount() {
        return RecommendCount;
    }

    /**
     * @param RecommendCount The RecommendCount
     */
    public void setRecommendCount(final int RecommendCount) {
        this.RecommendCount = RecommendCount;
    }

    public int getNewsCount() {
        return NewsCount;
    }

    public void setNewsCount(final int newsCount) {
        NewsCount = newsCount;
    }

}
