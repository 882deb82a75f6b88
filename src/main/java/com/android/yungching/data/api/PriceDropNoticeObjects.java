/*
 * Models one listing in the asking-price-drop notice list, filled by Jackson from a response whose
 * keys are capitalized. Each @JsonProperty on a setter names the JSON key that feeds it, and the
 * class annotation skips unknown keys, so extra server fields do not break parsing. All listing
 * values, prices and ratios included, stay as strings; isChecked is the one field with no mapped
 * key. The class is Serializable, so instances can go through Java serialization along with the
 * ResPriceDropNoticeData list that holds them.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 開價降低通知
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceDropNoticeObjects implements Serializable{

    private String address;
    private String buildAge;
    private String caseID;
    private String caseName;
    private String caseNo;
    private String createTime;
    /**
     * Kept as text exactly as received; nothing here relates it to price or lastPrice.
     */
    private String downRatio;
    private String landPin;
    private String lastPrice;
    private String layOut;
    private String picture;
    private String price;
    private String purposeName;
    private String regArea;
    private String sID;
    private String status;
    /**
     * Not annotated, so parsing leaves it false unless the payload has a key matching the default
     * name derived from setIsChecked. Being a primitive, a fresh instance reads false, never null.
     */
    private boolean isChecked;

    public String getAddress() {
        return address;
    }

    /**
     * Jackson calls this setter when the JSON object has the key "Address". Every annotated setter
     * below works the same way: the annotation string, not the method name, must match the server
     * key exactly, including case.
     */
    @JsonProperty("Address")
    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildAge() {
        return buildAge;
    }

    @JsonProperty("BuildAge")
    public void setBuildAge(String buildAge) {
        this.buildAge = buildAge;
    }

    public String getCaseID() {
        return caseID;
    }

    @JsonProperty("CaseID")
    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getCaseName() {
        return caseName;
    }

    @JsonProperty("CaseName")
    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCaseNo() {
        return caseNo;
    }

    @JsonProperty("CaseNo")
    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    @JsonProperty("CreateTime")
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDownRatio() {
        return downRatio;
    }

    @JsonProperty("DownRatio")
    public void setDownRatio(String downRatio) {
        this.downRatio = downRatio;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getLandPin() {
        return landPin;
    }

    @JsonProperty("LandPin")
    public void setLandPin(String landPin) {
        this.landPin = landPin;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    @JsonProperty("LastPrice")
    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getLayOut() {
        return layOut;
    }

    @JsonProperty("LayOut")
    public void setLayOut(String layOut) {
        this.layOut = layOut;
    }

    public String getPicture() {
        return picture;
    }

    @JsonProperty("Picture")
    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    @JsonProperty("Price")
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPurposeName() {
        return purposeName;
    }

    @JsonProperty("PurposeName")
    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getRegArea() {
        return regArea;
    }

    @JsonProperty("RegArea")
    public void setRegArea(String regArea) {
        this.regArea = regArea;
    }

    public String getSID() {
        return sID;
    }

    @JsonProperty("SID")
    public void setSID(String sID) {
        this.sID = sID;
    }

    public String getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(String status) {
        this.status = status;
    }
}
