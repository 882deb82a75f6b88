/*
 * Holds the parsed reply of a building's sale listing: a price range, the listed items, and a
 * total count. Gson maps each JSON key onto its field. The two prices are doubles and the count is
 * an int, so each stays 0 when its key is absent, while the list stays null.
 */
package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResBuildingSellData extends ResBaseData {

    /**
     * Reported by the server; nothing here checks that it is at least the minimum or that it
     * matches the list's prices.
     */
    @SerializedName("MaxTotalPrice")
    @Expose
    private double maxTotalPrice;

    @SerializedName("MinTotalPrice")
    @Expose
    private double minTotalPrice;

    /**
     * The getter and setter share this one list instance; nothing copies it.
     */
    @SerializedName("SellList")
    @Expose
    private ArrayList<ListObjects> sellList;

    /**
     * Read from "SellTotalCount", not counted from the list, so it can exceed the number of items
     * received.
     */
    @SerializedName("SellTotalCount")
    @Expose
    private int sellTotalCount;

    public ResBuildingSellData() {
    }

    public double getMaxTotalPrice() {
        return maxTotalPrice;
    }

    public double getMinTotalPrice() {
        return minTotalPrice;
    }

    public ArrayList<ListObjects> getSellList() {
        return sellList;
    }

    public int getSellTotalCount() {
        return sellTotalCount;
    }

    public void setMaxTotalPrice(double maxTotalPrice) {
        this.maxTotalPrice = maxTotalPrice;
    }

    public void setMinTotalPrice(double minTotalPrice) {
        this.minTotalPrice = minTotalPrice;
    }

    public void setSellList(ArrayList<ListObjects> sellList) {
        this.sellList = sellList;
    }

    public void setSellTotalCount(int sellTotalCount) {
        this.sellTotalCount = sellTotalCount;
    }
}
