/*
 * Plain request holder for the startup call. It carries the request name, member token, device ID,
 * OS type, app version string and a device token, and has no logic beyond storing and returning
 * these values.
 */
package com.android.yungching.data.api.wapi.request;

public class PosInitial {

    /**
     * Method : Initial
     * MemberToken :  [Optional]登入帳號
     * DeviceUID :  UUID
     * OSType : 0：WinPhone8，1：Android，2：iOS
     * CurrVersion : app 版本號
     * DeviceToken : 警訊推播通知SERVICE ID
     */

    private String method;
    private String memberToken;
    private String deviceUid;
    /**
     * Unset, it stays 0, which is itself one of the listed values, so a missing setOSType call
     * cannot be detected here.
     */
    private int oSType;
    /**
     * Kept as free text and never parsed here, so any version format is accepted.
     */
    private String currVersion;
    private String deviceToken;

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

    public String getCurrVersion() {
        return currVersion;
    }

    public void setCurrVersion(String currVersion) {
        this.currVersion = currVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
