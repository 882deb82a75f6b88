/*
 * Carries the values for a certification-mail request: method, account mailbox, device ID and
 * device type. Plain getters and setters store and return them with no checks.
 */
package com.android.yungching.data.api.wapi.request;

/**
 * 寄認證信 For 註冊、忘記密碼、已存在使用者
 * 系統將依參數"Method"之值決定信件內容
 */
public class PosSendCert {
    /**
     * 方法
     */
    private String method;

    /**
     * 信箱
     */
    private String account;

    /**
     * 裝置編號
     */
    private String deviceUid;

    /**
     * 裝置類型
     */
    private int oSType;

    /**
     * Returns the stored mailbox string as given, or null if setAccount was never called. No
     * format check is made here.
     */
    public String getAccount() {
        return account;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Int field with a default of 0, so an object that never had setOSType called reports 0.
     */
    public int getOSType() {
        return oSType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }
}
