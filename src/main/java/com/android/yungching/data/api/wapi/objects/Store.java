/*
 * Holds one store record as read from JSON through Gson, with each field bound to a capitalised
 * key by its SerializedName. Equality and hashing depend on shopID alone, so two records with the
 * same ID compare equal even when every other field differs, and hash-based collections treat them
 * as one store.
 */
package com.android.yungching.data.api.wapi.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Store {

    /**
     * Expose only matters when the Gson instance is built to exclude fields without it; missing
     * keys leave the int and doubles at 0 and the strings at null.
     */
    @Expose
    @SerializedName("MatchCount")
    private int matchCount;
    @Expose
    @SerializedName("PrizeDeeds")
    private String prizeDeeds;
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("FullShopName")
    private String fullShopName;
    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("ShopID")
    private String shopID;
    @Expose
    @SerializedName("CoordinateX2")
    private double coordinateX2;
    @Expose
    @SerializedName("CoordinateY2")
    private double coordinateY2;

    public int getMatchCount() {
        return matchCount;
    }

    public String getPrizeDeeds() {
        return prizeDeeds;
    }

    public String getAddress() {
        return address;
    }

    public String getFullShopName() {
        return fullShopName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getShopID() {
        return shopID;
    }

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public void setPrizeDeeds(String prizeDeeds) {
        this.prizeDeeds = prizeDeeds;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFullShopName(String fullShopName) {
        this.fullShopName = fullShopName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setCoordinateX2(double coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public void setCoordinateY2(double coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    /**
     * Comparing getClass rather than using instanceof means an instance of a subclass never equals
     * a plain Store. Two null shopIDs count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        Store other = (Store) obj;
        if (shopID == null) {
            if (other.shopID != null) return false;
        } else if (!shopID.equals(other.shopID)) return false;
        return true;
    }

    /**
     * Uses shopID only, to match equals; a null ID gives 31 * 1 + 0 = 31. Changing shopID through
     * setShopID while the object is in a HashSet or is a HashMap key leaves it in the wrong
     * bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((shopID == null) ? 0 : shopID.hashCode());
        return result;
    }


}
