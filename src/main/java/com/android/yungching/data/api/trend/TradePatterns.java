/*
 * One trade pattern row, filled by Gson from capitalized keys. It holds a room type, its average
 * unit price, its deal count, and its newest unit price with the date of that price.
 */
package com.android.yungching.data.api.trend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TradePatterns {

    @Expose
    @SerializedName("AvgUnitPrice")
    private double avgUnitPrice;
    /**
     * A primitive int, so a missing "DealCount" reads as 0, the same as a real count of zero.
     */
    @Expose
    @SerializedName("DealCount")
    private int dealCount;
    /**
     * A primitive double that defaults to 0.0 when the key is absent, as avgUnitPrice does.
     */
    @Expose
    @SerializedName("NewUnitPrice")
    private double newUnitPrice;
    /**
     * The date is kept as the raw string from the response. Nothing here parses or checks its
     * format.
     */
    @Expose
    @SerializedName("NewUnitPriceDate")
    private String newUnitPriceDate;
    /**
     * The room type is a free string with no fixed set of values in this class.
     */
    @Expose
    @SerializedName("RoomType")
    private String roomType;


    public double getAvgUnitPrice() {
        return avgUnitPrice;
    }

    public int getDealCount() {
        return dealCount;
    }

    public double getNewUnitPrice() {
        return newUnitPrice;
    }

    public String getNewUnitPriceDate() {
        return newUnitPriceDate;
    }

    public String getRoomType() {
        return roomType;
    }




    public void setAvgUnitPrice(double avgUnitPrice) {
        this.avgUnitPrice = avgUnitPrice;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public void setNewUnitPrice(double newUnitPrice) {
        this.newUnitPrice = newUnitPrice;
    }

    public void setNewUnitPriceDate(String newUnitPriceDate) {
        this.newUnitPriceDate = newUnitPriceDate;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}
