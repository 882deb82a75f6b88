/*
 * Holds the house section of a listing detail. DetailObjects keeps it as a pre-created instance,
 * which Gson replaces with one built from the HouseInfo JSON object. Most fields are Strings
 * copied as text; the exceptions are a boolean parking flag, an int room count and a list of
 * per-space Parkings entries.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseInfo implements Serializable {
    @Expose
    @SerializedName("AddLayOut")
    private String addLayOut;

    @Expose
    @SerializedName("Age")
    private String age;

    @Expose
    @SerializedName("BarrierFree")
    private String barrierFree;

    @Expose
    @SerializedName("Direction")
    private String direction;

    @Expose
    @SerializedName("Feature")
    private String feature;

    @Expose
    @SerializedName("Floor")
    private String floor;

    /**
     * A primitive boolean, so an absent IsParking key reads as false. Its accessors are isParking
     * and setParking, without the Is prefix of the JSON key.
     */
    @Expose
    @SerializedName("IsParking")
    private boolean isParking;

    @Expose
    @SerializedName("LayOut")
    private String layOut;

    /**
     * ParkingExpense and ParkingSpace appear here as single Strings beside the parkings list,
     * whose entries carry the same two keys for each space. Nothing here derives one from the
     * other.
     */
    @Expose
    @SerializedName("ParkingExpense")
    private String parkingExpense;

    @Expose
    @SerializedName("ParkingSpace")
    private String parkingSpace;

    /**
     * No initializer, so getParkings returns null, not an empty list, when Parkings is absent.
     */
    @Expose
    @SerializedName("Parkings")
    private ArrayList<Parkings> parkings;

    @Expose
    @SerializedName("Purpose")
    private String purpose;

    /**
     * An absent TotalRoom key leaves 0. A JSON number with a fraction, such as 2.5, fails parsing,
     * because Gson's int adapter rejects non-integral values.
     */
    @Expose
    @SerializedName("TotalRoom")
    private int totalRoom;

    @Expose
    @SerializedName("Type")
    private String type;

    public String getAddLayOut() {
        return addLayOut;
    }

    public String getAge() {
        return age;
    }

    public String getBarrierFree() {
        return barrierFree;
    }

    public String getDirection() {
        return direction;
    }

    public String getFeature() {
        return feature;
    }

    public String getFloor() {
        return floor;
    }

    public boolean isParking() {
        return isParking;
    }

    public String getLayOut() {
        return layOut;
    }

    public String getParkingExpense() {
        return parkingExpense;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    /**
     * Returns the stored list itself, so edits to it change this object.
     */
    public ArrayList<Parkings> getParkings() {
        return parkings;
    }

    public String getPurpose() {
        return purpose;
    }

    public int getTotalRoom() {
        return totalRoom;
    }

    public String getType() {
        return type;
    }

    public void setAddLayOut(String addLayOut) {
        this.addLayOut = addLayOut;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBarrierFree(String barrierFree) {
        this.barrierFree = barrierFree;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setParking(boolean parking) {
        isParking = parking;
    }

    public void setLayOut(String layOut) {
        this.layOut = layOut;
    }

    public void setParkingExpense(String parkingExpense) {
        this.parkingExpense = parkingExpense;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public void setParkings(ArrayList<Parkings> parkings) {
        this.parkings = parkings;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setTotalRoom(int totalRoom) {
        this.totalRoom = totalRoom;
    }

    public void setType(String type) {
        this.type = type;
    }

}
