/*
 * Gathers the pieces of an address in one Serializable holder: street parts, county, district,
 * road and full-address strings, a store id, a list of RawDataCounty, two selection positions, an
 * LMType and a deal flag. Values pass through plain getters and setters with no checks or derived
 * values. Java serialization of an instance also needs RawDataCounty to be serializable.
 */
package com.android.yungching.data.api.sell.object;

import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.enum_.LMType;

import java.io.Serializable;
import java.util.ArrayList;

public class SellAddressData implements Serializable {

    /**
     * These four fields have package access, so other classes in this package can read or write
     * them directly without going through the setters.
     */
    String no, floor, lane, alley;
    private String storeId, resCounty, resDistrict, resRoad, resAddress, address;
    /**
     * Starts as an empty list; getData returns this same list and setData replaces it by
     * reference, so passing null makes getData return null.
     */
    private ArrayList<RawDataCounty> data = new ArrayList<>();
    /**
     * Both selection values start at 0, and this class never checks them against the size of data.
     */
    private int countrySelected = 0;
    private int districtSelected = 0;
    /**
     * Stays LMType.DEFAULT until setLMType is called.
     */
    private LMType lmType = LMType.DEFAULT;
    private boolean isDeal = false;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlley() {
        return alley;
    }

    public void setAlley(String alley) {
        this.alley = alley;
    }

    public int getCountrySelected() {
        return countrySelected;
    }

    public void setCountrySelected(int countrySelected) {
        this.countrySelected = countrySelected;
    }

    public ArrayList<RawDataCounty> getData() {
        return data;
    }

    public void setData(ArrayList<RawDataCounty> data) {
        this.data = data;
    }

    public int getDistrictSelected() {
        return districtSelected;
    }

    public void setDistrictSelected(int districtSelected) {
        this.districtSelected = districtSelected;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public LMType getLMType() {
        return lmType;
    }

    public void setLMType(LMType type) {
        this.lmType = type;
    }

    public String getLane() {
        return lane;
    }

    public void setLane(String lane) {
        this.lane = lane;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getResAddress() {
        return resAddress;
    }

    public void setResAddress(String resAddress) {
        this.resAddress = resAddress;
    }

    public String getResCounty() {
        return resCounty;
    }

    public void setResCounty(String resCounty) {
        this.resCounty = resCounty;
    }

    public String getResDistrict() {
        return resDistrict;
    }

    public void setResDistrict(String resDistrict) {
        this.resDistrict = resDistrict;
    }

    public String getResRoad() {
        return resRoad;
    }

    public void setResRoad(String resRoad) {
        this.resRoad = resRoad;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }
}
