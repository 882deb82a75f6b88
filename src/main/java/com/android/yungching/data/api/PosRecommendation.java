/*
 * Holds a request made of a method string and an eight-field string payload with referer and user
 * position fields, through plain getters and setters. PosRecommendationData is a non-static inner
 * class, created from a PosRecommendation instance and attached with setData.
 */
package com.android.yungching.data.api;

public class PosRecommendation {

    /**
     * These field names start with a capital letter, unlike the sibling request classes. Anything
     * that reads fields by name sees Method and Data rather than method and data.
     */
    private String Method;

    private PosRecommendationData Data;

    public class PosRecommendationData{

        private String DeviceUid;
        private String OSType;
        private String RefererType;
        private String RefererID;
        private String MemberToken;
        /**
         * Latitude, longitude and altitude are Strings with no format or range check. The caller
         * must write each coordinate as text, e.g. "25.03".
         */
        private String UserLatitude;
        private String UserLongitude;
        private String UserAltitude;

        public String getDeviceUid() {
            return DeviceUid;
        }

        public String getMemberToken() {
            return MemberToken;
        }

        public String getOSType() {
            return OSType;
        }

        public String getRefererID() {
            return RefererID;
        }

        public String getRefererType() {
            return RefererType;
        }

        public String getUserAltitude() {
            return UserAltitude;
        }

        public String getUserLatitude() {
            return UserLatitude;
        }

        public String getUserLongitude() {
            return UserLongitude;
        }

        /**
         * Setter parameters differ from their fields only in case, so the bare assignment targets
         * the field. setOSType needs this. because its parameter has the field's exact name.
         * Renaming any other parameter to match its field would turn its line into a
         * self-assignment.
         */
        public void setDeviceUid(String deviceUid) {
            DeviceUid = deviceUid;
        }

        public void setMemberToken(String memberToken) {
            MemberToken = memberToken;
        }

        public void setOSType(String OSType) {
            this.OSType = OSType;
        }

        public void setRefererID(String refererID) {
            RefererID = refererID;
        }

        public void setRefererType(String refererType) {
            RefererType = refererType;
        }

        public void setUserAltitude(String userAltitude) {
            UserAltitude = userAltitude;
        }

        public void setUserLatitude(String userLatitude) {
            UserLatitude = userLatitude;
        }

        public void setUserLongitude(String userLongitude) {
            UserLongitude = userLongitude;
        }
    }

    public PosRecommendationData getData() {
        return Data;
    }

    public String getMethod() {
        return Method;
    }

    public void setData(PosRecommendationData data) {
        Data = data;
    }

    public void setMethod(String method) {
        Method = method;
    }
}
