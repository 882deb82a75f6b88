/*
 * Pairs a method string with a four-field string payload (deviceUid, oSType, memberToken, userID),
 * each field with a plain getter and setter. The payload is a non-static inner class, so it is
 * made through an existing PosEventShare (outer.new PosEventShareData()) and attached with
 * setData.
 */
package com.android.yungching.data.api;

public class PosEventShare {

    private String method;

    private PosEventShareData data;

    /**
     * No field is validated, and unset fields stay null.
     */
    public class PosEventShareData{

        private String deviceUid;
        private String oSType;
        private String memberToken;
        private String userID;

        public String getDeviceUid() {
            return deviceUid;
        }

        public String getMemberToken() {
            return memberToken;
        }

        public String getOSType() {
            return oSType;
        }

        public String getUserID() {
            return userID;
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

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }

    public PosEventShareData getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public void setData(PosEventShareData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
