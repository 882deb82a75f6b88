/*
 * Holds one point of interest entry: seven fields come from JSON keys through Gson, while
 * poiItemMode, itemNumber and headerTitle carry no annotations and are set through their setters.
 * Getters and setters only read and write fields, with no checks. Unlike POIInfo, the class does
 * not implement Serializable.
 */
package com.android.yungching.data.api.wapi.objects.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>註　　　解：POI項目</p>
 */
public class POI {

    /**
     * CoordinateX2 and CoordinateY2 are doubles kept as sent; nothing here converts or checks
     * them.
     */
    @Expose
    @SerializedName("CoordinateX2")
    private double coordinateX2;        //座標X2

    @Expose
    @SerializedName("CoordinateY2")
    private double coordinateY2;        //座標Y2

    /**
     * Distance is an int, so a missing key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("Distance")
    private int distance;               //距離

    @Expose
    @SerializedName("DurationText")
    private String durationText;        //時間文字敘述

    private int poiItemMode;            //POI項目模式

    private String itemNumber;          // 項目索引號碼

    @Expose
    @SerializedName("POIName")
    private String poiName;             //POI名稱

    @Expose
    @SerializedName("TypeName")
    private String typeName;            //類型名稱

    /**
     * WalkTime is text here, while POIInfo reads the same key into an int.
     */
    @Expose
    @SerializedName("WalkTime")
    private String walkTime;            //POI徒步時間敘述

    private String headerTitle;

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public int getDistance() {
        return distance;
    }

    public String getDurationText() {
        return durationText;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public int getPoiItemMode() {
        return poiItemMode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWalkTime() {
        return walkTime;
    }

    public void setCoordinateX2(double coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public void setCoordinateY2(double coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setPoiItemMode(int poiItemMode) {
        this.poiItemMode = poiItemMode;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setWalkTime(String walkTime) {
        this.walkTime = walkTime;
    }
}
