/*
 * Mutable request holder for a certification-code check. The caller fills in the request name,
 * device and member identity, account, code, type and sub ID through setters and reads them back
 * through matching getters. No method validates or transforms a value, so unset String fields stay
 * null and unset int fields stay 0.
 */
package com.android.yungching.data.api.wapi.request;

public class PosCheckCert {
    /**
     * type : 1
     * subID :
     */

    private String method;

    /**
     * Accessed through getOSType and setOSType, whose capitalisation differs from this field's
     * name.
     */
    private int oSType;
    private String deviceUid;
    private String deviceToken;
    private String memberToken;

    /**
     * type and subID are stored as given with no range or format checks, and type reads 0 if never
     * set.
     */
    private int type;
    private String subID;
    private String account;
    private String certCode;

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

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }
}
