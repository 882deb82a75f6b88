/*
 * Describes one parking space within HouseInfo's Parkings list. All four values are Strings, read
 * from and written to the keys in each @SerializedName.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields are package-private, unlike those in the other detail classes, so code in this
 * package can read or assign them directly without the accessors.
 */
public class Parkings implements Serializable {
    @Expose
    @SerializedName("ParkingExpense")
    String parkingExpense;

    @Expose
    @SerializedName("ParkingNo")
    String parkingNo;

    @Expose
    @SerializedName("ParkingSpace")
    String parkingSpace;

    @Expose
    @SerializedName("ParkingType")
    String parkingType;

    public String getParkingExpense() {
        return parkingExpense;
    }

    public String getParkingNo() {
        return parkingNo;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public String getParkingType() {
        return parkingType;
    }

    public void setParkingExpense(String parkingExpense) {
        this.parkingExpense = parkingExpense;
    }

    public void setParkingNo(String parkingNo) {
        this.parkingNo = parkingNo;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public void setParkingType(String parkingType) {
        this.parkingType = parkingType;
    }
}
