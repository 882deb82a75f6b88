/*
 * Represents one news item in a paged list. It holds identifiers and its paging position (row
 * index and total row count), along with a short link, picture URL, icon, title, date, a Content
 * string and a separate ContentText string. Gson fills every field through its key.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class News implements Serializable {

    @Expose
    @SerializedName("FSID")
    private int fsid;

    /**
     * SID comes as a string while FSID is an int, so the two identifiers are not interchangeable
     * in code.
     */
    @Expose
    @SerializedName("SID")
    private String sid;

    /**
     * TotalRowCount and RowIndex are repeated on each item, so the list total can be read from any
     * single row.
     */
    @Expose
    @SerializedName("TotalRowCount")
    private int totalRowCount;

    @Expose
    @SerializedName("RowIndex")
    private int rowIndex;

    @Expose
    @SerializedName("ShortLinkURL")
    private String shortLinkURL;

    @Expose
    @SerializedName("Content")
    private String Content;

    @Expose
    @SerializedName("ContentText")
    private String contentText;

    /**
     * The keys date, icon and title are lower-case while the others are capitalized; Gson matches
     * keys case-sensitively, so these must stay as written.
     */
    @Expose
    @SerializedName("date")
    private long date;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("PicURL")
    private String picURL;

    @Expose
    @SerializedName("title")
    private String title;


    /**
     * Returns the Content field; ContentText comes from a separate key and can hold a different
     * value.
     */
    public String getContent() {
        return Content;
    }

    public String getContentText() {
        return contentText;
    }

    public long getDate() {
        return date;
    }

    public int getFsid() {
        return fsid;
    }

    public String getIcon() {
        return icon;
    }

    public String getPicURL() {
        return picURL;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public String getShortLinkURL() {
        return shortLinkURL;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalRowCount() {
        return totalRowCount;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFsid(int fsid) {
        this.fsid = fsid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setShortLinkURL(String shortLinkURL) {
        this.shortLinkURL = shortLinkURL;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalRowCount(int totalRowCount) {
        this.totalRowCount = totalRowCount;
    }
}
