/*
 * Represents a request as a method string plus a twenty-three-field string payload, each field
 * with a plain getter and setter. The fields cover paging, position, road, line and station IDs,
 * and place filters. Both classes are Serializable, and because PosSearchDealData is a non-static
 * inner class, serializing it also writes the enclosing PosSearchDeal. A caller creates the outer
 * object, builds the payload with outer.new PosSearchDealData(), fills what it needs and passes it
 * to setData. Unset fields stay null.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Changing the
 * members breaks reading of bytes written before the change.
 */
public class PosSearchDeal implements Serializable {

    private String method;

    private PosSearchDealData data;

    /**
     * The field set contains every PosDMMRT payload field and adds the user position fields,
     * coordinateX2/Y2, distance, county, district and keyWords. The two types are unrelated, so a
     * field added to one does not appear in the other.
     */
    public class PosSearchDealData implements Serializable{

        private String deviceUid;
        private String oSType;
        private String memberToken;
        private String searchMode;
        /**
         * page, limit and sequence are text. An int page 1 and limit 20 must be passed as "1" and
         * "20", and nothing checks that they parse.
         */
        private String page;
        private String limit;
        private String sequence;
        private String caseTypeName;
        /**
         * userLatitude, userLongitude, userAltitude, coordinateX2 and coordinateY2 are five
         * separate Strings. The class does not require them to be set together and does not check
         * any range.
         */
        private String userLatitude;
        private String userLongitude;
        private String userAltitude;
        private String coordinateX2;
        private String coordinateY2;
        private String roadName;
        private String dealRange;
        /**
         * mutiBuildAge and mutiParkingSpace are each a single String, so any list of several
         * choices has to be packed into that text by the caller.
         */
        private String mutiBuildAge;
        private String mutiParkingSpace;
        private String mRTLineID;
        private String mRTStationID;
        /**
         * distance is independent of the coordinate fields, and setting it without them, or them
         * without it, is accepted.
         */
        private String distance;
        private String county;
        private String district;
        private String keyWords;

        public String getCaseTypeName() {
            return caseTypeName;
        }

        public String getCoordinateX2() {
            return coordinateX2;
        }

        public String getCoordinateY2() {
            return coordinateY2;
        }

        public String getCounty() {
            return county;
        }

        public String getDealRange() {
            return dealRange;
        }

        public String getDeviceUid() {
            return deviceUid;
        }

        public String getDistance() {
            return distance;
        }

        public String getDistrict() {
            return district;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public String getLimit() {
            return limit;
        }

        public String getMRTLineID() {
            return mRTLineID;
        }

        public String getMRTStationID() {
            return mRTStationID;
        }

        public String getMemberToken() {
            return memberToken;
        }

        public String getMutiBuildAge() {
            return mutiBuildAge;
        }

        public String getMutiParkingSpace() {
            return mutiParkingSpace;
        }

        public String getOSType() {
            return oSType;
        }

        public String getPage() {
            return page;
        }

        public String getRoadName() {
            return roadName;
        }

        public String getSearchMode() {
            return searchMode;
        }

        public String getSequence() {
            return sequence;
        }

        public String getUserAltitude() {
            return userAltitude;
        }

        public String getUserLatitude() {
            return userLatitude;
        }

        public String getUserLongitude() {
            return userLongitude;
        }

        public void setCaseTypeName(String caseTypeName) {
            this.caseTypeName = caseTypeName;
        }

        public void setCoordinateX2(String coordinateX2) {
            this.coordinateX2 = coordinateX2;
        }

        public void setCoordinateY2(String coordinateY2) {
            this.coordinateY2 = coordinateY2;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setDealRange(String dealRange) {
            this.dealRange = dealRange;
        }

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setMRTLineID(String mRTLineID) {
            this.mRTLineID = mRTLineID;
        }

        public void setMRTStationID(String mRTStationID) {
            this.mRTStationID = mRTStationID;
        }

        public void setMemberToken(String memberToken) {
            this.memberToken = memberToken;
        }

        public void setMutiBuildAge(String mutiBuildAge) {
            this.mutiBuildAge = mutiBuildAge;
        }

        public void setMutiParkingSpace(String mutiParkingSpace) {
            this.mutiParkingSpace = mutiParkingSpace;
        }

        public void setOSType(String oSType) {
            this.oSType = oSType;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public void setSearchMode(String searchMode) {
            this.searchMode = searchMode;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setUserAltitude(String userAltitude) {
            this.userAltitude = userAltitude;
        }

        public void setUserLatitude(String userLatitude) {
            this.userLatitude = userLatitude;
        }

        public void setUserLongitude(String userLongitude) {
            this.userLongitude = userLongitude;
        }
    }

    public PosSearchDealData getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public void setData(PosSearchDealData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
