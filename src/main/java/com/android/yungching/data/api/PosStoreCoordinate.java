/*
 * Holds a request as a method string and a fourteen-field string payload, each field behind a
 * plain getter and setter. The payload has paging, user position, coordinateX2/Y2, intermediaries,
 * keyWords and distance. StoreCoordinateData is a non-static inner class, so a payload is created
 * from a PosStoreCoordinate instance and attached with setData. getData then returns that same
 * object, so later setter calls on it change the held payload.
 */
package com.android.yungching.data.api;

public class PosStoreCoordinate {

    private String method;

    private StoreCoordinateData data;

    /**
     * Matches the PosStoreArea payload field for field up to keyWords, then has distance in place
     * of county and district. The two classes share no code.
     */
    public class StoreCoordinateData{

        private String deviceUid;
        private String oSType;
        private String memberToken;
        private String searchMode;
        /**
         * page and limit are text, so int values must be converted first, e.g. 1 becomes "1".
         * Nothing here parses or bounds them.
         */
        private String page;
        private String limit;
        /**
         * The three user position fields and coordinateX2/Y2 are independent Strings. Any subset
         * may be set, and none is checked for range or number format.
         */
        private String userLatitude;
        private String userLongitude;
        private String userAltitude;
        private String coordinateX2;
        private String coordinateY2;
        private String intermediaries;
        private String keyWords;
        /**
         * distance is plain text with no unit or numeric check here. It is stored even when no
         * position field is set.
         */
        private String distance;

        public String getCoordinateX2() {
            return coordinateX2;
        }

        public String getCoordinateY2() {
            return coordinateY2;
        }

        public String getDeviceUid() {
            return deviceUid;
        }

        public String getDistance() {
            return distance;
        }

        public String getIntermediaries() {
            return intermediaries;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public String getLimit() {
            return limit;
        }

        public String getMemberToken() {
            return memberToken;
        }

        public String getOSType() {
            return oSType;
        }

        public String getPage() {
            return page;
        }

        public String getSearchMode() {
            return searchMode;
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

        public void setCoordinateX2(String coordinateX2) {
            this.coordinateX2 = coordinateX2;
        }

        public void setCoordinateY2(String coordinateY2) {
            this.coordinateY2 = coordinateY2;
        }

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setIntermediaries(String intermediaries) {
            this.intermediaries = intermediaries;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setMemberToken(String memberToken) {
            this.memberToken = memberToken;
        }

        public void setOSType(String oSType) {
            this.oSType = oSType;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setSearchMode(String searchMode) {
            this.searchMode = searchMode;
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

    public StoreCoordinateData getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public void setData(StoreCoordinateData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
