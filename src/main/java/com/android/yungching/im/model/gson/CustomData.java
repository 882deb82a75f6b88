/*
 * Gson model for the optional payload attached to a chat message, carried by ResMessage and copied
 * onto Message by IMManager.obtain. Each field is bound through @SerializedName to a JSON key of
 * the same spelling and marked @Expose, so it is still read and written when Gson is set to skip
 * unexposed fields. One object groups several kinds of payload: file or image details, a text and
 * a warning, and a set of case fields such as address, rooms, floor, photo and link. Any field
 * absent from the JSON stays null or 0.
 */
package com.android.yungching.im.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomData {

    @SerializedName("BCPName")
    @Expose
    private String BCPName;

    @SerializedName("ContentType")
    @Expose
    private String ContentType;

    /**
     * Kept as the raw JSON string; nothing here parses it into a time.
     */
    @SerializedName("ExpireTime")
    @Expose
    private String ExpireTime;

    @SerializedName("FileName")
    @Expose
    private String FileName;

    /**
     * The image size and SubType are primitive ints, so a missing key reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    @SerializedName("ImageHeight")
    @Expose
    private int ImageHeight;

    @SerializedName("ImageWidth")
    @Expose
    private int ImageWidth;

    @SerializedName("SubType")
    @Expose
    private int SubType;

    /**
     * For message type 2, IMManager.obtain appends "&width={0}&height={1}" to this value through
     * setUrl. After conversion it may therefore hold those placeholders rather than only the link
     * received.
     */
    @SerializedName("Url")
    @Expose
    private String Url;

    @SerializedName("Text")
    @Expose
    private String Text;

    @SerializedName("Pin")
    @Expose
    private String Pin;

    @SerializedName("Address")
    @Expose
    private String Address;

    @SerializedName("Rooms")
    @Expose
    private String Rooms;

    @SerializedName("CaseFloor")
    @Expose
    private String CaseFloor;

    @SerializedName("PhotoURL")
    @Expose
    private String PhotoURL;

    @SerializedName("CaseURL")
    @Expose
    private String CaseURL;

    @SerializedName("CaseSID")
    @Expose
    private String CaseSID;

    @SerializedName("CaseNo")
    @Expose
    private String CaseNo;

    @SerializedName("CaseName")
    @Expose
    private String CaseName;

    @SerializedName("Warning")
    @Expose
    private String Warning;


    public String getAddress() {
        return Address;
    }

    public String getBCPName() {
        return BCPName;
    }

    public String getCaseFloor() {
        return CaseFloor;
    }

    public String getCaseName() {
        return CaseName;
    }

    public String getCaseNo() {
        return CaseNo;
    }

    public String getCaseSID() {
        return CaseSID;
    }

    public String getCaseURL() {
        return CaseURL;
    }

    public String getContentType() {
        return ContentType;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public String getFileName() {
        return FileName;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public int getImageWidth() {
        return ImageWidth;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getPin() {
        return Pin;
    }

    public String getRooms() {
        return Rooms;
    }

    public int getSubType() {
        return SubType;
    }

    public String getText() {
        return Text;
    }

    /**
     * Returns the value as last set, including any suffix added during message conversion.
     */
    public String getUrl() {
        return Url;
    }

    public String getWarning() {
        return Warning;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public void setBCPName(String value) {
        this.BCPName = value;
    }

    public void setCaseFloor(String value) {
        this.CaseFloor = value;
    }

    public void setCaseName(String value) {
        this.CaseName = value;
    }

    public void setCaseNo(String value) {
        this.CaseNo = value;
    }

    public void setCaseSID(String value) {
        this.CaseSID = value;
    }

    public void setCaseURL(String value) {
        this.CaseURL = value;
    }

    public void setContentType(String value) {
        this.ContentType = value;
    }

    public void setExpireTime(String value) {
        this.ExpireTime = value;
    }

    public void setFileName(String value) {
        this.FileName = value;
    }

    public void setImageHeight(int value) {
        this.ImageHeight = value;
    }

    public void setImageWidth(int value) {
        this.ImageWidth = value;
    }

    public void setPhotoURL(String value) {
        this.PhotoURL = value;
    }

    public void setPin(String value) {
        this.Pin = value;
    }

    public void setRooms(String value) {
        this.Rooms = value;
    }

    public void setSubType(int value) {
        this.SubType = value;
    }

    public void setText(String value) {
        this.Text = value;
    }

    /**
     * Replaces the whole URL; IMManager reads getUrl and writes the extended string back here.
     */
    public void setUrl(String value) {
        this.Url = value;
    }

    public void setWarning(String value) {
        this.Warning = value;
    }
}
