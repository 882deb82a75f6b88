/*
 * Holds one case's note data as Gson reads it from JSON. Each field is bound to a capitalised key
 * by @SerializedName and marked @Expose, so it is still read when Gson is set to skip unexposed
 * fields. The price fields are Double, so a missing key leaves null rather than 0. The int fields
 * fall back to 0 when their key is absent. The class is Serializable, but serialising objects also
 * needs each NoteObject to be serializable.
 */
package com.android.yungching.data.api.buy.response;

import com.android.yungching.data.api.buy.objects.NoteObject;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筆記功能，單一案件-欄位
 */
public class ResNoteDetailData extends ResBaseData implements Serializable {

    /**
     * 物件或案件編號
     */
    @SerializedName(value = "CaseID")
    @Expose
    private String caseID;
    /**
     * 案件狀態
     */
    @SerializedName(value = "CaseStatus")
    @Expose
    private int caseStatus;
    /**
     * 物件數
     */
    @SerializedName(value = "Total")
    @Expose
    private int total;
    /**
     * 總降價
     */
    @SerializedName(value = "DownRatio")
    @Expose
    private Double downRatio;
    /**
     * 希望成交價格
     */
    @SerializedName(value = "HopePrice")
    @Expose
    private Double hopePrice;
    /**
     * 開價，原價
     */
    @SerializedName(value = "LastPrice")
    @Expose
    private Double lastPrice;
    /**
     * 售價，現價
     */
    @SerializedName(value = "Price")
    @Expose
    private Double price;
    /**
     * Read from the JSON key Picture and kept as a plain string. It is not parsed or checked here.
     */
    @SerializedName(value = "Picture")
    @Expose
    private String picture;
    /**
     * 地址
     */
    @SerializedName(value = "Address")
    @Expose
    private String address;
    /**
     * 案件名稱
     */
    @SerializedName(value = "CaseName")
    @Expose
    private String caseName;
    /**
     * 熱門程度
     */
    @SerializedName(value = "StarLevel")
    @Expose
    private int starLevel;
    /**
     * 便籤註記
     */
    @SerializedName(value = "Memo")
    @Expose
    private String memo;
    /**
     * Object 的每一格
     */
    @SerializedName(value = "Objects")
    @Expose
    private ArrayList<NoteObject> objects;


    public String getAddress() {
        return address;
    }

    public String getCaseID() {
        return caseID;
    }

    public String getCaseName() {
        return caseName;
    }

    /**
     * The status comes through as a bare int; if the key is missing it reads as 0, which cannot be
     * told apart from a real status of 0.
     */
    public int getCaseStatus() {
        return caseStatus;
    }

    /**
     * Null when the JSON has no DownRatio. Callers that unbox it or do arithmetic on it must check
     * for null first.
     */
    public Double getDownRatio() {
        return downRatio;
    }

    public Double getHopePrice() {
        return hopePrice;
    }

    public Double getLastPrice() {
        return lastPrice;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Returns the live list from parsing, not a copy. It is null if the JSON had no Objects key.
     */
    public ArrayList<NoteObject> getObjects() {
        return objects;
    }

    public String getPicture() {
        return picture;
    }

    public Double getPrice() {
        return price;
    }

    public int getStarLevel() {
        return starLevel;
    }

    /**
     * Taken from the JSON key Total, separate from objects, so it may differ from objects.size().
     */
    public int getTotal() {
        return total;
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

    public void setDownRatio(Double downRatio) {
        this.downRatio = downRatio;
    }

    public void setHopePrice(Double hopePrice) {
        this.hopePrice = hopePrice;
    }

    public void setLastPrice(Double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Keeps the given list reference without copying, so the caller and this object share it.
     */
    public void setObjects(ArrayList<NoteObject> objects) {
        this.objects = objects;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
