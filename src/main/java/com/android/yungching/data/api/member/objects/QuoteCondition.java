/*
 * Describes a saved road segment as county, district, road name, a pair of double coordinates and
 * an SID. It is nested in both MyNotification and SearchFollow, so its keys must match what both
 * payloads send.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 收藏路段.
 */

public class QuoteCondition {

    /**
     * The coordinates are primitive doubles, so a missing key leaves 0.0, a value that looks like
     * a real coordinate.
     */
    @Expose
    @SerializedName("CoordinateX2")
    private double CoordinateX2;

    @Expose
    @SerializedName("CoordinateY2")
    private double CoordinateY2;

    @Expose
    @SerializedName("County")
    private String County;

    @Expose
    @SerializedName("District")
    private String District;

    @Expose
    @SerializedName("RoadName")
    private String RoadName;

    /**
     * SID is an int identifier that defaults to 0 when absent.
     */
    @Expose
    @SerializedName("SID")
    private int SID;

    public double getCoordinateX2() {
        return CoordinateX2;
    }

    public double getCoordinateY2() {
        return CoordinateY2;
    }

    public String getCounty() {
        return County;
    }

    public String getDistrict() {
        return District;
    }

    public String getRoadName() {
        return RoadName;
    }

    public int getSID() {
        return SID;
    }

    public void setCoordinateX2(double coordinateX2) {
        CoordinateX2 = coordinateX2;
    }

    public void setCoordinateY2(double coordinateY2) {
        CoordinateY2 = coordinateY2;
    }

    public void setCounty(String county) {
        County = county;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }
}
