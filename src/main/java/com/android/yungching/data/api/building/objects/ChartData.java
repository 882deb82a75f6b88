/*
 * Carries one dated unit-price point of a price chart as read by Gson, with plain getters and
 * setters and no logic of its own. Most fields accept both a capitalized and a lower-camel JSON
 * key when reading, while Month, Radius and TwYear accept only their single key. Fields take part
 * only through @Expose when the Gson instance excludes unannotated fields.
 */
package com.android.yungching.data.api.building.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChartData {

    /**
     * ChartLineData sorts items by this string and reads its first six characters as four year
     * digits and two month digits, so it needs to be year-first and fixed width.
     */
    @Expose
    @SerializedName(value = "Date", alternate = {"date"})
    private String date;
    @Expose
    @SerializedName("Month")
    private String month;
    @Expose
    @SerializedName("Radius")
    private String radius;
    @Expose
    @SerializedName(value = "TradeHouse", alternate = {"tradeHouse"})
    private int tradeHouse;
    @Expose
    @SerializedName(value = "TwDate", alternate = {"twDate"})
    private String twDate;
    @Expose
    @SerializedName(value = "UnitPrice", alternate = {"unitPrice"})
    private double unitPrice;
    /**
     * Held as a string but parsed as a number when ChartLineData builds a per-year chart, so a
     * non-numeric value makes that step throw.
     */
    @Expose
    @SerializedName("TwYear")
    private String year;

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getRadius() {
        return radius;
    }

    public int getTradeHouse() {
        return tradeHouse;
    }

    public String getTwDate() {
        return twDate;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getYear() {
        return year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setTradeHouse(int tradeHouse) {
        this.tradeHouse = tradeHouse;
    }

    public void setTwDate(String twDate) {
        this.twDate = twDate;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
