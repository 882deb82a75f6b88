/*
 * Holds a detailed point of interest record read from JSON by Gson, each field filled from the key
 * named in its @SerializedName and reached through a getter and setter that do no checks.
 * Position, rating and walking time are numbers; bus stops, MRT lines and the rest are single
 * strings. Implementing Serializable lets it go through Java serialization, as all its fields are
 * Strings or primitives.
 */
package com.android.yungching.data.api.wapi.objects.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>註　　　解：POI資訊</p>
 */
public class POIInfo implements Serializable {

    /**
     * BusStops and MrtLines each hold one String, not a list, so any split into several stops or
     * lines happens outside this class.
     */
    @Expose
    @SerializedName("BusStops")
    private String busStops;            //公車站

    @Expose
    @SerializedName("Cover")
    private String cover;               //封面

    @Expose
    @SerializedName("Kind")
    private String kind;                //種類

    /**
     * Latitude and Longitude are doubles, so a missing key leaves 0.0, which cannot be told apart
     * from a sent zero.
     */
    @Expose
    @SerializedName("Latitude")
    private double latitude;            //緯度

    @Expose
    @SerializedName("Longitude")
    private double longitude;           //經度

    @Expose
    @SerializedName("MrtLines")
    private String mrtLines;            //捷運線

    @Expose
    @SerializedName("Name")
    private String name;                //名稱

    @Expose
    @SerializedName("PoiID")
    private String poiID;               //POI編號

    @Expose
    @SerializedName("Source")
    private String source;              //來源

    /**
     * Star is a double, so fractional ratings are kept; a missing key leaves 0.
     */
    @Expose
    @SerializedName("Star")
    private double star;                //星等

    @Expose
    @SerializedName("Type")
    private String type;                //類型

    /**
     * WalkTime is an int here, while POI reads the same key as text; a JSON string that is not a
     * number makes Gson fail on this field.
     */
    @Expose
    @SerializedName("WalkTime")
    private int walkTime;               //徒步時間

    public String getBusStops() {
        return busStops;
    }

    public String getCover() {
        return cover;
    }

    public String getKind() {
        return kind;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMrtLines() {
        return mrtLines;
    }

    public String getName() {
        return name;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getSource() {
        return source;
    }

    public double getStar() {
        return star;
    }

    public String getType() {
        return type;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public void setBusStops(String busStops) {
        this.busStops = busStops;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMrtLines(String mrtLines) {
        this.mrtLines = mrtLines;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiID(String poiID) {
        this.poiID = poiID;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStar(double star) {
        this.star = star;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }
}
