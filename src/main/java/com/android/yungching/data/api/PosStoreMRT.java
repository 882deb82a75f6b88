/*
 * Holds a request for an MRT-based store search: a method name plus a nested StoreMRTData block of
 * search parameters, all kept as plain strings. Callers fill the outer object with setMethod and
 * setData, and a serializer turns the pair into the outgoing payload. No value is checked or
 * defaulted here, so any field left unset stays null.
 */
package com.android.yungching.data.api;

public class PosStoreMRT {
    private String method;
    private StoreMRTData data;

    public StoreMRTData getData() {
        return data;
    }

    public void setData(StoreMRTData data) {
        this.data = data;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * This is a non-static inner class, so an instance is created through an enclosing
     * PosStoreMRT, as in outer.new StoreMRTData(). Page and limit are strings too, so page 2 must
     * be passed as "2".
     */
    public class StoreMRTData {
        private String deviceUid;
        /**
         * The field is named oSType while the accessors say OSType, so the key written depends on
         * whether the serializer reads fields or getters. The same split holds for mRTLineID and
         * mRTStationID.
         */
        private String oSType;
        private String page;
        private String keyWords;
        private String mRTLineID;
        private String mRTStationID;
        private String intermediaries;
        private String limit;
        private String memberToken;
        private String searchMode;

        public String getDeviceUid() {
            return deviceUid;
        }

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }

        public String getOSType() {
            return oSType;
        }

        public void setOSType(String OSType) {
            this.oSType = OSType;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public String getMRTLineID() {
            return mRTLineID;
        }

        public void setMRTLineID(String MRTLineID) {
            this.mRTLineID = MRTLineID;
        }

        public String getMRTStationID() {
            return mRTStationID;
        }

        public void setMRTStationID(String MRTStationID) {
            // The parameter starts with a capital M, so the bare name still assigns the field
            // rather than the argument.
            mRTStationID = MRTStationID;
        }

        public String getIntermediaries() {
            return intermediaries;
        }

        public void setIntermediaries(String intermediaries) {
            this.intermediaries = intermediaries;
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
    }
}
