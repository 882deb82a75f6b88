/*
 * Immutable place description with coordinates, case id, name and address, all final; being
 * Serializable, it can be put into an Intent or Bundle.
 */
package com.android.yungching.data;

import java.io.Serializable;

/** Place whose surroundings the POI screen shows. */
public class POIObject implements Serializable {

    private final double latitude;
    private final double longitude;
    private final String caseSId;
    private final String caseName;
    private final String address;

    public POIObject(double latitude, double longitude, String caseSId, String caseName, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.caseSId = caseSId;
        this.caseName = caseName;
        this.address = address;
    }

    public String getAddress() {return address;}

    public String getCaseName() {return caseName;}

    public String getCaseSId() {return caseSId;}

    public double getLatitude() {return latitude;}

    public double getLongitude() {return longitude;}
}
