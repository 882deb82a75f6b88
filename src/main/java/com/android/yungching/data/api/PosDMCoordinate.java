/*
 * Request payload for a search around a point on a road. An outer holder pairs a method string
 * with a nested data object of string filters. The caller creates the outer object, builds the
 * data object through it, sets the filters and attaches it with setData. No field is validated,
 * converted or defaulted, so unset fields stay null.
 */
package com.android.yungching.data.api;

public class PosDMCoordinate {
    private String method;
    /**
     * Null until setData runs; getData hands back this same reference.
     */
    private DMCoordinateData data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public DMCoordinateData getData() {
        return data;
    }

    public void setData(DMCoordinateData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, created as outer.new DMCoordinateData() and tied to that outer
     * PosDMCoordinate. It matches the area variant except that distance takes the place of county
     * and district.
     */
    public class DMCoordinateData {
        /**
         * The field oSType is exposed as OSType through its accessors, so a mapper by field name
         * and one by accessor see different names.
         */
        private String oSType;
        private String deviceUid;
        /**
         * Search coordinates and the user position fields below are separate strings and are never
         * compared here.
         */
        private String coordinateX2;
        private String coordinateY2;
        private String userLatitude;
        private String userLongitude;
        private String userAltitude;
        /**
         * roadName is stored as given, with no check against the coordinates.
         */
        private String roadName;
        /**
         * Distance is text with no unit or range check, so an empty string, "0" or a negative
         * figure is stored unchanged.
         */
        private String distance;
        private String limit;
        private String memberToken;
        private String searchMode;
        private String sequence;
        /**
         * Page, like limit and sequence, is a string; page 1 is held as "1" and needs parsing
         * before arithmetic.
         */
        private String page;
        private String mutiBuildAge;
        private String mutiParkingSpace;
        /**
         * dealRange is free text; nothing checks its format or that any bounds in it are ordered.
         */
        private String dealRange;
        private String caseTypeName;

        public String getOSType() {
            return oSType;
        }

        public void setOSType(String oSType) {
            this.oSType = oSType;
        }

        public String getDeviceUid() {
            return deviceUid;
        }

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }

        public String getCoordinateX2() {
            return coordinateX2;
        }

        public void setCoordinateX2(String coordinateX2) {
            this.coordinateX2 = coordinateX2;
        }

        public String getCoordinateY2() {
            return coordinateY2;
        }

        public void setCoordinateY2(String coordinateY2) {
            this.coordinateY2 = coordinateY2;
        }

        public String getUserLatitude() {
            return userLatitude;
        }

        public void setUserLatitude(String userLatitude) {
            this.userLatitude = userLatitude;
        }

        public String getUserLongitude() {
            return userLongitude;
        }

        public void setUserLongitude(String userLongitude) {
            this.userLongitude = userLongitude;
        }

        public String getUserAltitude() {
            return userAltitude;
        }

        public void setUserAltitude(String userAltitude) {
            this.userAltitude = userAltitude;
        }

        public String getRoadName() {
            return roadName;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getMemberToken() {
            return memberToken;
        }

        public void setMemberToken(String memberToken) {
            this.memberToken = memberToken;
        }

        public String getSearchMode() {
            return searchMode;
        }

        public void setSearchMode(String searchMode) {
            this.searchMode = searchMode;
        }

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getMutiBuildAge() {
            return mutiBuildAge;
        }

        public void setMutiBuildAge(String mutiBuildAge) {
            this.mutiBuildAge = mutiBuildAge;
        }

        public String getMutiParkingSpace() {
            return mutiParkingSpace;
        }

        public void setMutiParkingSpace(String mutiParkingSpace) {
            this.mutiParkingSpace = mutiParkingSpace;
        }

        public String getDealRange() {
            return dealRange;
        }

        public void setDealRange(String dealRange) {
            this.dealRange = dealRange;
        }

        public String getCaseTypeName() {
            return caseTypeName;
        }

        public void setCaseTypeName(String caseTypeName) {
            this.caseTypeName = caseTypeName;
        }


    }
}
