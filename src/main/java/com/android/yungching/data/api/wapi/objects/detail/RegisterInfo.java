/*
 * Holds the registration figures of a listing's building as read from JSON by Gson: each field
 * takes the value of the JSON key named in its @SerializedName, and each getter and setter reads
 * or writes one field with no checks or conversions. Every value, areas included, is kept as a
 * String, so anything that sums or compares areas must parse them itself and handle null, empty or
 * non-numeric text. A key missing from the JSON leaves its field null. Implementing Serializable
 * lets the whole object go through Java serialization, since all its fields are Strings.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>註　　　解：登記資訊</p>
 */
public class RegisterInfo implements Serializable {

    /**
     * AreaName is the label and AreaValue the figure of one area entry; the class keeps them as
     * two separate strings and does not tie one to the other.
     */
    @Expose
    @SerializedName("AreaName")
    private String areaName;            //建物坪數名稱

    @Expose
    @SerializedName("AreaValue")
    private String areaValue;           //建物坪數

    /**
     * An auxiliary area figure; TotalAuxiArea further down comes from a separate key, and nothing
     * here derives one from the other.
     */
    @Expose
    @SerializedName("AuxiArea")
    private String auxiArea;            //付屬建物坪

    /**
     * BasementArea through GazeboArea, like MezzanineArea, PlatformArea, PorchArea and
     * RainproofArea, are each one separate area figure taken as text from its own key.
     */
    @Expose
    @SerializedName("BasementArea")
    private String basementArea;        //地下室

    @Expose
    @SerializedName("CarArea")
    private String carArea;             //車位

    @Expose
    @SerializedName("ElevatorArea")
    private String elevatorArea;        //電梯

    @Expose
    @SerializedName("GazeboArea")
    private String gazeboArea;          //涼亭

    /**
     * Land fields are plain text too, stored as given, so any formatting in the JSON value is
     * kept.
     */
    @Expose
    @SerializedName("LandPin")
    private String landPin;             //地號

    @Expose
    @SerializedName("LandType")
    private String landType;            //地目

    @Expose
    @SerializedName("MainArea")
    private String mainArea;            //主建物坪

    /**
     * MainAreaContent, like PublicAreaContent and TotalAuxiAreaContent, holds text next to its
     * area figure rather than a number; these three are filled only from their own keys and never
     * built from the figures.
     */
    @Expose
    @SerializedName("MainAreaContent")
    private String mainAreaContent;     //主建物內容

    @Expose
    @SerializedName("MezzanineArea")
    private String mezzanineArea;       //夾樓

    @Expose
    @SerializedName("PlatformArea")
    private String platformArea;        //平台

    @Expose
    @SerializedName("PorchArea")
    private String porchArea;           //陽台

    @Expose
    @SerializedName("PublicArea")
    private String publicArea;          //公共設施

    @Expose
    @SerializedName("PublicAreaContent")
    private String publicAreaContent;   //公共設施內容

    /**
     * PublicFacilityArea and PublicArea carry the same note but come from two different JSON keys,
     * so each must be read through its own getter.
     */
    @Expose
    @SerializedName("PublicFacilityArea")
    private String publicFacilityArea;  //公共設施

    @Expose
    @SerializedName("RainproofArea")
    private String rainproofArea;       //雨遮

    @Expose
    @SerializedName("RegArea")
    private String regArea;             //登記坪數

    @Expose
    @SerializedName("RegUseName")
    private String regUseName;          //登記用途

    @Expose
    @SerializedName("TotalAuxiArea")
    private String totalAuxiArea;       //總付屬建物坪

    @Expose
    @SerializedName("TotalAuxiAreaContent")
    private String totalAuxiAreaContent;    //總付屬建物內容

    /**
     * Getters return the stored value untouched, which is null for any key the JSON lacked.
     */
    public String getAreaName() {
        return areaName;
    }

    public String getAreaValue() {
        return areaValue;
    }

    public String getAuxiArea() {
        return auxiArea;
    }

    public String getBasementArea() {
        return basementArea;
    }

    public String getCarArea() {
        return carArea;
    }

    public String getElevatorArea() {
        return elevatorArea;
    }

    public String getGazeboArea() {
        return gazeboArea;
    }

    public String getLandPin() {
        return landPin;
    }

    public String getLandType() {
        return landType;
    }

    public String getMainArea() {
        return mainArea;
    }

    public String getMainAreaContent() {
        return mainAreaContent;
    }

    public String getMezzanineArea() {
        return mezzanineArea;
    }

    public String getPlatformArea() {
        return platformArea;
    }

    public String getPorchArea() {
        return porchArea;
    }

    public String getPublicArea() {
        return publicArea;
    }

    public String getPublicAreaContent() {
        return publicAreaContent;
    }

    public String getPublicFacilityArea() {
        return publicFacilityArea;
    }

    public String getRainproofArea() {
        return rainproofArea;
    }

    public String getRegArea() {
        return regArea;
    }

    public String getRegUseName() {
        return regUseName;
    }

    public String getTotalAuxiArea() {
        return totalAuxiArea;
    }

    public String getTotalAuxiAreaContent() {
        return totalAuxiAreaContent;
    }

    /**
     * Setters assign straight to the field without checks, so null or empty text is stored as is
     * and later read back unchanged by the getter.
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }

    public void setAuxiArea(String auxiArea) {
        this.auxiArea = auxiArea;
    }

    public void setBasementArea(String basementArea) {
        this.basementArea = basementArea;
    }

    public void setCarArea(String carArea) {
        this.carArea = carArea;
    }

    public void setElevatorArea(String elevatorArea) {
        this.elevatorArea = elevatorArea;
    }

    public void setGazeboArea(String gazeboArea) {
        this.gazeboArea = gazeboArea;
    }

    public void setLandPin(String landPin) {
        this.landPin = landPin;
    }

    public void setLandType(String landType) {
        this.landType = landType;
    }

    public void setMainArea(String mainArea) {
        this.mainArea = mainArea;
    }

    public void setMainAreaContent(String mainAreaContent) {
        this.mainAreaContent = mainAreaContent;
    }

    public void setMezzanineArea(String mezzanineArea) {
        this.mezzanineArea = mezzanineArea;
    }

    public void setPlatformArea(String platformArea) {
        this.platformArea = platformArea;
    }

    public void setPorchArea(String porchArea) {
        this.porchArea = porchArea;
    }

    public void setPublicArea(String publicArea) {
        this.publicArea = publicArea;
    }

    public void setPublicAreaContent(String publicAreaContent) {
        this.publicAreaContent = publicAreaContent;
    }

    public void setPublicFacilityArea(String publicFacilityArea) {
        this.publicFacilityArea = publicFacilityArea;
    }

    public void setRainproofArea(String rainproofArea) {
        this.rainproofArea = rainproofArea;
    }

    public void setRegArea(String regArea) {
        this.regArea = regArea;
    }

    public void setRegUseName(String regUseName) {
        this.regUseName = regUseName;
    }

    public void setTotalAuxiArea(String totalAuxiArea) {
        this.totalAuxiArea = totalAuxiArea;
    }

    public void setTotalAuxiAreaContent(String totalAuxiAreaContent) {
        this.totalAuxiAreaContent = totalAuxiAreaContent;
    }
}
