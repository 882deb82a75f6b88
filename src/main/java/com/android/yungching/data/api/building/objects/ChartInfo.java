/*
 * Gson model for a chart response holding two ChartData lists, under the MyChartList and
 * NearByChartList keys, plus integer Y-axis bounds. Both lists start empty when their key is
 * absent, but a setter can still replace them with null.
 */
package com.android.yungching.data.api.building.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChartInfo {

    @Expose
    @SerializedName("MaxY")
    private int maxY;
    @Expose
    @SerializedName("MinY")
    private int minY;
    @Expose
    @SerializedName("MyChartList")
    private ArrayList<ChartData> myChartList = new ArrayList<ChartData>();
    /**
     * Kept separate from myChartList so each list can be charted as its own series.
     */
    @Expose
    @SerializedName("NearByChartList")
    private ArrayList<ChartData> nearbyChartList = new ArrayList<ChartData>();

    public int getMaxY() {
        return maxY;
    }

    public int getMinY() {
        return minY;
    }

    public ArrayList<ChartData> getMyChartList() {
        return myChartList;
    }

    public ArrayList<ChartData> getNearbyChartList() {
        return nearbyChartList;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setMyChartList(ArrayList<ChartData> myChartList) {
        this.myChartList = myChartList;
    }

    public void setNearbyChartList(ArrayList<ChartData> nearbyChartList) {
        this.nearbyChartList = nearbyChartList;
    }

}
