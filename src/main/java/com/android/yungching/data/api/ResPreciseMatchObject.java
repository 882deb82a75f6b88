/*
 * Models one precise-match listing that Jackson fills from capitalized keys. It covers the
 * property itself (case, price, layout, area, address, age) and the agent and shop attached to it.
 * @JsonProperty on every setter except setIsChecked names the key that setter reads, and unknown
 * keys are dropped. All values stay strings, and isChecked is a local boolean the response does
 * not name. Unlike the notice item types, it is not Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.android.yungching.data.api;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 精準配對物件
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResPreciseMatchObject {

    /**
     * SID and PushSID are separate keys feeding separate fields; nothing here links them.
     */
    private String sID;
    private String picture;
    private String layOut;
    private String caseID;
    private String price;
    private String caseName;
    private String caseNo;
    private String regArea;
    private String landPin;
    private String address;
    private String buildAge;
    private String mobilePhone;
    private String fullShopName;
    private String agentName;
    private String pushSID;
    private String purposeName;
    private String createTime;
    /**
     * This is a primitive, so a new instance reports false. With no annotation, it is not mapped
     * from any capitalized key.
     */
    private boolean isChecked;

    /**
     * Named getIsChecked rather than isChecked, so bean-style tools see a property called
     * isChecked.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getSID() {
        return sID;
    }

    /**
     * The "SID" string must match the server key exactly, case included; each annotated setter
     * below follows this rule.
     */
    @JsonProperty("SID")
    public void setSID(String sID) {
        this.sID = sID;
    }

    public String getPicture() {
        return picture;
    }

    @JsonProperty("Picture")
    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLayOut() {
        return layOut;
    }

    @JsonProperty("LayOut")
    public void setLayOut(String layOut) {
        this.layOut = layOut;
    }

    public String getCaseID() {
        return caseID;
    }

    @JsonProperty("CaseID")
    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getPrice() {
        return price;
    }

    @JsonProperty("Price")
    public void setPrice(String price) {
        this.price = price;
    }

    public String getCaseName() {
        return caseName;
    }

    @JsonProperty("CaseName")
    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getRegArea() {
        return regArea;
    }

    @JsonProperty("RegArea")
    public void setRegArea(String regArea) {
        this.regArea = regArea;
    }

    public String getLandPin() {
        return landPin;
    }

    @JsonProperty("LandPin")
    public void setLandPin(String landPin) {
        this.landPin = landPin;
    }

    public String getAddress() {
        return address;
    }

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

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * The phone number is kept as a string, so a leading zero, as in "0912", survives parsing.
     */
    @JsonProperty("MobilePhone")
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getFullShopName() {
        return fullShopName;
    }

    @JsonProperty("FullShopName")
    public void setFullShopName(String fullShopName) {
        this.fullShopName = fullShopName;
    }

    public String getAgentName() {
        return agentName;
    }

    @JsonProperty("AgentName")
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPushSID() {
        return pushSID;
    }

    @JsonProperty("PushSID")
    public void setPushSID(String pushSID) {
        this.pushSID = pushSID;
    }

    public String getPurposeName() {
        return purposeName;
    }

    @JsonProperty("PurposeName")
    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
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
}
