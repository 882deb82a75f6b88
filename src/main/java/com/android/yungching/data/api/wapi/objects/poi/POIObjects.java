/*
 * Holds a nearby place entry with address, phone, coordinates and distance, read from JSON by Gson
 * through the keys named in @SerializedName. Getters and setters read and write single fields with
 * no checks, and the class does not implement Serializable.
 */
package com.android.yungching.data.api.wapi.objects.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>註　　　解：POI物件</p>
 */
public class POIObjects {

    @Expose
    @SerializedName("Address")
    private String address;         //地址

    @Expose
    @SerializedName("CoordinateX2")
    private double coordinateX2;    //座標X2

    @Expose
    @SerializedName("CoordinateY2")
    private double coordinateY2;    //座標Y2

    /**
     * Distance is an int, so a missing key leaves 0.
     */
    @Expose
    @SerializedName("Distance")
    private int distance;           //距離

    /**
     * The field is pOIName while its key is POIName and its accessors are getPOIName and
     * setPOIName; Gson matches on the key, not the field name.
     */
    @Expose
    @SerializedName("POIName")
    private String pOIName;         //POI名稱

    /**
     * Phone is kept as text, so symbols and leading zeros survive.
     */
    @Expose
    @SerializedName("Phone")
    private String phone;           //電話

    @Expose
    @SerializedName("Title")
    private String title;           //標題

    public String getAddress() {
        return address;
    }

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public int getDistance() {
        return distance;
    }

    public String getPOIName() {
        return pOIName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setPOIName(String pOIName) {
        this.pOIName = pOIName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
