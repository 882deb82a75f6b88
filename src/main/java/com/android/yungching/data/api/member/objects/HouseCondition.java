/*
 * Carries a saved house search as a flat set of Gson-mapped fields. Most range bounds (age, floor,
 * pin, price, room) are Min/Max string pairs, alongside location, MRT, keyword and option filters.
 * The numbers stay strings, so parsing and range checks fall to whatever reads them. Three fields
 * start with non-null defaults. The class has an implicit no-argument constructor, which Gson
 * uses, so those initializers run before fields are filled and a key missing from the JSON keeps
 * its default instead of becoming null.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 搜尋條件.
 */

public class HouseCondition {

    /**
     * Each Min/Max pair is two independent strings; nothing here checks that the minimum is below
     * the maximum or that either value parses as a number.
     */
    @Expose
    @SerializedName("AgeMax")
    private String ageMax;

    @Expose
    @SerializedName("AgeMin")
    private String ageMin;

    @Expose
    @SerializedName("CaseType")
    private String caseType;

    /**
     * The Java name differs from the JSON key: this field is read and written as Featured.
     * Renaming the field is harmless, but changing the annotation breaks the mapping.
     */
    @Expose
    @SerializedName("Featured")
    private String advanced;

    @Expose
    @SerializedName("County")
    private String county;

    @Expose
    @SerializedName("District")
    private String district;

    @Expose
    @SerializedName("FloorMax")
    private String floorMax;

    @Expose
    @SerializedName("FloorMin")
    private String floorMin;

    /**
     * Mapped to the plural key KeyWords; Gson matches keys case-sensitively, so the exact spelling
     * matters.
     */
    @Expose
    @SerializedName("KeyWords")
    private String keyword;

    @Expose
    @SerializedName("MRTLineID")
    private String mrtLineID;

    @Expose
    @SerializedName("MRTStationID")
    private String mrtStationID;

    @Expose
    @SerializedName("MutiDirFace")
    private String mutiDirFace;

    @Expose
    @SerializedName("ParkingSpace")
    private String parkingSpace;

    @Expose
    @SerializedName("PinMax")
    private String pinMax;

    @Expose
    @SerializedName("PinMin")
    private String pinMin;

    /**
     * Defaults to the string "0" rather than null, so a payload without PinType leaves it as "0".
     */
    @Expose
    @SerializedName("PinType")
    private String pinType = "0";

    @Expose
    @SerializedName("PriceMax")
    private String priceMax;

    @Expose
    @SerializedName("PriceMin")
    private String priceMin;

    @Expose
    @SerializedName("Purpose")
    private String purpose;

    @Expose
    @SerializedName("RoomMax")
    private String roomMax;

    @Expose
    @SerializedName("RoomMin")
    private String roomMin;

    /**
     * SID and SearchMode are primitive ints, so an absent key reads back as 0, which cannot be
     * told apart from an explicit 0.
     */
    @Expose
    @SerializedName("SID")
    private int SID;

    @Expose
    @SerializedName("SearchMode")
    private int SearchMode;

    @Expose
    @SerializedName("Surroundings")
    private String surroundings;

    /**
     * Kept as a string flag with default "0", while the nearby IsAddRoom flag is an int defaulting
     * to 0; callers must compare each against its own type.
     */
    @Expose
    @SerializedName("IsTopFloor")
    private String topFloor = "0";

    @Expose
    @SerializedName("IsAddRoom")
    private int addRoom = 0;

    /**
     * Unread is a primitive int filled from the JSON; apart from its setter this class never
     * changes it.
     */
    @Expose
    @SerializedName("Unread")
    private int unread;

    /**
     * The accessors below are plain field reads and writes with no validation, so any string,
     * including null or empty, is stored and returned as given.
     */
    public int getAddRoom() {
        return addRoom;
    }

    public String getAdvanced() {
        return advanced;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public String getAgeMin() {
        return ageMin;
    }

    public String getCaseType() {
        return caseType;
    }

    public String getCounty() {
        return county;
    }

    public String getDistrict() {
        return district;
    }

    public String getFloorMax() {
        return floorMax;
    }

    public String getFloorMin() {
        return floorMin;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMrtLineID() {
        return mrtLineID;
    }

    public String getMrtStationID() {
        return mrtStationID;
    }

    public String getMutiDirFace() {
        return mutiDirFace;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public String getPinMax() {
        return pinMax;
    }

    public String getPinMin() {
        return pinMin;
    }

    public String getPinType() {
        return pinType;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRoomMax() {
        return roomMax;
    }

    public String getRoomMin() {
        return roomMin;
    }

    public int getSID() {
        return SID;
    }

    public int getSearchMode() {
        return SearchMode;
    }

    public String getSurroundings() {
        return surroundings;
    }

    public String getTopFloor() {
        return topFloor;
    }

    public int getUnread() {
        return unread;
    }

    public void setAddRoom(int addRoom) {
        this.addRoom = addRoom;
    }

    public void setAdvanced(String advanced) {
        this.advanced = advanced;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFloorMax(String floorMax) {
        this.floorMax = floorMax;
    }

    public void setFloorMin(String floorMin) {
        this.floorMin = floorMin;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMrtLineID(String mrtLineID) {
        this.mrtLineID = mrtLineID;
    }

    public void setMrtStationID(String mrtStationID) {
        this.mrtStationID = mrtStationID;
    }

    public void setMutiDirFace(String mutiDirFace) {
        this.mutiDirFace = mutiDirFace;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public void setPinMax(String pinMax) {
        this.pinMax = pinMax;
    }

    public void setPinMin(String pinMin) {
        this.pinMin = pinMin;
    }

    public void setPinType(String pinType) {
        this.pinType = pinType;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setRoomMax(String roomMax) {
        this.roomMax = roomMax;
    }

    public void setRoomMin(String roomMin) {
        this.roomMin = roomMin;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public void setSearchMode(int searchMode) {
        SearchMode = searchMode;
    }

    public void setSurroundings(String surroundings) {
        this.surroundings = surroundings;
    }

    public void setTopFloor(String topFloor) {
        this.topFloor = topFloor;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
