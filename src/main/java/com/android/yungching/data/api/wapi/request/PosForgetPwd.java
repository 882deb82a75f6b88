/*
 * Plain request holder with four fields: request name, OS type, device ID and account. Each is
 * stored and returned unchanged, and no member token is among them.
 */
package com.android.yungching.data.api.wapi.request;

public class PosForgetPwd {
    /**
     * Method : ForgetPWD
     * OSType : 0
     * DeviceUID :
     * Account :
     */

    private String method;
    private int oSType;
    private String deviceUid;
    /**
     * Null until setAccount is called.
     */
    private String account;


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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

}
