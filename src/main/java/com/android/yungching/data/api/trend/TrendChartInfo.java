/*
 * Chart data for a trend view: integer Y-axis bounds plus two series of ChartData, one for the
 * subject and one for nearby data, read by Gson.
 */
package com.android.yungching.data.api.trend;

import com.android.yungching.data.api.building.objects.ChartData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrendChartInfo {

    /**
     * maxY and minY are ints, so Gson throws a parse error if the response sends a fractional
     * number. They default to 0 when absent.
     */
    @Expose
    @SerializedName("MaxY")
    private int maxY;
    @Expose
    @SerializedName("MinY")
    private int minY;
    /**
     * Both lists start empty, so a newly constructed object can be iterated without a null check.
     * Setters can still swap in null.
     */
    @Expose
    @SerializedName("MyChartList")
    private List<ChartData> myChartList = new ArrayList<>();
    @Expose
    @SerializedName("NearbyChartList")
    private List<ChartData> nearbyChartList = new ArrayList<>();

    public int getMaxY() {
        return maxY;
    }

    public int getMinY() {
        return minY;
    }

    public List<ChartData> getMyChartList() {
        return myChartList;
    }

    public List<ChartData> getNearbyChartList() {
        return nearbyChartList;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setMyChartList(List<ChartData> myChartList) {
        this.myChartList = myChartList;
    }

    public void setNearbyChartList(List<ChartData> nearbyChartList) {
        this.nearbyChartList = nearbyChartList;
    }


}
