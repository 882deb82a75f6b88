/*
 * Holds a request made of a method string and a ten-field string payload, each field with a plain
 * getter and setter. The payload has search mode and paging fields, county and district, and a
 * regAreaMin/regAreaMax pair. ObjectListData is non-static, so it is created through a
 * PosObjectsList instance and attached with setData. Fields are stored exactly as given, with no
 * defaults or checks.
 */
package com.android.yungching.data.api;

public class PosObjectsList {

    private String method;

    private ObjectListData data;

    public class ObjectListData{

        private String deviceUid;
        private String oSType;
        private String memberToken;
        /**
         * limit and page are Strings, so an int page of 2 must be sent as "2". Nothing here checks
         * that they parse as numbers.
         */
        private String searchMode;
        private String limit;
        private String page;
        private String county;
        private String district;
        /**
         * regAreaMax and regAreaMin are kept separately and never compared, so a min greater than
         * the max, such as "50" with "30", is stored as is.
         */
        private String regAreaMax;
        private String regAreaMin;

        public String getCounty() {
            return county;
        }

        public String getDeviceUid() {
            return deviceUid;
        }

        public String getDistrict() {
            return district;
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

        public String getRegAreaMax() {
            return regAreaMax;
        }

        public String getRegAreaMin() {
            return regAreaMin;
        }

        public String getSearchMode() {
            return searchMode;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }

        public void setDistrict(String district) {
            this.district = district;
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

        public void setRegAreaMax(String regAreaMax) {
            this.regAreaMax = regAreaMax;
        }

        public void setRegAreaMin(String regAreaMin) {
            this.regAreaMin = regAreaMin;
        }

        public void setSearchMode(String searchMode) {
            this.searchMode = searchMode;
        }
    }

    public ObjectListData getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public void setData(ObjectListData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
