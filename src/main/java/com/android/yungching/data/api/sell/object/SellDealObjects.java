/*
 * Holds deal lists grouped into apartment, villa and building, each with its own price interval
 * text and count, as one response that also extends ResBaseData. Gson binds every field to the
 * lower-case key in its annotation; none has an alternate name, so capitalized keys are not
 * matched.
 */
package com.android.yungching.data.api.sell.object;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SellDealObjects extends ResBaseData {

    /**
     * Lists stay null when the key is absent, unlike the response classes that create an empty
     * list up front.
     */
    @Expose
    @SerializedName("apartment")
    private ArrayList<BuildingDeal> apartmentList;
    /**
     * Interval values are kept as the raw string the server sends; nothing here parses them into
     * numbers.
     */
    @Expose
    @SerializedName("apartmentPriceInterval")
    private String apartmentPriceInterval;
    /**
     * Counts are Integer rather than int, so an absent key leaves null instead of 0, and unboxing
     * a null count into an int throws NullPointerException.
     */
    @Expose
    @SerializedName("apartmentCount")
    private Integer apartmentCount;
    @Expose
    @SerializedName("villa")
    private ArrayList<BuildingDeal> villaList;
    @Expose
    @SerializedName("villaPriceInterval")
    private String villaPriceInterval;
    @Expose
    @SerializedName("villaCount")
    private Integer villaCount;
    /**
     * The building group is read from the keys building and buildingPriceInterval, but its count
     * comes from buildCount, so the response must use that exact key for the count to be filled.
     */
    @Expose
    @SerializedName("building")
    private ArrayList<BuildingDeal> buildList;
    @Expose
    @SerializedName("buildingPriceInterval")
    private String buildPriceInterval;
    @Expose
    @SerializedName("buildCount")
    private Integer buildCount;

    public Integer getApartmentCount() {
        return apartmentCount;
    }

    public void setApartmentCount(Integer apartmentCount) {
        this.apartmentCount = apartmentCount;
    }

    public ArrayList<BuildingDeal> getApartmentList() {
        return apartmentList;
    }

    public void setApartmentList(ArrayList<BuildingDeal> apartmentList) {
        this.apartmentList = apartmentList;
    }

    public String getApartmentPriceInterval() {
        return apartmentPriceInterval;
    }

    public void setApartmentPriceInterval(String apartmentPriceInterval) {
        this.apartmentPriceInterval = apartmentPriceInterval;
    }

    public Integer getBuildCount() {
        return buildCount;
    }

    public void setBuildCount(Integer buildCount) {
        this.buildCount = buildCount;
    }

    public ArrayList<BuildingDeal> getBuildList() {
        return buildList;
    }

    public void setBuildList(ArrayList<BuildingDeal> buildList) {
        this.buildList = buildList;
    }

    public String getBuildPriceInterval() {
        return buildPriceInterval;
    }

    public void setBuildPriceInterval(String buildPriceInterval) {
        this.buildPriceInterval = buildPriceInterval;
    }

    public Integer getVillaCount() {
        return villaCount;
    }

    public void setVillaCount(Integer villaCount) {
        this.villaCount = villaCount;
    }

    public ArrayList<BuildingDeal> getVillaList() {
        return villaList;
    }

    public void setVillaList(ArrayList<BuildingDeal> villaList) {
        this.villaList = villaList;
    }

    public String getVillaPriceInterval() {
        return villaPriceInterval;
    }

    public void setVillaPriceInterval(String villaPriceInterval) {
        this.villaPriceInterval = villaPriceInterval;
    }

}
