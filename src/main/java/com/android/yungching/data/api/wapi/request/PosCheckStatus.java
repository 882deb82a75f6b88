/*
 * Mutable request holder for a status check, carrying a request name, device details, account and
 * a type behind plain getters and setters, with no validation.
 */
package com.android.yungching.data.api.wapi.request;

public class PosCheckStatus {
    /**
     * These fields have package-private access, so any class in this package can read or write
     * them directly and bypass the setters.
     */
    String method;

    int osType;
    String deviceUid;
    String deviceToken;

    String account;
    int type;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getOSType() {
        return osType;
    }

    public void setOSType(int osType) {
        this.osType = osType;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
