/*
 * Holds a request as a method name plus a payload of fourteen string fields, each behind a plain
 * getter and setter with no checks or defaults. DMMRTData is a non-static inner class, so a
 * payload can only be created through an existing PosDMMRT (outer.new DMMRTData()) and keeps a
 * hidden reference to it. A caller builds the outer object, then creates and fills the payload,
 * then attaches it with setData. setData does not check that the payload came from this same
 * instance.
 */
package com.android.yungching.data.api;

public class PosDMMRT {

    /**
     * Method text, stored exactly as given; it is null until setMethod is called.
     */
    private String method;

    /**
     * Payload, null until setData is called. getData returns this same reference, so setter calls
     * made through it later still change what this object holds.
     */
    private DMMRTData data;

    /**
     * Being non-static, it cannot be created without an outer PosDMMRT instance, for example from
     * a static context.
     */
    public class DMMRTData{

        /**
         * Every field is a String, including page and limit, so a caller with int values must
         * convert them (3 becomes "3"). Fields start null, and nothing checks for null, empty or
         * format.
         */
        private String deviceUid;
        private String oSType;
        private String memberToken;
        private String searchMode;
        private String page;
        private String limit;
        private String sequence;
        private String roadName;
        private String dealRange;
        private String caseTypeName;
        private String mutiBuildAge;
        private String mutiParkingSpace;
        private String mRTLineID;
        private String mRTStationID;

        /**
         * Each getter returns the stored reference, or null when it was never set; none
         * substitutes a default.
         */
        public String getCaseTypeName() {
            return caseTypeName;
        }

        public String getDealRange() {
            return dealRange;
        }

        public String getDeviceUid() {
            return deviceUid;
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

        /**
         * Each setter overwrites its field unconditionally. After two calls only the last value is
         * kept, and passing null clears the field.
         */
        public void setCaseTypeName(String caseTypeName) {
            this.caseTypeName = caseTypeName;
        }

        public void setDealRange(String dealRange) {
            this.dealRange = dealRange;
        }

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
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
    }

    public DMMRTData getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public void setData(DMMRTData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
