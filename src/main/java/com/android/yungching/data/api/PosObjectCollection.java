/*
 * Wraps a method string and a six-field string payload, each field with a plain getter and setter.
 * The payload class is non-static and inner, so it is built as outer.new ObjectCollectionData()
 * and then attached with setData. Until then getData returns null.
 */
package com.android.yungching.data.api;

public class PosObjectCollection {

    private String method;

    private ObjectCollectionData data;

    public class ObjectCollectionData{

        private String deviceUid;
        private String oSType;
        private String memberToken;
        /**
         * caseID, deleteSIDs and returnList are independent. The class requires none of them and
         * allows all three to be set at once.
         */
        private String caseID;
        private String deleteSIDs;
        private String returnList;

        public String getCaseID() {
            return caseID;
        }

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

        public String getReturnList() {
            return returnList;
        }

        public void setCaseID(String caseID) {
            this.caseID = caseID;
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

        public void setReturnList(String returnList) {
            this.returnList = returnList;
        }
    }

    public ObjectCollectionData getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public void setData(ObjectCollectionData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
