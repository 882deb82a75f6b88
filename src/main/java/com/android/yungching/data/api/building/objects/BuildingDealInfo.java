/*
 * Holds summary unit-price figures for a building's deals as read from JSON: an average, a newest
 * value, and the historical high and low with their dates. Every field is a String, numbers and
 * dates included, so no parsing or range checking happens here and a missing key simply leaves
 * null.
 */
package com.android.yungching.data.api.building.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingDealInfo {

    /**
     * AvgUnitPrice and NewUnitPrice each come paired with a Text field. Each pair is stored
     * separately and neither value is derived from the other here, while the history extremes
     * below have no text counterpart.
     */
    @SerializedName("AvgUnitPrice")
    @Expose
    private String avgUnitPrice;
    @SerializedName("AvgUnitPriceText")
    @Expose
    private String avgUnitPriceText;
    /**
     * Each history extreme pairs a date with a unit price in separate fields. Nothing here ensures
     * the max is not below the min, or that both halves of a pair are present.
     */
    @SerializedName("HistoryMaxDate")
    @Expose
    private String historyMaxDate;
    @SerializedName("HistoryMaxUnitPrice")
    @Expose
    private String historyMaxUnitPrice;
    @SerializedName("HistoryMinDate")
    @Expose
    private String historyMinDate;
    @SerializedName("HistoryMinUnitPrice")
    @Expose
    private String historyMinUnitPrice;
    @SerializedName("NewUnitPrice")
    @Expose
    private String newUnitPrice;
    @SerializedName("NewUnitPriceText")
    @Expose
    private String newUnitPriceText;

    public String getAvgUnitPrice() {
        return avgUnitPrice;
    }

    public void setAvgUnitPrice(String avgUnitPrice) {
        this.avgUnitPrice = avgUnitPrice;
    }

    public String getAvgUnitPriceText() {
        return avgUnitPriceText;
    }

    public void setAvgUnitPriceText(String avgUnitPriceText) {
        this.avgUnitPriceText = avgUnitPriceText;
    }

    public String getHistoryMaxDate() {
        return historyMaxDate;
    }

    public void setHistoryMaxDate(String historyMaxDate) {
        this.historyMaxDate = historyMaxDate;
    }

    public String getHistoryMaxUnitPrice() {
        return historyMaxUnitPrice;
    }

    public void setHistoryMaxUnitPrice(String historyMaxUnitPrice) {
        this.historyMaxUnitPrice = historyMaxUnitPrice;
    }

    public String getHistoryMinDate() {
        return historyMinDate;
    }

    public void setHistoryMinDate(String historyMinDate) {
        this.historyMinDate = historyMinDate;
    }

    public String getHistoryMinUnitPrice() {
        return historyMinUnitPrice;
    }

    public void setHistoryMinUnitPrice(String historyMinUnitPrice) {
        this.historyMinUnitPrice = historyMinUnitPrice;
    }

    public String getNewUnitPrice() {
        return newUnitPrice;
    }

    public void setNewUnitPrice(String newUnitPrice) {
        this.newUnitPrice = newUnitPrice;
    }

    public String getNewUnitPriceText() {
        return newUnitPriceText;
    }

    public void setNewUnitPriceText(String newUnitPriceText) {
        this.newUnitPriceText = newUnitPriceText;
    }

}
