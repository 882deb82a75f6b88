/*
 * Request payload for a listing search bounded by county and district. An outer holder pairs a
 * method string with a nested data object, and the nested object carries every search filter as a
 * string. The caller creates the outer object, builds the data object through it, fills the
 * filters with setters and attaches it with setData. Nothing is validated, converted or defaulted
 * here, so every field stays null until set and getters return exactly what was stored.
 */
package com.android.yungching.data.api;

public class PosBuyListArea {
    /**
     * Not set or checked here, so a request built without setMethod carries null; the value sits
     * beside the data object rather than inside it.
     */
    private String method;
    /**
     * Null until setData runs; getData returns this same reference, so edits made through it
     * afterwards show up in this request.
     */
    private BuyListAreaData data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public BuyListAreaData getData() {
        return data;
    }

    public void setData(BuyListAreaData data) {
        this.data = data;
    }

    /**
     * Non-static inner class: every instance is bound to an enclosing PosBuyListArea and is
     * created as outer.new BuyListAreaData(), never from a static context without an outer object.
     * Against the coordinate variant in the same package it carries county and district and has no
     * distance field.
     */
    public class BuyListAreaData {
        /**
         * The field is spelled oSType while the accessors are getOSType and setOSType, so anything
         * mapping by field name sees oSType and anything mapping by accessor sees OSType; renaming
         * one side changes what such a mapper reads.
         */
        private String oSType;
        private String deviceUid;
        /**
         * Both coordinates are held as text; no parsing happens here, so a malformed value such as
         * "12,5" passes through unchanged.
         */
        private String coordinateX2;
        private String coordinateY2;
        private String forSearchCondition;
        private String caseType;
        private String keyWords;
        private String userLatitude;
        private String userLongitude;
        private String userAltitude;
        /**
         * County and district are independent strings; nothing checks that the district lies in
         * the county, and either may be left null.
         */
        private String county;
        private String district;
        /**
         * Each Min and Max pair from here to roomMax is two separate strings, with no check that
         * the minimum does not exceed the maximum or that either is numeric, so priceMin "900"
         * with priceMax "500" is stored as is.
         */
        private String regAreaMin;
        private String regAreaMax;
        private String priceMin;
        private String priceMax;
        private String landPinMin;
        private String landPinMax;
        private String roomMin;
        private String roomMax;
        private String mutiBuildAge;
        private String purpose;
        /**
         * Sequence, limit and page are strings as well, so page 2 is stored as "2" and any
         * arithmetic on them needs a parse first.
         */
        private String sequence;
        private String limit;
        private String searchConditionID;
        /**
         * Stored and returned exactly as given, with no special handling beside the other fields.
         */
        private String memberToken;
        private String searchMode;
        private String page;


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

        public String getForSearchCondition() {
            return forSearchCondition;
        }

        public void setForSearchCondition(String forSearchCondition) {
            this.forSearchCondition = forSearchCondition;
        }

        public String getCaseType() {
            return caseType;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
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

        public String getRegAreaMin() {
            return regAreaMin;
        }

        public void setRegAreaMin(String regAreaMin) {
            this.regAreaMin = regAreaMin;
        }

        public String getRegAreaMax() {
            return regAreaMax;
        }

        public void setRegAreaMax(String regAreaMax) {
            this.regAreaMax = regAreaMax;
        }

        public String getPriceMin() {
            return priceMin;
        }

        public void setPriceMin(String priceMin) {
            this.priceMin = priceMin;
        }

        public String getPriceMax() {
            return priceMax;
        }

        public void setPriceMax(String priceMax) {
            this.priceMax = priceMax;
        }

        public String getLandPinMin() {
            return landPinMin;
        }

        public void setLandPinMin(String landPinMin) {
            this.landPinMin = landPinMin;
        }

        public String getLandPinMax() {
            return landPinMax;
        }

        public void setLandPinMax(String landPinMax) {
            this.landPinMax = landPinMax;
        }

        public String getRoomMin() {
            return roomMin;
        }

        public void setRoomMin(String roomMin) {
            this.roomMin = roomMin;
        }

        public String getRoomMax() {
            return roomMax;
        }

        public void setRoomMax(String roomMax) {
            this.roomMax = roomMax;
        }

        public String getMutiBuildAge() {
            return mutiBuildAge;
        }

        public void setMutiBuildAge(String mutiBuildAge) {
            this.mutiBuildAge = mutiBuildAge;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getSearchConditionID() {
            return searchConditionID;
        }

        public void setSearchConditionID(String searchConditionID) {
            this.searchConditionID = searchConditionID;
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

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }
}
