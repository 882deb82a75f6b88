/*
 * Models one push-notification entry. It holds common display fields (ID, feature ID, picture,
 * title, subtitle, time, read status) plus a set of optional payload objects. The payloads reuse
 * the buy-side note, schedule and evaluate models, as well as this package's House, Community,
 * QuoteCondition and HouseCondition. Reading a notification therefore means null-checking each
 * payload getter before use.
 */
package com.android.yungching.data.api.member.objects;

import com.android.yungching.data.api.buy.objects.Evaluate;
import com.android.yungching.data.api.buy.objects.NoteList;
import com.android.yungching.data.api.buy.objects.Schedule;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推播通知列表樣本.
 */

public class MyNotification implements Serializable {

    @Expose
    @SerializedName("ID")
    private String id;

    /**
     * featureID is a primitive int, so an absent FeatureID key yields 0.
     */
    @Expose
    @SerializedName("FeatureID")
    private int featureID;

    @Expose
    @SerializedName("Picture")
    private String picture;

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("SubTitle")
    private String subTitle;

    /**
     * NotificationTime is a long taken as sent; the class does no time conversion.
     */
    @Expose
    @SerializedName("NotificationTime")
    private long notificationTime;

    /**
     * readStatus is an int, not a boolean, so callers compare it against the API's own codes.
     */
    @Expose
    @SerializedName("ReadStatus")
    private int readStatus;

    /**
     * 以下參數有可能是null
     */
    @Expose
    @SerializedName("Note")
    private NoteList note;

    /**
     * Each nested object here stays null when its key is missing, because Gson creates nested
     * objects only for keys present in the payload.
     */
    @Expose
    @SerializedName("Schedule")
    private Schedule schedule;

    @Expose
    @SerializedName("Evaluate")
    private Evaluate evaluate;

    @Expose
    @SerializedName("House")
    private House house;

    @Expose
    @SerializedName("Community")
    private Community community;

    /**
     * 以下參數有可能是null
     */

    @Expose
    @SerializedName("CaseID")
    private String caseID;

    /**
     * QuoteCondition and HouseCondition are also used by SearchFollow, so a change to either class
     * alters both JSON mappings.
     */
    @Expose
    @SerializedName("QuoteCondition")
    private QuoteCondition quoteCondition;

    @Expose
    @SerializedName("HouseCondition")
    private HouseCondition houseCondition;

    /**
     * This caseID has its own top-level key and is separate from the CaseID inside House; one
     * payload can fill both.
     */
    public String getCaseID() {
        return caseID;
    }

    public Community getCommunity() {
        return community;
    }

    public Evaluate getEvaluate() {
        return evaluate;
    }

    public int getFeatureID() {
        return featureID;
    }

    public House getHouse() {
        return house;
    }

    public HouseCondition getHouseCondition() {
        return houseCondition;
    }

    public String getId() {
        return id;
    }

    public NoteList getNote() {
        return note;
    }

    public long getNotificationTime() {
        return notificationTime;
    }

    public String getPicture() {
        return picture;
    }

    public QuoteCondition getQuoteCondition() {
        return quoteCondition;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public void setEvaluate(Evaluate evaluate) {
        this.evaluate = evaluate;
    }

    public void setFeatureID(int featureID) {
        this.featureID = featureID;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    public void setHouseCondition(HouseCondition houseCondition) {
        this.houseCondition = houseCondition;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNote(NoteList note) {
        this.note = note;
    }

    public void setNotificationTime(long notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setQuoteCondition(QuoteCondition quoteCondition) {
        this.quoteCondition = quoteCondition;
    }

    /**
     * Setting readStatus changes only this in-memory object; nothing in the class sends it back.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
