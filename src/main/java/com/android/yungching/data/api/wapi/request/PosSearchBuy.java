/*
 * Holds the criteria for a home-buying property search as a mutable bean that callers fill through
 * setters and read back through getters. Numeric ranges such as building age, rooms, total price,
 * area and floor are kept as strings, while map bounds, the user's position, paging values and
 * condition identifiers are doubles or ints. Fields marked with Gson's Expose and SerializedName
 * carry the JSON key named in the annotation, for example multiDirFace is written under
 * "MutiDirFace". Fields marked Hidden carry no JSON name. clone gives a copy that can be changed
 * for a new search without altering the source object, apart from the shared case ID list.
 */
package com.android.yungching.data.api.wapi.request;

import androidx.annotation.NonNull;

import com.android.yungching.data.api.wapi.annotation.Hidden;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜尋物件 - For 買屋
 *
 */
public class PosSearchBuy implements Serializable, Cloneable {
    /**
     * 方法
     */
    @Expose
    @SerializedName(value = "Method")
    private String method;

    /**
     * 查詢最小值(年數) (Int)
     */
    @Expose
    @SerializedName(value = "AgeMin")
    private String ageMin;
    /**
     * 查詢最大值(年數) (Int)
     */
    @Expose
    @SerializedName(value = "AgeMax")
    private String ageMax;

    /**
     * 進階搜尋
     * 勾選方式以逗號隔開
     */
    @Expose
    @SerializedName(value = "Featured")
    private String advanced;

    /**
     * 最多幾房
     * (Int)
     */
    @Expose
    @SerializedName(value = "RoomMax")
    private String roomMax;

    /**
     * 最少幾房
     * (Int)
     */
    @Expose
    @SerializedName(value = "RoomMin")
    private String roomMin;

    /**
     * 經緯度 UTM
     */
    @Hidden
    private double centerLat;
    /**
     * 經緯度 UTM
     */
    @Hidden
    private double centerLng;
    /**
     * 西北經緯度 UTM
     */
    @Hidden
    private double nwLat;
    /**
     * 西北經緯度 UTM
     */
    @Hidden
    private double nwLng;
    /**
     * 東南經緯度 UTM
     */
    @Hidden
    private double seLat;
    /**
     * 東南經緯度 UTM
     */
    @Hidden
    private double seLng;

    /**
     * 縣市
     */
    @Expose
    @SerializedName(value = "County")
    private String county;

    /**
     * 鄉鎮市區
     */
    @Expose
    @SerializedName(value = "District")
    private String district;

    /**
     * 捷運路線ID
     */
    @Expose
    @SerializedName(value = "MRTLineID")
    private String mrtLineID;

    /**
     * 捷運站ID
     */
    @Expose
    @SerializedName(value = "MRTStationID")
    private String mrtStationID;

    /**
     * CaseID 陣列
     */
    @Hidden
    private List<String> caseIDs;

    /**
     * 可接受多屋齡 文字
     */
    @Hidden
    private String multiBuildAgeTxt = "";

    /**
     * 用途
     */
    @Expose
    @SerializedName(value = "Purpose")
    private String purpose;

    /**
     * 建物型態 多個以逗號分隔
     */
    @Expose
    @SerializedName(value = "CaseType")
    private String caseType;

    /**
     * 車位狀況 多個以逗號分隔
     */
    @Expose
    @SerializedName(value = "ParkingSpace")
    private String parkingSpace;

    /**
     * 座向
     */
    @Expose
    @SerializedName(value = "MutiDirFace")
    private String multiDirFace;

    /**
     * 環境條件 多個以逗號分隔
     */
    @Expose
    @SerializedName(value = "Surroundings")
    private String surroundings;

    /**
     * 最低總價
     */
    @Expose
    @SerializedName(value = "PriceMin")
    private String priceMin;

    /**
     * 最高總價
     */
    @Expose
    @SerializedName(value = "PriceMax")
    private String priceMax;

    /**
     * 最低坪數
     */
    @Expose
    @SerializedName(value = "PinMin")
    private String pinMin;

    /**
     * 最高坪數
     */
    @Expose
    @SerializedName(value = "PinMax")
    private String pinMax;

    /**
     * 坪數類型
     */
    @Expose
    @SerializedName(value = "PinType")
    private String pinType;

    /**
     * 最低樓層
     */
    @Expose
    @SerializedName(value = "FloorMin")
    private String floorMin;

    /**
     * 最高樓層
     */
    @Expose
    @SerializedName(value = "FloorMax")
    private String floorMax;

    /**
     * 增建
     * 1代表要需求 addroom
     */
    @Expose
    @SerializedName(value = "IsAddRoom")
    private int addRoom = 0;

    /**
     * 頂樓
     * 1代表要需求 topfloor
     */
    @Expose
    @SerializedName(value = "IsTopFloor")
    private String topFloor = "0";

    /**
     * 搜尋條件
     */
    @Expose
    @SerializedName(value = "KeyWords")
    private String keyword;

    /**
     * 搜尋編號
     */
    @Hidden
    private String caseNo;

    /**
     * 使用者帳密驗證TOKEN
     */
    @Expose
    @SerializedName(value = "MemberToken")
    private String memberToken;

    /**
     * 裝置ID
     */
    @Expose
    @SerializedName(value = "DeviceUid")
    private String deviceUid;

    /**
     * 搜尋裝置類型
     */
    @Expose
    @SerializedName(value = "OSType")
    private int osType;

    /**
     * 搜尋模式
     */
    @Expose
    @SerializedName(value = "SearchMode")
    private int searchMode;

    /**
     * 海拔
     */
    @Hidden
    private double userAltitude;

    /**
     * 緯度
     */
    @Hidden
    private double userLatitude;

    /**
     * 經度
     */
    @Hidden
    private double userLongitude;

    /**
     * 搜尋條件ID
     */
    @Hidden
    private int searchConditionID;

    /**
     * 搜尋ID
     */
    @Hidden
    private String searchSID;

    /**
     * 檢索頁數
     * 切頁用
     */
    @Hidden
    private int page;

    /**
     * 跳頁用
     */
    @Hidden
    private int sequence;

    /**
     * 筆數
     */
    @Hidden
    private int limit;

    /**
     * 在條件找物件
     */
    @Hidden
    private int forSearchCondition;

    /**
     * Copies the object with Object.clone, which copies every field value one by one. Primitives
     * and the immutable strings are then independent, but caseIDs still points at the same List in
     * both objects. Adding to or removing from that list through the clone changes the original
     * too. To vary the IDs, assign a new list with setCaseIDs on the copy. Because the class
     * implements Cloneable, super.clone does not throw here, yet the declared exception still has
     * to be caught by callers.
     */
    @NonNull
    @Override
    public PosSearchBuy clone() throws CloneNotSupportedException {
        // The cast holds because Object.clone returns an instance of the object's own runtime
        // class.
        return (PosSearchBuy) super.clone();
    }

    /**
     * Returns an int flag, 0 by default, while the similar top-floor flag is kept as the string
     * "0". The two must be set with different types.
     */
    public int getAddRoom() {
        return addRoom;
    }

    /**
     * Returns the text stored under the "Featured" JSON key. It is passed on exactly as set, with
     * no splitting or checks.
     */
    public String getAdvanced() {
        return advanced;
    }

    /**
     * Age bounds are strings, so no numeric order between min and max is enforced. A max below the
     * min is stored as given.
     */
    public String getAgeMax() {
        return ageMax;
    }

    public String getAgeMin() {
        return ageMin;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it affect this
     * object and any clone sharing it. The value is null until setCaseIDs is called.
     */
    public List<String> getCaseIDs() {
        return caseIDs;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getCaseType() {
        return caseType;
    }

    /**
     * Center coordinates have no JSON name and default to 0.0 until set.
     */
    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    public String getCounty() {
        return county;
    }

    public String getDeviceUid() {
        return deviceUid;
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

    public int getForSearchCondition() {
        return forSearchCondition;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLimit() {
        return limit;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public String getMethod() {
        return method;
    }

    public String getMrtLineID() {
        return mrtLineID;
    }

    public String getMrtStationID() {
        return mrtStationID;
    }

    /**
     * Starts as the empty string rather than null, so callers can append or compare without a null
     * check until a setter stores null.
     */
    public String getMultiBuildAgeTxt() {
        return multiBuildAgeTxt;
    }

    public String getMultiDirFace() {
        return multiDirFace;
    }

    /**
     * The north-west and south-east pairs describe two corners of a map area. Each defaults to
     * 0.0, and nothing checks that the north-west point is actually north and west of the
     * south-east one.
     */
    public double getNWLat() {
        return nwLat;
    }

    public double getNWLng() {
        return nwLng;
    }

    /**
     * The JSON key for this value is "OSType". The getter and setter names keep the same capitals.
     */
    public int getOSType() {
        return osType;
    }

    /**
     * page, sequence and limit are plain ints that start at 0. A request built without setting
     * them carries zero for each.
     */
    public int getPage() {
        return page;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    /**
     * Area bounds are strings like the other ranges, so a value such as "30" is stored and
     * returned as text. The meaning of the numbers depends on the value set through setPinType.
     */
    public String getPinMax() {
        return pinMax;
    }

    public String getPinMin() {
        return pinMin;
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

    public double getSELat() {
        return seLat;
    }

    public double getSELng() {
        return seLng;
    }

    public int getSearchConditionID() {
        return searchConditionID;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public String getSearchSID() {
        return searchSID;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSurroundings() {
        return surroundings;
    }

    /**
     * Holds "0" from construction, so a search that never calls setTopFloor still carries a value
     * for "IsTopFloor" instead of null.
     */
    public String getTopFloor() {
        return topFloor;
    }

    public double getUserAltitude() {
        return userAltitude;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public String getPinType() {
        return pinType;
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

    /**
     * Stores the given list reference without copying it, so later changes the caller makes to
     * that list show up here. Passing null clears the value.
     */
    public void setCaseIDs(List<String> caseIDs) {
        this.caseIDs = caseIDs;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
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

    public void setForSearchCondition(int forSearchCondition) {
        this.forSearchCondition = forSearchCondition;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    /**
     * The JSON key for this value is "Method". This object has no default for it, so it stays null
     * unless set.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public void setMrtLineID(String mrtLineID) {
        this.mrtLineID = mrtLineID;
    }

    public void setMrtStationID(String mrtStationID) {
        this.mrtStationID = mrtStationID;
    }

    public void setMultiBuildAgeTxt(String multiBuildAgeTxt) {
        this.multiBuildAgeTxt = multiBuildAgeTxt;
    }

    /**
     * Kept in a field spelled multiDirFace, but serialized under the key "MutiDirFace" as the
     * annotation gives it.
     */
    public void setMultiDirFace(String multiDirFace) {
        this.multiDirFace = multiDirFace;
    }

    public void setNWLat(double nwLat) {
        this.nwLat = nwLat;
    }

    public void setNWLng(double nwLng) {
        this.nwLng = nwLng;
    }

    /**
     * The parameter is spelled oSType while the field is osType. Both refer to the same stored
     * value.
     */
    public void setOSType(int oSType) {
        this.osType = oSType;
    }

    public void setPage(int page) {
        this.page = page;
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

    public void setSELat(double seLat) {
        this.seLat = seLat;
    }

    public void setSELng(double seLng) {
        this.seLng = seLng;
    }

    public void setSearchConditionID(int searchConditionID) {
        this.searchConditionID = searchConditionID;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public void setSearchSID(String searchSID) {
        this.searchSID = searchSID;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSurroundings(String surroundings) {
        this.surroundings = surroundings;
    }

    /**
     * Accepts any string. The field default of "0" is only in place until this is called, and
     * passing null replaces it with null.
     */
    public void setTopFloor(String topFloor) {
        this.topFloor = topFloor;
    }

    public void setUserAltitude(double userAltitude) {
        this.userAltitude = userAltitude;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }
}
