/*
 * Single shared instance, created when the class loads, holding the last known location and the
 * sort choices of the house, deal and building lists.
 */
package com.android.yungching.data;

import android.location.Location;

/** Process-wide state: last known location and the chosen list sorting. */
public class GlobalDataObject {

    /**
     * Eager creation means getInstance needs no locking and always returns this one object.
     */
    private static final GlobalDataObject INSTANCE = new GlobalDataObject();

    /**
     * Null until first set; the sort fields start at 0.
     */
    private Location lastKnownLocation;
    private int houseSort;
    private int dealSort;
    private int buildingSort;

    public static GlobalDataObject getInstance() {return INSTANCE;}

    public int getBuildingSort() {return buildingSort;}

    public int getDealSort() {return dealSort;}

    public int getHouseSort() {return houseSort;}

    public Location getLastKnownLocation() {return lastKnownLocation;}

    public void setBuildingSort(int buildingSort) {this.buildingSort = buildingSort;}

    public void setDealSort(int dealSort) {this.dealSort = dealSort;}

    public void setHouseSort(int houseSort) {this.houseSort = houseSort;}

    public void setLastKnownLocation(Location lastKnownLocation) {this.lastKnownLocation = lastKnownLocation;}
}
