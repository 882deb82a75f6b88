/*
 * Serializable request holder for a deal-market search. A caller sets location filters (county,
 * district, MRT station or line, road name), a search centre and user position, paging and
 * ordering values, and list filters for case types and building ages, then passes the object on.
 * Each accessor only stores or returns its field. Nothing here checks that the fields agree with
 * one another or with searchMode, so keeping them consistent is up to the caller.
 */
package com.android.yungching.data.api.wapi.request;

import java.io.Serializable;
import java.util.List;

public class PosDealMarket implements Serializable {

    /**
     * Method : GetDealMarket
     * County : 台北市
     * District : 萬華區
     * MRTStationID : R10|A10
     * RoadName :
     * Limit : 0
     * DeviceUID :
     * CoordinateX2 : 121.51900
     * CoordinateY2 : 25.02500
     * CaseTypeName : ["店面","透天"]
     * Page : 1
     * Sequence : 1
     * SearchMode : 2
     * Distance : 10
     * DealRange : 30
     * OSType : 1
     * SID : 0
     * UserLatitude : 25.02500
     * UserLongitude : 121.51900
     * UserAltitude : 80
     * FollowQuoteConditionID : 1
     * ForFollowQuoteCondition : 2
     * MemberToken :
     */

    private String method;
    private String county;
    private String district;
    /**
     * Station and line IDs are plain Strings with no format check, so whatever text is set is kept
     * unchanged.
     */
    private String mRTStationID;
    private String roadName;
    /**
     * limit, page, sequence, searchMode, distance and dealRange are primitive ints, so any left
     * unset read as 0. Nothing here enforces a minimum, such as page starting at 1.
     */
    private int limit;
    private String deviceUid;
    /**
     * Coordinates are doubles kept as given, with no range check, so a value outside valid
     * longitude or latitude is stored as is.
     */
    private double coordinateX2;
    private double coordinateY2;
    private int page;
    private int sequence;
    private int searchMode;
    private int distance;
    private int dealRange;
    private int oSType;
    /**
     * Unlike the lower-camel fields around it, this field is named SID in capitals; outside this
     * class it is reached only through getSID and setSID.
     */
    private int SID;
    /**
     * User position fields default to 0.0 when unset, which cannot be told apart from a real
     * coordinate of 0.
     */
    private double userLatitude;
    private double userLongitude;
    private double userAltitude;
    /**
     * followQuoteConditionID and forFollowQuoteCondition are separate ints, and no link between
     * them is enforced.
     */
    private int followQuoteConditionID;
    private int forFollowQuoteCondition;
    private String memberToken;

    /**
     * These four stay null when never set, unlike the primitive fields above, which always hold a
     * number.
     */
    private String mRTLineID;
    private String parkingSpace;
    /**
     * Both lists are stored and returned by reference with no copy, so a caller that later edits
     * its list also changes this request. Under Java serialization, the list implementation itself
     * must be serializable.
     */
    private List<String> caseTypeName;
    private List<String> mutiBuildAge;

    /**
     * Returns the same list instance passed to setCaseTypeName, or null if none was set.
     */
    public List<String> getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(List<String> caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public List<String> getMutiBuildAge() {
        return mutiBuildAge;
    }

    public void setMutiBuildAge(List<String> mutiBuildAge) {
        this.mutiBuildAge = mutiBuildAge;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public String getMRTLineID() {
        return mRTLineID;
    }

    public void setMRTLineID(String mRTLineID) {
        this.mRTLineID = mRTLineID;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getMRTStationID() {
        return mRTStationID;
    }

    public void setMRTStationID(String mRTStationID) {
        this.mRTStationID = mRTStationID;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public void setCoordinateX2(double coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public void setCoordinateY2(double coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDealRange() {
        return dealRange;
    }

    public void setDealRange(int dealRange) {
        this.dealRange = dealRange;
    }

    public int getOSType() {
        return oSType;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }

    public double getUserAltitude() {
        return userAltitude;
    }

    public void setUserAltitude(double userAltitude) {
        this.userAltitude = userAltitude;
    }

    public int getFollowQuoteConditionID() {
        return followQuoteConditionID;
    }

    public void setFollowQuoteConditionID(int followQuoteConditionID) {
        this.followQuoteConditionID = followQuoteConditionID;
    }

    public int getForFollowQuoteCondition() {
        return forFollowQuoteCondition;
    }

    public void setForFollowQuoteCondition(int forFollowQuoteCondition) {
        this.forFollowQuoteCondition = forFollowQuoteCondition;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

}
