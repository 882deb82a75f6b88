/*
 * Holds one building's presale trade summary as read by Gson and serves as a RecyclerView row
 * through RecyclerViewBaseItem. The Gson-mapped fields carry the building's name, county,
 * district, distance, trade count, and its latest, lowest and highest unit prices with their
 * dates, each read and written through plain accessors. The overrides at the end supply the row
 * layout and the two comparisons the base class declares: whether two rows are the same building,
 * and whether their contents match. Serializable allows instances to go through Java
 * serialization.
 */
package com.android.yungching.data.api.building.objects;

import com.android.yungching.data.RecyclerViewBaseItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import veldedex.housefun.R;

import java.io.Serializable;
import java.util.Objects;

public class PresaleBuildingTradeInfo extends RecyclerViewBaseItem<PresaleBuildingTradeInfo> implements Serializable {
    @Expose
    @SerializedName("BuildingName")
    private String buildingName;

    @Expose
    @SerializedName("TotalCount")
    private int totalCount;

    @Expose
    @SerializedName("NewUnitPriceDate")
    private String newUnitPriceDate;

    @Expose
    @SerializedName("NewUnitPrice")
    private double newUnitPrice;

    @Expose
    @SerializedName("MinUnitPriceDate")
    private String minUnitPriceDate;

    @Expose
    @SerializedName("MinUnitPrice")
    private double minUnitPrice;

    @Expose
    @SerializedName("MaxUnitPriceDate")
    private String maxUnitPriceDate;

    @Expose
    @SerializedName("MaxUnitPrice")
    private double maxUnitPrice;

    /**
     * Held as a whole number and set only from JSON or the setter.
     */
    @Expose
    @SerializedName("Distance")
    private int distance;

    @Expose
    @SerializedName("BuildingDistrict")
    private String buildingDistrict;

    @Expose
    @SerializedName("BuildingCounty")
    private String buildingCounty;

    public String getBuildingCounty() {
        return buildingCounty;
    }

    public String getBuildingDistrict() {
        return buildingDistrict;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getDistance() {
        return distance;
    }

    public double getMaxUnitPrice() {
        return maxUnitPrice;
    }

    public String getMaxUnitPriceDate() {
        return maxUnitPriceDate;
    }

    public double getMinUnitPrice() {
        return minUnitPrice;
    }

    public String getMinUnitPriceDate() {
        return minUnitPriceDate;
    }

    public double getNewUnitPrice() {
        return newUnitPrice;
    }

    public String getNewUnitPriceDate() {
        return newUnitPriceDate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBuildingCounty(String buildingCounty) {
        this.buildingCounty = buildingCounty;
    }

    public void setBuildingDistrict(String buildingDistrict) {
        this.buildingDistrict = buildingDistrict;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMaxUnitPrice(double maxUnitPrice) {
        this.maxUnitPrice = maxUnitPrice;
    }

    public void setMaxUnitPriceDate(String maxUnitPriceDate) {
        this.maxUnitPriceDate = maxUnitPriceDate;
    }

    public void setMinUnitPrice(double minUnitPrice) {
        this.minUnitPrice = minUnitPrice;
    }

    public void setMinUnitPriceDate(String minUnitPriceDate) {
        this.minUnitPriceDate = minUnitPriceDate;
    }

    public void setNewUnitPrice(double newUnitPrice) {
        this.newUnitPrice = newUnitPrice;
    }

    public void setNewUnitPriceDate(String newUnitPriceDate) {
        this.newUnitPriceDate = newUnitPriceDate;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int getRecyclerViewItemLayout() {
        return R.layout.recyclerview_presale_building_trade_info_near_item;
    }

    @Override
    public boolean areItemsSame(PresaleBuildingTradeInfo item) {
        return Objects.equals(this.buildingName, item.buildingName);
    }

    @Override
    public boolean areContentsSame(PresaleBuildingTradeInfo item) {
        return this.equals(item);
    }
}
