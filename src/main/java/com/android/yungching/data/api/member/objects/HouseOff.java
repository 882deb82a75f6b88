/*
 * Holds a listing summary for display: address, case ID and name, layout text, picture, build age,
 * pin and price. Build age and pin are doubles while price is a string, so the price text stays
 * exactly as the JSON delivered it.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HouseOff implements Serializable {

    @Expose
    @SerializedName("Address")
    private String Address;

    /**
     * Primitive doubles default to 0.0 when the key is absent, which cannot be told apart from a
     * real zero.
     */
    @Expose
    @SerializedName("BuildAge")
    private double BuildAge;

    @Expose
    @SerializedName("CaseID")
    private String CaseID;

    @Expose
    @SerializedName("CaseName")
    private String CaseName;

    @Expose
    @SerializedName("LayOut")
    private String LayOut;

    @Expose
    @SerializedName("Picture")
    private String Picture;

    @Expose
    @SerializedName("Pin")
    private double Pin;

    /**
     * Price is a String, unlike HouseFollow's double price, so any arithmetic on it needs parsing
     * first.
     */
    @Expose
    @SerializedName("Price")
    private String Price;

    public String getAddress() {
        return Address;
    }

    public double getBuildAge() {
        return BuildAge;
    }

    public String getCaseID() {
        return CaseID;
    }

    public String getCaseName() {
        return CaseName;
    }

    public String getLayOut() {
        return LayOut;
    }

    public String getPicture() {
        return Picture;
    }

    public double getPin() {
        return Pin;
    }

    public String getPrice() {
        return Price;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBuildAge(double buildAge) {
        BuildAge = buildAge;
    }

    public void setCaseID(String caseID) {
        CaseID = caseID;
    }

    public void setCaseName(String caseName) {
        CaseName = caseName;
    }

    public void setLayOut(String layOut) {
        LayOut = layOut;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public void setPin(double pin) {
        Pin = pin;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
