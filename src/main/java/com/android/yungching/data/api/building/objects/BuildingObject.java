/*
 * Represents one building record from JSON, with its location, price and size summaries, and a
 * favourite flag with FavSID. Identity is the numeric ID alone, because equals and hashCode ignore
 * every other field. Copies of one building with different favourite flags or counts are therefore
 * treated as equal in sets and maps.
 */
package com.android.yungching.data.api.building.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class BuildingObject {

    /**
     * ID is the only field used by equals and hashCode. Changing it while the object sits in a
     * HashSet, or serves as a HashMap key, leaves it in the wrong bucket so lookups and removals
     * miss it. A record without ID defaults to 0 and so equals every other such record.
     */
    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Age, counts, pin range and unit price arrive as Strings, so arithmetic needs parsing first
     * and a missing key yields null rather than 0.
     */
    @SerializedName("BuildAge")
    @Expose
    private String buildAge;
    @SerializedName("Cover")
    @Expose
    private String cover;
    @SerializedName("EnergyLabel")
    @Expose
    private String energyLabel;
    @SerializedName("FavSID")
    @Expose
    private int favSID;
    @SerializedName("IsFavorite")
    @Expose
    private boolean isFavorite;
    @SerializedName("Lat")
    @Expose
    private double lat;
    @SerializedName("Lng")
    @Expose
    private double lng;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("OnSellCount")
    @Expose
    private String onSellCount;
    @SerializedName("PinMax")
    @Expose
    private String pinMax;
    @SerializedName("PinMin")
    @Expose
    private String pinMin;
    @SerializedName("TotalHouse")
    @Expose
    private String totalHouse;
    @SerializedName("UnitPrice")
    @Expose
    private String unitPrice;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals a plain BuildingObject even
        // with the same id, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        BuildingObject that = (BuildingObject) o;
        return id == that.id ;
    }

    @Override
    public int hashCode() {

        // Hashes only id to match equals, so equal objects always share a hash code.
        return Objects.hash(id);
    }

    public String getAddress () {
        return address;
    }

    public String getBuildAge () {
        return buildAge;
    }

    public String getCover () {
        return cover;
    }

    public String getEnergyLabel () {
        return energyLabel;
    }

    public int getFavSID () {
        return favSID;
    }

    public int getId () {
        return id;
    }

    public double getLat () {
        return lat;
    }

    public double getLng () {
        return lng;
    }

    public String getName () {
        return name;
    }

    public String getOnSellCount () {
        return onSellCount;
    }

    public String getPinMax () {
        return pinMax;
    }

    public String getPinMin () {
        return pinMin;
    }

    public String getTotalHouse () {
        return totalHouse;
    }

    public String getUnitPrice () {
        return unitPrice;
    }

    public boolean isFavorite () {
        return isFavorite;
    }

    public void setAddress (String address) {
        this.address = address;
    }

    public void setBuildAge (String buildAge) {
        this.buildAge = buildAge;
    }

    public void setCover (String cover) {
        this.cover = cover;
    }

    public void setEnergyLabel (String energyLabel) {
        this.energyLabel = energyLabel;
    }

    public void setFavSID (int favSID) {
        this.favSID = favSID;
    }

    /**
     * The setter and getter are named setFavorite and isFavorite while the field is isFavorite, so
     * the assignment needs no this. prefix.
     */
    public void setFavorite (boolean favorite) {
        isFavorite = favorite;
    }

    public void setId (int id) {
        this.id = id;
    }

    public void setLat (double lat) {
        this.lat = lat;
    }

    public void setLng (double lng) {
        this.lng = lng;
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setOnSellCount (String onSellCount) {
        this.onSellCount = onSellCount;
    }

    public void setPinMax (String pinMax) {
        this.pinMax = pinMax;
    }

    public void setPinMin (String pinMin) {
        this.pinMin = pinMin;
    }

    public void setTotalHouse (String totalHouse) {
        this.totalHouse = totalHouse;
    }

    public void setUnitPrice (String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
