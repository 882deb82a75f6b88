/*
 * Request holder for a nearby points-of-interest search. The caller sets a category string, a
 * distance, a centre point, a result limit, a search mode, the OS type and device and member
 * identity. Accessors store and return values unchanged.
 */
package com.android.yungching.data.api.wapi.request;

public class PosPOI {
    /**
    “Type” : “Bank”,
    “Distance”:1.5,
    “CoordinateY2”:25.618100,
    “CoordinateX2”:121.84240,
    “Limit”:3,
    “SearchMode”:2,
    “Method”:”GetPOI”,
    “OSType”:1,
     */

    /**
     * Method : GetPOI
     * Type : Bank
     * Distance : 1
     * CoordinateY2 : 25.014790
     * CoordinateX2 : 121.46832
     * Limit : 0
     * OSType : 1
     * DeviceUID :   [Optional]UDID
     * SearchMode : 2
     * MemberToken :   [Optional]Account
     */
    /**
     * Type
     【全部】All
     【銀行】Bank
     【郵局】PostOffice
     【醫院】Hospital
     【托嬰】TOY
     【學校】School
     【公園】Park
     【商場】Mall
     【警察】Police
     【公車】Bus
     【捷運】MRT
     【環保】GreenPark
     */

    private String method;
    /**
     * type is free text, and nothing restricts it to the category names listed above, so a
     * misspelt value is stored as is.
     */
    private String type;
    /**
     * distance is an int, so a fractional radius such as 1.5 from the first sample cannot be
     * stored; setDistance accepts only whole numbers.
     */
    private int distance;
    /**
     * coordinateY2 and coordinateX2 are independent doubles that default to 0.0, and nothing ties
     * them to latitude or longitude ranges.
     */
    private double coordinateY2;
    private double coordinateX2;
    /**
     * limit defaults to 0 when unset; what 0 means to the receiver is not decided here.
     */
    private int limit;
    private int oSType;
    private String deviceUid;
    private int searchMode;
    private String memberToken;

    public String getMethod() {
        return method;
    }

    public void setMethod(String Method) {
        this.method = Method;
    }

    public String getType() {
        return type;
    }

    public void setType(String Type) {
        this.type = Type;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int Distance) {
        this.distance = Distance;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public void setCoordinateY2(double CoordinateY2) {
        this.coordinateY2 = CoordinateY2;
    }

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public void setCoordinateX2(double CoordinateX2) {
        this.coordinateX2 = CoordinateX2;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int Limit) {
        this.limit = Limit;
    }

    public int getOSType() {
        return oSType;
    }

    public void setOSType(int OSType) {
        this.oSType = OSType;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String DeviceUID) {
        this.deviceUid = DeviceUID;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int SearchMode) {
        this.searchMode = SearchMode;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String MemberToken) {
        this.memberToken = MemberToken;
    }
}
