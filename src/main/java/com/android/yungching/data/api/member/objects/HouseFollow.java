/*
 * Describes one followed listing from the member API. It holds identity (CaseID, SID), display
 * data (name, address, picture, memo), a status code plus a list of status tags, and pricing as
 * current price, last price, down ratio and a discount flag. Gson fills the fields directly
 * through their @SerializedName keys, so the setters matter only to code that builds instances by
 * hand.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 追蹤物件列表.
 */

public class HouseFollow implements Serializable {

    @Expose
    @SerializedName("Address")
    private String Address;

    @Expose
    @SerializedName("CaseID")
    private String CaseID;

    @Expose
    @SerializedName("CaseName")
    private String CaseName;

    @Expose
    @SerializedName("CaseStatus")
    private int CaseStatus;

    /**
     * CreateTime is a long kept exactly as the API sends it; the class does no conversion.
     */
    @Expose
    @SerializedName("CreateTime")
    private long CreateTime;

    @Expose
    @SerializedName("Memo")
    private String Memo;

    @Expose
    @SerializedName("Picture")
    private String Picture;

    /**
     * Price and LastPrice are doubles, so fractional values from JSON survive. setPrice takes an
     * int, though, so a price set in code is a whole number widened to double.
     */
    @Expose
    @SerializedName("Price")
    private double price;

    @Expose
    @SerializedName("PriceRate")
    private int PriceRate;

    @Expose
    @SerializedName("SID")
    private int SID;

    @Expose
    @SerializedName("DownRatio")
    private double downRatio;

    @Expose
    @SerializedName("IsDiscount")
    private boolean isDiscount;

    @Expose
    @SerializedName("LastPrice")
    private double lastPrice;

    /**
     * Stays null, not empty, when the JSON has no CaseStatusTags key, so callers must null-check
     * before iterating.
     */
    @Expose
    @SerializedName("CaseStatusTags")
    private ArrayList<HouseFollowStatus> caseStatusTags;

    public String getAddress() {
        return Address;
    }

    public String getCaseID() {
        return CaseID;
    }

    public String getCaseName() {
        return CaseName;
    }

    public int getCaseStatus() {
        return CaseStatus;
    }

    public ArrayList<HouseFollowStatus> getCaseStatusTags() {
        return caseStatusTags;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public double getDownRatio() {
        return downRatio;
    }

    /**
     * Since the setter below stores nothing, this returns only the deserialized value or the
     * default false.
     */
    public boolean getIsDiscount() {
        return isDiscount;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public String getMemo() {
        return Memo;
    }

    public String getPicture() {
        return Picture;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceRate() {
        return PriceRate;
    }

    public int getSID() {
        return SID;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCaseID(String caseID) {
        CaseID = caseID;
    }

    public void setCaseName(String caseName) {
        CaseName = caseName;
    }

    public void setCaseStatus(int caseStatus) {
        CaseStatus = caseStatus;
    }

    public void setCaseStatusTags(ArrayList<HouseFollowStatus> caseStatusTags) {
        this.caseStatusTags = caseStatusTags;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public void setDownRatio(double downRatio) {
        this.downRatio = downRatio;
    }

    public void setIsDiscount(boolean isDiscount) {
        // 不做任何事; isDiscount 只由反序列化設定
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceRate(int priceRate) {
        PriceRate = priceRate;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }
}
