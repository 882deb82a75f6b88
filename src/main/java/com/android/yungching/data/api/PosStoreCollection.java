/*
 * Wraps a method string and a six-field string payload with plain getters and setters.
 * StoreCollectionData is non-static and inner, so it is built as outer.new StoreCollectionData()
 * and attached with setData. getData returns null until then.
 */
package com.android.yungching.data.api;

public class PosStoreCollection {

    private String method;

    private StoreCollectionData data;

    public class StoreCollectionData{

        private String deviceUid;
        private String oSType;
        private String memberToken;
        /**
         * Same field layout as the PosObjectCollection payload, with shopID where that one has
         * caseID. shopID, deleteSIDs and returnList are not checked against each other, so any mix
         * of them may be set.
         */
        private String shopID;
        private String deleteSIDs;
        private String returnList;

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

        public String getShopID() {
            return shopID;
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

        public void setShopID(String shopID) {
            this.shopID = shopID;
        }
    }

    public StoreCollectionData getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public void setData(StoreCollectionData data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
