/*
 * Holds chart data that Gson fills from the JSON keys MinY, MaxY, MyChartList and NearByChartList:
 * an integer y-axis range plus two lists of ChartData, read and replaced through plain getters and
 * setters.
 */
package com.android.yungching.data.api.building.objects;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingChart {
    /**
     * If MinY or MaxY is absent from the JSON, Gson leaves the int at 0.
     */
    @SerializedName("MinY")
    @Expose
    public int minY;
    @SerializedName("MaxY")
    @Expose
    public int maxY;
    /**
     * An absent list key leaves the field null, so callers must check before iterating.
     */
    @SerializedName("MyChartList")
    @Expose
    public ArrayList<ChartData> myChartList;
    @SerializedName("NearByChartList")
    @Expose
    public ArrayList<ChartData> nearbyChartList;

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }

    public ArrayList<ChartData> getMyChartList() {
        return myChartList;
    }

    public ArrayList<ChartData> getNearbyChartList() {
        return nearbyChartList;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    /**
     * Stores the caller's list by reference, so later changes to it show through the getter.
     */
    public void setMyChartList(ArrayList<ChartData> myChartList) {
        this.myChartList = myChartList;
    }

    public void setNearbyChartList(ArrayList<ChartData> nearbyChartList) {
        this.nearbyChartList = nearbyChartList;
    }
}
