/*
 * Serializable request holder for a single deal lookup keyed by an integer SID, plus request name,
 * OS type and device and member identity; its accessors only store and return values.
 */
package com.android.yungching.data.api.wapi.request;

import java.io.Serializable;

public class PosDealDetail implements Serializable {
    /**
    “Method”:”GetDealDetail”,
    “OSType”:1,
    “DeviceUID”:” [Optional]UDID ”,
    “MemberToken”:“ [Optional]Account”,
    “SID”: 87
     */

    private String method;
    private int oSType;
    private String deviceUid;
    private String memberToken;
    /**
     * As a primitive int, an unset SID reads as 0 rather than null, so a caller must set it
     * explicitly to ask for a specific record.
     */
    private int sID;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getOSType() {
        return oSType;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public int getSID() {
        return sID;
    }

    public void setSID(int sID) {
        this.sID = sID;
    }
}
