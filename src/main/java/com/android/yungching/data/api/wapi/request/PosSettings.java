/*
 * Holds one setting change for a request. It names the method, the device and member, the OS type
 * and version, and a key paired with an int value. Every field is stored and returned unchanged by
 * its getter and setter, with no validation.
 */
package com.android.yungching.data.api.wapi.request;

public class PosSettings {
    private String method;
    private String deviceUid;
    private String memberToken;
    private int oSType;
    private String version;
    /**
     * The key is free text that stays null until set. Nothing ties it to a fixed list of keys.
     */
    private String key;
    /**
     * The value is a primitive int that starts at 0, so a value never set cannot be told apart
     * from an explicit 0.
     */
    private int value;

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getKey() {
        return key;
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

    public int getValue() {
        return value;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
