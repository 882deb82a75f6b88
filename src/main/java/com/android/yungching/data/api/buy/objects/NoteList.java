/*
 * Describes one entry in a list of notes: case details, an inspection time and status, a star
 * level, and the visits recorded for it. Gson maps each JSON key onto its field; every field is
 * private and is reached through a getter and setter pair. Primitive fields stay 0 or false when
 * their key is absent, and the object fields stay null.
 */
package com.android.yungching.data.api.buy.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoteList {

    @SerializedName("Address")
    @Expose
    private String address;

    /**
     * Kept as the raw long from the reply; nothing here converts it to a date.
     */
    @SerializedName("InspectDateTime")
    @Expose
    private long inspectDateTime;

    @SerializedName("CaseName")
    @Expose
    private String caseName;

    /**
     * An int code passed through unchanged; no values are defined or checked in this class.
     */
    @SerializedName("CaseStatus")
    @Expose
    private int caseStatus;

    @SerializedName("CaseID")
    @Expose
    private String caseID;

    @SerializedName("InspectStatus")
    @Expose
    private int inspectStatus;

    /**
     * Gson binds by field name, so the getter's name "getIsWritten" has no effect on parsing.
     */
    @SerializedName("IsWritten")
    @Expose
    private boolean isWritten;

    @SerializedName("Picture")
    @Expose
    private String picture;

    @SerializedName("ServiceNo")
    @Expose
    private String serviceNo;

    /**
     * Stored as sent, with no range check.
     */
    @SerializedName("StarLevel")
    @Expose
    private int starLevel;

    /**
     * Null when "ViewedHistories" is absent; each element is parsed into a ViewHistory.
     */
    @SerializedName("ViewedHistories")
    @Expose
    private ArrayList<ViewHistory> viewedHistories;


    public String getAddress() {
        return address;
    }

    public String getCaseID() {
        return caseID;
    }

    public String getCaseName() {
        return caseName;
    }

    public int getCaseStatus() {
        return caseStatus;
    }

    public long getInspectDateTime() {
        return inspectDateTime;
    }

    public int getInspectStatus() {
        return inspectStatus;
    }

    public boolean getIsWritten() {
        return isWritten;
    }

    public String getPicture() {
        return picture;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public ArrayList<ViewHistory> getViewedHistories() {
        return viewedHistories;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public void setInspectDateTime(long inspectDateTime) {
        this.inspectDateTime = inspectDateTime;
    }

    public void setInspectStatus(int inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public void setIsWritten(boolean isWritten) {
        this.isWritten = isWritten;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setViewedHistories(ArrayList<ViewHistory> viewedHistories) {
        this.viewedHistories = viewedHistories;
    }
}
