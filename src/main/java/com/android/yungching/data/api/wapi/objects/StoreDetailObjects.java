/*
 * Holds the details of one case as Gson reads it from JSON, mapping each field to a capitalised
 * key through SerializedName, with plain getters and setters over the fields. Gson works on the
 * fields themselves, so the uneven accessor names, such as getiStagingUrl, getIsFavorite and
 * isRender, have no effect on which JSON keys are read or written. Prices and measures come as a
 * mix of strings and doubles, and no method converts between them. Equality is Object identity,
 * since equals is not overridden.
 */
package com.android.yungching.data.api.wapi.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreDetailObjects {
    @Expose
    @SerializedName("LayOut")
    private String layOut;
    /**
     * Price is a string while lastPrice below is a double, so code comparing the two must parse
     * price first.
     */
    @Expose
    @SerializedName("Price")
    private String price;
    @Expose
    @SerializedName("BuildAge")
    private String buildAge;
    @Expose
    @SerializedName("IStagingUrl")
    private String iStagingUrl;
    /**
     * Boolean flags missing from the JSON stay false, doubles stay 0.0 and strings stay null.
     */
    @Expose
    @SerializedName("IsFavorite")
    private boolean isFavorite;
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("Picture")
    private String picture;
    @Expose
    @SerializedName("CaseID")
    private String caseID;
    @Expose
    @SerializedName("LastPrice")
    private double lastPrice;
    @Expose
    @SerializedName("Brand")
    private String brand;
    @Expose
    @SerializedName("CaseName")
    private String caseName;
    @Expose
    @SerializedName("CoordinateX2")
    private double coordinateX2;
    @Expose
    @SerializedName("CoordinateY2")
    private double coordinateY2;
    @Expose
    @SerializedName("PurposeName")
    private String purposeName;
    @Expose
    @SerializedName("IsRender")
    private boolean isRender;
    /**
     * Arrives as a double; nothing here checks its range or derives it from price and lastPrice.
     */
    @Expose
    @SerializedName("DownRatio")
    private double downRatio;
    @Expose
    @SerializedName("ParkingSpace")
    private String parkingSpace;
    /**
     * isIStagingUrl and iStagingUrl, like isIntroVideo and introVideo, are filled independently
     * from separate keys, so a true flag does not guarantee a non-null URL.
     */
    @Expose
    @SerializedName("IsIStagingUrl")
    private boolean isIStagingUrl;
    @Expose
    @SerializedName("IntroVideo")
    private String introVideo;
    @Expose
    @SerializedName("IsIntroVideo")
    private boolean isIntroVideo;
    @Expose
    @SerializedName("IsDiscount")
    private boolean isDiscount;
    @Expose
    @SerializedName("Landpin")
    private String landpin;
    @Expose
    @SerializedName("RegArea")
    private String regArea;
    /**
     * Gson reads this value from either SquareType or squareType and writes it back under
     * SquareType only. The class has a no-argument constructor, so Gson keeps the initial 2 when
     * neither key is present; an explicit value in the JSON replaces it.
     */
    @Expose
    @SerializedName(value = "SquareType", alternate = {"squareType"})
    private int squareType = 2;

    public String getLayOut() {
        return layOut;
    }

    public String getPrice() {
        return price;
    }

    public String getBuildAge() {
        return buildAge;
    }

    public String getiStagingUrl() {
        return iStagingUrl;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public String getAddress() {
        return address;
    }

    public String getPicture() {
        return picture;
    }

    public String getCaseID() {
        return caseID;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public String getBrand() {
        return brand;
    }

    public String getCaseName() {
        return caseName;
    }

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public boolean isRender() {
        return isRender;
    }

    public double getDownRatio() {
        return downRatio;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public boolean getIsIStagingUrl() {
        return isIStagingUrl;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public boolean getIsIntroVideo() {
        return isIntroVideo;
    }

    public boolean getIsDiscount() {
        return isDiscount;
    }

    public String getLandpin() {
        return landpin;
    }

    public String getRegArea() {
        return regArea;
    }

    /**
     * Returns 2 for any object built without a SquareType value, whether Gson or new created it.
     */
    public int getSquareType() {
        return squareType;
    }

    public void setLayOut(String layOut) {
        this.layOut = layOut;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBuildAge(String buildAge) {
        this.buildAge = buildAge;
    }

    public void setiStagingUrl(String iStagingUrl) {
        this.iStagingUrl = iStagingUrl;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setCoordinateX2(double coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public void setCoordinateY2(double coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    /**
     * Writes the isRender field; its getter is isRender, not getIsRender like the other flags.
     */
    public void setRender(boolean render) {
        isRender = render;
    }

    public void setDownRatio(double downRatio) {
        this.downRatio = downRatio;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public void setIsIStagingUrl(boolean isIStagingUrl) {
        this.isIStagingUrl = isIStagingUrl;
    }

    public void setIntroVideo(String introVideo) {
        this.introVideo = introVideo;
    }

    public void setIsIntroVideo(boolean isIntroVideo) {
        this.isIntroVideo = isIntroVideo;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setLandpin(String landpin) {
        this.landpin = landpin;
    }

    public void setRegArea(String regArea) {
        this.regArea = regArea;
    }

    /**
     * Accepts any int; no check is made on the value.
     */
    public void setSquareType(int squareType) {
        this.squareType = squareType;
    }
}
