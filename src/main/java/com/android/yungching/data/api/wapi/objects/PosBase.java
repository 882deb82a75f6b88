/*
 * Holds four values that are set one by one and read back unchanged: a member token, a device id,
 * a method string and an integer OS type. No setter checks its argument, so null or any int is
 * kept exactly as given.
 */
package com.android.yungching.data.api.wapi.objects;

import java.io.Serializable;

public class PosBase implements Serializable {

    private String memberToken;
    private String deviceUid;
    private String method;
    private int oSType;

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public String getMethod() {
        return method;
    }

    public int getOSType() {
        return oSType;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOSType(int OSType) {
        this.oSType = OSType;
    }

}
