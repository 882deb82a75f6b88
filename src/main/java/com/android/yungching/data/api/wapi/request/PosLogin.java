/*
 * Plain request holder for signing in: account, password, OS type, device ID, device token and
 * request name, each kept exactly as set.
 */
package com.android.yungching.data.api.wapi.request;

public class PosLogin {
    /**
     * Account :
     * Password :
     * OSType : 0
     * DeviceUID :
     * DeviceToken :
     * Method : Login
     */

    private String account;
    /**
     * Held as the plain String passed to setPassword; this class applies no hashing or encoding.
     */
    private String password;
    private int oSType;
    private String deviceUid;
    private String deviceToken;
    private String method;

    public String getAccount() {
        return account;
    }

    /**
     * The capitalised parameter names have no effect on behaviour; each setter writes its
     * lower-camel field.
     */
    public void setAccount(String Account) {
        this.account = Account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String Password) {
        this.password = Password;
    }

    public int getOSType() {
        return oSType;
    }

    public void setOSType(int OSType) {
        this.oSType = OSType;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String DeviceUID) {
        this.deviceUid = DeviceUID;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String DeviceToken) {
        this.deviceToken = DeviceToken;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String Method) {
        this.method = Method;
    }
}
