/*
 * Carries one recommended-building entry: identifiers, name, picture, address, price range,
 * average pin price and on-sale count, plus ad, impression and dimension fields. It is a plain
 * getter/setter holder with no annotations, no equals override and no Serializable marker, and its
 * fields are declared after the accessors.
 */
package com.android.yungching.data.api.building.objects;

public class BuildingRecommend {

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_position() {
        return ad_position;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAvgPinPrice() {
        return AvgPinPrice;
    }

    public void setAvgPinPrice(String avgPinPrice) {
        AvgPinPrice = avgPinPrice;
    }

    public String getBuilding_id() {
        return building_id;
    }

    public void setBuilding_id(String building_id) {
        this.building_id = building_id;
    }

    public double getDealPriceMax() {
        return DealPriceMax;
    }

    public void setDealPriceMax(double dealPriceMax) {
        DealPriceMax = dealPriceMax;
    }

    public double getDealPriceMin() {
        return DealPriceMin;
    }

    public void setDealPriceMin(double dealPriceMin) {
        DealPriceMin = dealPriceMin;
    }

    public String getDimension_name() {
        return dimension_name;
    }

    public void setDimension_name(String dimension_name) {
        this.dimension_name = dimension_name;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImpression_id() {
        return impression_id;
    }

    public void setImpression_id(String impression_id) {
        this.impression_id = impression_id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public int getSellTotalCount() {
        return SellTotalCount;
    }

    public void setSellTotalCount(int sellTotalCount) {
        SellTotalCount = sellTotalCount;
    }

    private String ad_name;
    private String ad_position;
    private String ad_type;
    private String Address;
    private String AvgPinPrice;
    /**
     * building_id is a String while ID is an int. They are separate values, and nothing here
     * relates one to the other.
     */
    private String building_id;
    /**
     * DealPriceMax and DealPriceMin are doubles that default to 0.0 when absent, whereas
     * AvgPinPrice is kept as text.
     */
    private double DealPriceMax;
    private double DealPriceMin;
    private String dimension_name;
    private int ID;
    private String impression_id;
    private String Name;
    private String Picture;
    private int SellTotalCount;
}
