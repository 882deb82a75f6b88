/*
 * Stores a method string and a six-field string payload with plain getters and setters, and both
 * classes implement Serializable. PreciseMatchData is a non-static inner class, so serializing a
 * payload also writes its enclosing PosPreciseMatch. That works only because the outer class is
 * Serializable too.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * removing members changes it, and bytes written before the change then fail to deserialize.
 */
public class PosPreciseMatch implements Serializable {

    private String method;

    private PreciseMatchData data;

    public class PreciseMatchData implements Serializable {

        private String deviceUid;
        private String oSType;
        private String memberToken;
        /**
         * pushLimit and pushPage are text, so an int value must be converted first, e.g. 10
         * becomes "10".
         */
        private String pushLimit;
        private String pushPage;
        private String deleteSIDs;

        public String getDeleteSIDs() {
            return deleteSIDs;
        }

        public String getDeviceUid() {
            return deviceUid;
        }

        public String getMemberToken() {
            return memberToken;
        }

        public String getOSType() {
            return oSType;
        }

        public String getPushLimit() {
            return pushLimit;
        }

        public String getPushPage() {
            return pushPage;
        }

        public void setDeleteSIDs(String deleteSIDs) {
            this.deleteSIDs = deleteSIDs;
        }

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }

        public void setMemberToken(String memberToken) {
            this.memberToken = memberToken;
        }

        public void setOSType(String oSType) {
            this.oSType = oSType;
        }

        public void setPushLimit(String pushLimit) {
            this.pushLimit = pushLimit;
        }

        public void setPushPage(String pushPage) {
            this.pushPage = pushPage;
        }
    }

    public PreciseMatchData getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public void setData(PreciseMatchData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
