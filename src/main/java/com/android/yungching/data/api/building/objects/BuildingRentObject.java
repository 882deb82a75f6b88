/*
 * Holds rent figures for a building read from JSON: community and nearby rent prices, a rate of
 * return and a type label.
 */
package com.android.yungching.data.api.building.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingRentObject {

    /**
     * The three doubles default to 0.0 when a key is absent, so a missing price reads the same as
     * a real zero.
     */
    @SerializedName("CommunityRentPrice")
    @Expose
    private double communityRentPrice;
    /**
     * The JSON key is NearBuildingRentPrice while the field and accessors say neighbor. Renaming
     * the field or its accessors leaves the key unchanged.
     */
    @SerializedName("NearBuildingRentPrice")
    @Expose
    private double neighborRentPrice;
    @SerializedName("RentRateOfReturn")
    @Expose
    private double rentRateOfReturn;
    @SerializedName("Type")
    @Expose
    private String type;

    public double getCommunityRentPrice () {
        return communityRentPrice;
    }

    public void setCommunityRentPrice (double communityRentPrice) {
        this.communityRentPrice = communityRentPrice;
    }

    public double getNeighborRentPrice () {
        return neighborRentPrice;
    }

    public void setNeighborRentPrice (double neighborRentPrice) {
        this.neighborRentPrice = neighborRentPrice;
    }

    public double getRentRateOfReturn () {
        return rentRateOfReturn;
    }

    public void setRentRateOfReturn (double rentRateOfReturn) {
        this.rentRateOfReturn = rentRateOfReturn;
    }

    public String getType () {
        return type;
    }

    public void setType (String type) {
        this.type = type;
    }
}
