/*
 * Holds every criterion of one property search as mutable fields, mostly text, each starting from
 * a default so that a fresh instance already describes a complete query. Most criteria come in
 * pairs: a value field, such as priceMin and priceMax, and a matching field ending in Txt that
 * holds a display label. The setters assign only their own field, so the caller must update both
 * sides of a pair together. The class has no logic beyond getters, setters and a shallow clone, so
 * a derived value such as locationTxt is fixed at construction and changes only through its own
 * setter.
 */
package com.android.yungching.data.api.wapi.objects;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Setters do no checking. Null, empty strings, a minimum greater than its maximum, and non-numeric
 * text in the numeric-looking fields are all stored as given, so whoever reads these values must
 * handle them.
 */
public class SearchObject implements Cloneable, Serializable {
    private String limit = "25"; //搜尋物件上限
    private String page = "1"; //搜尋頁數
    private String sequence = "1"; //預設排序類型
    /**
     * This setting, like distance, limit and page, is numeric-looking but kept as a string, so any
     * caller doing arithmetic on it must parse it first and handle text that is not a number.
     */
    private String searchMode = "1";
    private String distance = "500";
    /**
     * The second coordinate pair starts empty rather than zero, so an empty string means no
     * coordinate has been set.
     */
    private String coordinateY2 = "";
    private String coordinateX2 = "";
    private String county = "台北市"; //縣市
    private String district = "不限"; //鄉鎮市區
    private String districtNames = "全區"; //鄉鎮市區
    private String firstDistrict = "不限"; //鄉鎮市區
    private String mrt = "";
    private String mrtLineID = "";
    private String mrtLineName = "";
    private String mrtStationID = "";
    private String mrtStationNames = "";
    private String firstMrtStationID = "";
    private String firstMrtStationName = "";
    /**
     * Field initializers run in declaration order, so county and districtNames already hold their
     * defaults here, and the label starts as "台北市" plus "全區", giving "台北市全區". It is computed only
     * once: later calls to setCounty or setDistrictNames leave it unchanged until setLocationTxt
     * is called.
     */
    private String locationTxt = county + districtNames; // 地點顯示
    /**
     * Kept apart from locationTxt and the district and station fields; setting any of them does
     * not adjust this count, and setLocationCount does not check it against them.
     */
    private int locationCount = 0;// 地點所點選的數量
    private String keyword = ""; // 搜尋關鍵字
    private String roadName = ""; // 搜尋地址
    private String caseNo = ""; // Suggestion caseIDs
    private String pinType = "0";
    private String pinMin = ""; //坪數小
    private String pinMax = ""; //坪數大
    private String pinTxt = "";
    private String ageMin = ""; //屋齡小
    private String ageMax = ""; //屋齡大
    private boolean isPreSale = false;
    private String ageTxt = "";
    private String ageTxtWithPrefix = "";
    /**
     * The three List fields start as empty ArrayLists, which are serializable. The setters accept
     * any List, and one that is not serializable would make writing this object out fail.
     */
    private List<String> multiAge = new ArrayList<>();

    private String floorMin = ""; //樓層低
    private String floorMax = ""; //樓層高
    /**
     * Stored as a string flag with default "0", while the basement option below is a real boolean,
     * so the two are read and compared differently.
     */
    private String isTopFloor = "0"; //是否為頂樓
    private boolean isUnderGround = false; //是否包含地下室
    private String floorTxt = "";
    private String floorTxtWithPrefix = "";
    private String surroundings = "";
    private String surroundingsTxt = "";
    private String priceMin = "";
    private String priceMax = "";
    private String priceTxt = "";
    private String unitPriceMin = "";
    private String unitPriceMax = "";
    private String unitPriceTxt = "";
    private String purpose = "K";
    private String purposeTxt = "住宅";
    /**
     * Unlike the other text fields, this one has no initializer. It is null until setBuyCaseType
     * is called, so getBuyCaseType can return null on a fresh instance.
     */
    private String buyCaseType;
    private String buyCaseTypeTxt = "";
    private List<String> dealCaseType = new ArrayList<>();
    private String dealCaseTypeTxt = "";
    private List<String> buildingCaseType = new ArrayList<>();
    private String buildingCaseTypeTxt = "";
    private String intermediaries = "";
    private String intermediariesTxt = "";
    private String advanced = "";
    private String advancedTxt = "";
    private int addRoom = 0;
    private String roomMin = "";
    private String roomMax = "";
    private String roomTxt = "";
    private String buyParkingSpace = "";
    private String buyParkingSpaceTxt = "";
    private String dealParkingSpace = "";
    private String dealParkingSpaceTxt = "";
    private String dealRange = "";
    private String dealRangeTxt = "";
    private String direction = "";
    private String directionTxt = "";

    // 精確搜尋參數
    private boolean searchByID = false;

    /**
     * Object.clone copies the fields one by one, which is enough for the String and primitive
     * fields because strings are immutable. The three lists are shared, not copied: adding to
     * getMultiAge(), getDealCaseType() or getBuildingCaseType() on the copy also changes the
     * original. A caller that needs independent lists must set new ones on the clone. Because the
     * class implements Cloneable, the declared CloneNotSupportedException is not thrown here, but
     * callers must still catch or declare it.
     */
    @Override
    @NonNull
    public SearchObject clone() throws CloneNotSupportedException {
        return (SearchObject) super.clone();
    }

    public int getAddRoom() {
        return addRoom;
    }

    public String getAdvanced() {
        return advanced;
    }

    public String getAdvancedTxt() {
        return advancedTxt;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public String getAgeMin() {
        return ageMin;
    }

    public String getAgeTxt() {
        return ageTxt;
    }

    public String getAgeTxtWithPrefix() {
        return ageTxtWithPrefix;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state
     * directly, and after a clone they also alter the clone's.
     */
    public List<String> getBuildingCaseType() {
        return buildingCaseType;
    }

    public String getBuildingCaseTypeTxt() {
        return buildingCaseTypeTxt;
    }

    /**
     * Null on a fresh instance, since the field has no default.
     */
    public String getBuyCaseType() {
        return buyCaseType;
    }

    public String getBuyCaseTypeTxt() {
        return buyCaseTypeTxt;
    }

    public String getBuyParkingSpace() {
        return buyParkingSpace;
    }

    public String getBuyParkingSpaceTxt() {
        return buyParkingSpaceTxt;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getCoordinateX2() {
        return coordinateX2;
    }

    public String getCoordinateY2() {
        return coordinateY2;
    }

    public String getCounty() {
        return county;
    }

    public List<String> getDealCaseType() {
        return dealCaseType;
    }

    public String getDealCaseTypeTxt() {
        return dealCaseTypeTxt;
    }

    public String getDealParkingSpace() {
        return dealParkingSpace;
    }

    public String getDealParkingSpaceTxt() {
        return dealParkingSpaceTxt;
    }

    public String getDealRange() {
        return dealRange;
    }

    public String getDealRangeTxt() {
        return dealRangeTxt;
    }

    public String getDirection() {
        return direction;
    }

    public String getDirectionTxt() {
        return directionTxt;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictNames() {
        return districtNames;
    }

    public String getFirstDistrict() {
        return firstDistrict;
    }

    public String getFirstMrtStationID() {
        return firstMrtStationID;
    }

    public String getFirstMrtStationName() {
        return firstMrtStationName;
    }

    public String getFloorMax() {
        return floorMax;
    }

    public String getFloorMin() {
        return floorMin;
    }

    public String getFloorTxt() {
        return floorTxt;
    }

    public String getFloorTxtWithPrefix() {
        return floorTxtWithPrefix;
    }

    public String getIntermediaries() {
        return intermediaries;
    }

    public String getIntermediariesTxt() {
        return intermediariesTxt;
    }

    public String getIsTopFloor() {
        return isTopFloor;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLimit() {
        return limit;
    }

    public int getLocationCount() {
        return locationCount;
    }

    /**
     * Returns the label as last set, not a value rebuilt from the current county and district; see
     * the field.
     */
    public String getLocationTxt() {
        return locationTxt;
    }

    public String getMrt() {
        return mrt;
    }

    public String getMrtLineID() {
        return mrtLineID;
    }

    public String getMrtLineName() {
        return mrtLineName;
    }

    public String getMrtStationID() {
        return mrtStationID;
    }

    public String getMrtStationNames() {
        return mrtStationNames;
    }

    /**
     * Like the other list getters, returns the live list, which a clone also shares.
     */
    public List<String> getMultiAge() {
        return multiAge;
    }

    public String getPage() {
        return page;
    }

    public String getPinMax() {
        return pinMax;
    }

    public String getPinMin() {
        return pinMin;
    }

    public String getPinTxt() {
        return pinTxt;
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

    public String getPriceTxt() {
        return priceTxt;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getPurposeTxt() {
        return purposeTxt;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getRoomMax() {
        return roomMax;
    }

    public String getRoomMin() {
        return roomMin;
    }

    public String getRoomTxt() {
        return roomTxt;
    }

    public String getSearchMode() {
        return searchMode;
    }

    public String getSequence() {
        return sequence;
    }

    public String getSurroundings() {
        return surroundings;
    }

    public String getSurroundingsTxt() {
        return surroundingsTxt;
    }

    public String getUnitPriceMax() {
        return unitPriceMax;
    }

    public String getUnitPriceMin() {
        return unitPriceMin;
    }

    public String getUnitPriceTxt() {
        return unitPriceTxt;
    }

    /**
     * Backed by the field isPreSale. The accessor pair follows the bean naming for a boolean,
     * isPreSale() and setPreSale(boolean).
     */
    public boolean isPreSale() {
        return isPreSale;
    }

    public boolean isSearchByID() {
        return searchByID;
    }

    public boolean isUnderGround() {
        return isUnderGround;
    }

    public void setAddRoom(int addRoom) {
        this.addRoom = addRoom;
    }

    public void setAdvanced(String advanced) {
        this.advanced = advanced;
    }

    public void setAdvancedTxt(String advancedTxt) {
        this.advancedTxt = advancedTxt;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
    }

    public void setAgeTxt(String ageTxt) {
        this.ageTxt = ageTxt;
    }

    public void setAgeTxtWithPrefix(String ageTxtWithPrefix) {
        this.ageTxtWithPrefix = ageTxtWithPrefix;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null replaces the empty default and makes getBuildingCaseType return null.
     */
    public void setBuildingCaseType(List<String> buildingCaseType) {
        this.buildingCaseType = buildingCaseType;
    }

    public void setBuildingCaseTypeTxt(String buildingCaseTypeTxt) {
        this.buildingCaseTypeTxt = buildingCaseTypeTxt;
    }

    /**
     * Sets only the value; buyCaseTypeTxt keeps whatever it held before.
     */
    public void setBuyCaseType(String buyCaseType) {
        this.buyCaseType = buyCaseType;
    }

    public void setBuyCaseTypeTxt(String buyCaseTypeTxt) {
        this.buyCaseTypeTxt = buyCaseTypeTxt;
    }

    public void setBuyParkingSpace(String buyParkingSpace) {
        this.buyParkingSpace = buyParkingSpace;
    }

    public void setBuyParkingSpaceTxt(String buyParkingSpaceTxt) {
        this.buyParkingSpaceTxt = buyParkingSpaceTxt;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public void setCoordinateX2(String coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public void setCoordinateY2(String coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    /**
     * Does not touch locationTxt, district or districtNames, so the location label still shows the
     * old county until those are set too.
     */
    public void setCounty(String county) {
        this.county = county;
    }

    public void setDealCaseType(List<String> dealCaseType) {
        this.dealCaseType = dealCaseType;
    }

    public void setDealCaseTypeTxt(String dealCaseTypeTxt) {
        this.dealCaseTypeTxt = dealCaseTypeTxt;
    }

    public void setDealParkingSpace(String dealParkingSpace) {
        this.dealParkingSpace = dealParkingSpace;
    }

    public void setDealParkingSpaceTxt(String dealParkingSpaceTxt) {
        this.dealParkingSpaceTxt = dealParkingSpaceTxt;
    }

    public void setDealRange(String dealRange) {
        this.dealRange = dealRange;
    }

    public void setDealRangeTxt(String dealRangeTxt) {
        this.dealRangeTxt = dealRangeTxt;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirectionTxt(String directionTxt) {
        this.directionTxt = directionTxt;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Like setCounty, leaves locationTxt unchanged.
     */
    public void setDistrictNames(String districtNames) {
        this.districtNames = districtNames;
    }

    public void setFirstDistrict(String firstDistrict) {
        this.firstDistrict = firstDistrict;
    }

    public void setFirstMrtStationID(String firstMrtStationID) {
        this.firstMrtStationID = firstMrtStationID;
    }

    public void setFirstMrtStationName(String firstMrtStationName) {
        this.firstMrtStationName = firstMrtStationName;
    }

    public void setFloorMax(String floorMax) {
        this.floorMax = floorMax;
    }

    public void setFloorMin(String floorMin) {
        this.floorMin = floorMin;
    }

    public void setFloorTxt(String floorTxt) {
        this.floorTxt = floorTxt;
    }

    public void setFloorTxtWithPrefix(String floorTxtWithPrefix) {
        this.floorTxtWithPrefix = floorTxtWithPrefix;
    }

    public void setIntermediaries(String intermediaries) {
        this.intermediaries = intermediaries;
    }

    public void setIntermediariesTxt(String intermediariesTxt) {
        this.intermediariesTxt = intermediariesTxt;
    }

    public void setIsTopFloor(String isTopFloor) {
        this.isTopFloor = isTopFloor;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLocationCount(int locationCount) {
        this.locationCount = locationCount;
    }

    /**
     * The only way to change the location label after construction, so callers build the combined
     * county and district text themselves before passing it in.
     */
    public void setLocationTxt(String locationTxt) {
        this.locationTxt = locationTxt;
    }

    public void setMrt(String mrt) {
        this.mrt = mrt;
    }

    public void setMrtLineID(String mrtLineID) {
        this.mrtLineID = mrtLineID;
    }

    public void setMrtLineName(String mrtLineName) {
        this.mrtLineName = mrtLineName;
    }

    public void setMrtStationID(String mrtStationID) {
        this.mrtStationID = mrtStationID;
    }

    public void setMrtStationNames(String mrtStationNames) {
        this.mrtStationNames = mrtStationNames;
    }

    /**
     * Stores the reference as given, with the same sharing and null behaviour as
     * setBuildingCaseType.
     */
    public void setMultiAge(List<String> multiAge) {
        this.multiAge = multiAge;
    }

    /**
     * Page is stored as text starting at "1". A caller treating it as a number parses it, for
     * example "1" to 1, and converts the result back to a string before calling this.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setPinMax(String pinMax) {
        this.pinMax = pinMax;
    }

    public void setPinMin(String pinMin) {
        this.pinMin = pinMin;
    }

    public void setPinTxt(String pinTxt) {
        this.pinTxt = pinTxt;
    }

    public void setPinType(String pinType) {
        this.pinType = pinType;
    }

    public void setPreSale(boolean preSale) {
        isPreSale = preSale;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setPriceTxt(String priceTxt) {
        this.priceTxt = priceTxt;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setPurposeTxt(String purposeTxt) {
        this.purposeTxt = purposeTxt;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setRoomMax(String roomMax) {
        this.roomMax = roomMax;
    }

    public void setRoomMin(String roomMin) {
        this.roomMin = roomMin;
    }

    public void setRoomTxt(String roomTxt) {
        this.roomTxt = roomTxt;
    }

    /**
     * Only changes the flag. None of the other criteria are cleared, so any filters set earlier
     * stay in the object alongside it.
     */
    public void setSearchByID(boolean searchByID) {
        this.searchByID = searchByID;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setSurroundings(String surroundings) {
        this.surroundings = surroundings;
    }

    public void setSurroundingsTxt(String surroundingsTxt) {
        this.surroundingsTxt = surroundingsTxt;
    }

    /**
     * Writes the boolean isUnderGround, which is separate from the string flag isTopFloor.
     */
    public void setUnderGround(boolean underGround) {
        isUnderGround = underGround;
    }

    public void setUnitPriceMax(String unitPriceMax) {
        this.unitPriceMax = unitPriceMax;
    }

    public void setUnitPriceMin(String unitPriceMin) {
        this.unitPriceMin = unitPriceMin;
    }

    /**
     * Like every setter here, assigns without validation and without updating unitPriceMin or
     * unitPriceMax.
     */
    public void setUnitPriceTxt(String unitPriceTxt) {
        this.unitPriceTxt = unitPriceTxt;
    }
}
