/*
 * Plain request holder with four values (request name, member token, device ID and OS type), each
 * stored and returned unchanged by its setter and getter.
 */
package com.android.yungching.data.api.wapi.request;

public class PosLogOut {
    /**
     * Method : LogOut
     * MemberToken :
     * DeviceUID :
     * OSType : 0
     */

    private String method;
    /**
     * Null until set; this class does not require a token before the object is used.
     */
    private String memberToken;
    private String deviceUid;
    private int oSType;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public int getOSType() {
        return oSType;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }
}
