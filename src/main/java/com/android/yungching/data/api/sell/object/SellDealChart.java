/*
 * Holds deal chart data split into villa, apartment and building series of ChartData, plus maximum
 * and minimum unit price values. Gson reads each field from its capitalized key or its lower-camel
 * alternate, except villa, which matches only the key villa.
 */
package com.android.yungching.data.api.sell.object;

import com.android.yungching.data.api.building.objects.ChartData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SellDealChart {

    /**
     * Left null rather than empty when the response has no villa key, so callers must check before
     * iterating; the same holds for apartment and building.
     */
    @Expose
    @SerializedName("villa")
    private ArrayList<ChartData> villa;
    /**
     * With both value and alternate set, Gson accepts MaxUnitPrice or maxUnitPrice when reading
     * but writes MaxUnitPrice; a missing key leaves 0.
     */
    @Expose
    @SerializedName(alternate = "maxUnitPrice", value = "MaxUnitPrice")
    private int maxUnitPrice;
    @Expose
    @SerializedName(alternate = "minUnitPrice", value = "MinUnitPrice")
    private int minUnitPrice;
    @Expose
    @SerializedName(alternate = "apartment", value = "Apartment")
    private ArrayList<ChartData> apartment;
    @Expose
    @SerializedName(alternate = "building", value = "Building")
    private ArrayList<ChartData> building;

    public ArrayList<ChartData> getApartment() {
        return apartment;
    }

    public void setApartment(ArrayList<ChartData> apartment) {
        this.apartment = apartment;
    }

    public ArrayList<ChartData> getBuilding() {
        return building;
    }

    public void setBuilding(ArrayList<ChartData> building) {
        this.building = building;
    }

    public int getMaxUnitPrice() {
        return maxUnitPrice;
    }

    public void setMaxUnitPrice(int maxUnitPrice) {
        this.maxUnitPrice = maxUnitPrice;
    }

    public int getMinUnitPrice() {
        return minUnitPrice;
    }

    public void setMinUnitPrice(int minUnitPrice) {
        this.minUnitPrice = minUnitPrice;
    }

    public ArrayList<ChartData> getVilla() {
        return villa;
    }

    public void setVilla(ArrayList<ChartData> villa) {
        this.villa = villa;
    }
}
