/*
 * Represents one row of deal history shown in a RecyclerView list, with prices, counts, age, note
 * and date values read from JSON in capitalized or lower-camel form. Two overrides from
 * RecyclerViewBaseItem compare rows: one decides whether two rows are the same item, by sid, and
 * the other decides whether their content is the same, by equals. A third override supplies the
 * row layout.
 */
package com.android.yungching.data.api.sell.object;

import com.android.yungching.data.RecyclerViewBaseItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import veldedex.housefun.R;

import java.io.Serializable;
import java.util.Objects;

public class SellDealHistory extends RecyclerViewBaseItem<SellDealHistory> implements Serializable {

    /**
     * sid is the identity used by areItemsSame, so two rows with the same sid count as the same
     * item even when their other values differ.
     */
    @Expose
    @SerializedName(alternate = "sid", value = "Sid")
    private int sid;
    @Expose
    @SerializedName(alternate = "totalPrice", value = "TotalPrice")
    private double totalPrice;
    @Expose
    @SerializedName(alternate = "caseCount", value = "CaseCount")
    private int caseCount;
    @Expose
    @SerializedName(alternate = "unitPrice", value = "UnitPrice")
    private double unitPrice;
    @Expose
    @SerializedName(alternate = "priceRate", value = "PriceRate")
    private double priceRate;
    /**
     * Comes from the server as its own string; this class does not format it from priceRate.
     */
    @Expose
    @SerializedName(alternate = "priceRateText", value = "PriceRateText")
    private String priceRateText;
    @Expose
    @SerializedName(alternate = "dataSource", value = "DataSource")
    private String dataSource;
    @Expose
    @SerializedName(alternate = "caseTWDate", value = "CaseTWDate")
    private String caseTWDate;
    @Expose
    @SerializedName(alternate = "carCount", value = "CarCount")
    private int carCount;
    @Expose
    @SerializedName(alternate = "preSaleHouse", value = "PreSaleHouse")
    private int preSaleHouse;
    @Expose
    @SerializedName(alternate = "landCount", value = "LandCount")
    private int landCount;
    @Expose
    @SerializedName(alternate = "buildingAge", value = "BuildingAge")
    private double buildingAge;
    @Expose
    @SerializedName(alternate = "note", value = "Note")
    private String note;
    /**
     * Named Date and typed int; it holds whatever integer the Date or date key carries, and is 0
     * when absent.
     */
    @Expose
    @SerializedName(alternate = "date", value = "Date")
    private int Date;

    /**
     * Delegates to equals; since this class declares no equals, the result comes from
     * RecyclerViewBaseItem if it defines one, otherwise from Object, where only the same instance
     * compares equal.
     */
    @Override
    public boolean areContentsSame(SellDealHistory newItem) {
        return this.equals(newItem);
    }

    /**
     * Objects.equals on two ints boxes them and compares values, so this matches comparing sid
     * with ==; for example, sids 42 and 42 give true. newItem must not be null, because its sid is
     * read directly.
     */
    @Override
    public boolean areItemsSame(SellDealHistory newItem) {
        return Objects.equals(this.sid, newItem.sid);
    }

    public double getBuildingAge() {
        return buildingAge;
    }

    public void setBuildingAge(double buildingAge) {
        this.buildingAge = buildingAge;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public String getCaseTWDate() {
        return caseTWDate;
    }

    public void setCaseTWDate(String caseTWDate) {
        this.caseTWDate = caseTWDate;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public int getDate() {
        return Date;
    }

    public void setDate(int date) {
        Date = date;
    }

    public int getLandCount() {
        return landCount;
    }

    public void setLandCount(int landCount) {
        this.landCount = landCount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPreSaleHouse() {
        return preSaleHouse;
    }

    public void setPreSaleHouse(int preSaleHouse) {
        this.preSaleHouse = preSaleHouse;
    }

    public double getPriceRate() {
        return priceRate;
    }

    public void setPriceRate(double priceRate) {
        this.priceRate = priceRate;
    }

    public String getPriceRateText() {
        return priceRateText;
    }

    public void setPriceRateText(String priceRateText) {
        this.priceRateText = priceRateText;
    }

    /**
     * Returns a fixed layout resource, so every SellDealHistory row uses the same item view
     * whatever its data.
     */
    @Override
    public int getRecyclerViewItemLayout() {
        return R.layout.recyclerview_house_transfer_history_item;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
