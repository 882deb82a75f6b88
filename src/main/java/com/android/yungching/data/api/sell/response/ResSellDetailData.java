/*
 * Response payload for a seller's detail view, filled by Gson. It holds address parts,
 * coordinates, building identity, counts, a store, a deal-trend chart and a map URL. Many fields
 * accept both a capitalized and a camel-case key through SerializedName alternates, so one class
 * can parse either response style. The rest match a single spelling only. Counts are boxed
 * Integers that stay null when missing, while brand, lat, lng and isDirect are primitives that
 * fall back to 0, 0.0 or false.
 */
package com.android.yungching.data.api.sell.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.sell.object.SellDealChart;
import com.android.yungching.data.api.sell.object.SellStore;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *賣家明細
 */
public class ResSellDetailData extends ResBaseData {

    /**
     * Only the capitalized "Brand" key matches here. A payload that sends "brand" leaves this at
     * 0.
     */
    @Expose
    @SerializedName("Brand")
    private int brand;

    /**
     * If a payload carries both "Address" and "address", Gson keeps whichever it reads last,
     * because both keys write this one field.
     */
    @Expose
    @SerializedName(value = "Address",alternate = {"address"})
    private String address;

    @Expose
    @SerializedName(value = "County",alternate = {"county"})
    private String county;

    @Expose
    @SerializedName(value = "District",alternate = {"district"})
    private String district;

    /**
     * The road, lane, alley, no and floor parts match lowercase keys only and have no capitalized
     * alternate.
     */
    @Expose
    @SerializedName("road")
    private String road;

    /**
     * Unlike most fields this one is package-private, so code in the same package can reach it
     * without the getter.
     */
    @Expose
    @SerializedName("lane")
    String lane;

    @Expose
    @SerializedName("alley")
    String alley;

    @Expose
    @SerializedName("no")
    String no;

    @Expose
    @SerializedName("floor")
    String floor;


    /**
     * A primitive, so a response without "Lat" or "lat" yields 0.0 rather than null. A caller
     * cannot tell a missing coordinate from a real zero.
     */
    @Expose
    @SerializedName(value = "Lat",alternate = "lat")
    private double lat;

    @Expose
    @SerializedName(value = "Lng",alternate = "lng")
    private double lng;

    @Expose
    @SerializedName("buildingId")
    private String buildingId;

    @Expose
    @SerializedName("buildingName")
    private String buildingName;

    /**
     * The same count arrives as "SalePerformanceCount" or as "tradeCount". It is boxed, so it is
     * null when absent, and unboxing it into an int throws a NullPointerException.
     */
    @Expose
    @SerializedName(value = "SalePerformanceCount",alternate = {"tradeCount"})
    private Integer salePerformanceCount;

    /**
     * The store arrives as a nested object under "Store" or "store" and is parsed into SellStore.
     */
    @Expose
    @SerializedName(value = "Store",alternate = {"store"})
    private SellStore sellStore;

    /**
     * A boxed Integer, so a missing view count stays null instead of 0.
     */
    @Expose
    @SerializedName(value = "CaseViewCount",alternate = "caseViewCount")
    private Integer caseViewCount;

    /**
     * The chart object arrives under "DealCaseTrend" or "tradeTrend" and is parsed into
     * SellDealChart.
     */
    @Expose
    @SerializedName(value = "DealCaseTrend",alternate = {"tradeTrend"})
    private SellDealChart chart;

    @Expose
    @SerializedName(value = "TradeSellerMapUrl",alternate = {"tradeSellerMapUrl"})
    private String tradeSellerMapUrl;//地圖網址

    /**
     * Matches only "isDirect". It is read through isDirect() and written through setDirect, and it
     * stays false when absent.
     */
    @Expose
    @SerializedName("isDirect")
    private boolean isDirect;

    /**
     * Matches only lowercase "caseCount", and it is null when absent.
     */
    @Expose
    @SerializedName("caseCount")
    private Integer caseCount;


    public String getAddress() {
        return address;
    }

    public String getAlley() {
        return alley;
    }

    public int getBrand() {
        return brand;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public Integer getCaseCount() {
        return caseCount;
    }

    public Integer getCaseViewCount() {
        return caseViewCount;
    }

    public SellDealChart getChart() {
        return chart;
    }

    public String getCounty() {
        return county;
    }

    public String getDistrict() {
        return district;
    }

    public String getFloor() {
        return floor;
    }

    public String getLane() {
        return lane;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getNo() {
        return no;
    }

    public String getRoad() {
        return road;
    }

    public Integer getSalePerformanceCount() {
        return salePerformanceCount;
    }

    public SellStore getSellStore() {
        return sellStore;
    }

    public String getTradeSellerMapUrl() {
        return tradeSellerMapUrl;
    }

    /**
     * The boolean getter uses the "is" prefix, so the setter is named setDirect rather than
     * setIsDirect.
     */
    public boolean isDirect() {
        return isDirect;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlley(String alley) {
        this.alley = alley;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCaseCount(Integer caseCount) {
        this.caseCount = caseCount;
    }

    public void setCaseViewCount(Integer caseViewCount) {
        this.caseViewCount = caseViewCount;
    }

    public void setChart(SellDealChart chart) {
        this.chart = chart;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDirect(boolean direct) {
        isDirect = direct;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLane(String lane) {
        this.lane = lane;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setSalePerformanceCount(Integer salePerformanceCount) {
        this.salePerformanceCount = salePerformanceCount;
    }

    public void setSellStore(SellStore sellStore) {
        this.sellStore = sellStore;
    }

    public void setTradeSellerMapUrl(String tradeSellerMapUrl) {
        this.tradeSellerMapUrl = tradeSellerMapUrl;
    }
}
