/*
 * Holds the data for a member sign-up request: method, password, source, sub ID, phone, email,
 * names, device, OS type and two int type codes. Only mbSource carries Gson annotations. Each
 * field has a getter and setter that store and return it unchanged.
 */
package com.android.yungching.data.api.wapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 會員註冊
 */
public class PosSignUp {
    private String method;
    private String password;
    /**
     * When Gson writes this field it uses the key "MBSource". When reading, it also accepts
     * "mBSource" in place of that name.
     */
    @Expose
    @SerializedName(value = "MBSource", alternate = "mBSource")
    private String mbSource;
    private String subID;
    private String mobilePhone;
    /**
     * Stored as given, with no format check. The accessors are named getEMail and setEMail.
     */
    private String eMail;
    private String lastName;
    private String firstName;
    private String deviceUid;
    private int oSType;
    /**
     * Both this field and registerType are ints that default to 0. Callers must set each one
     * separately, because neither is derived from the other.
     */
    private int type;
    private int registerType;

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getEMail() {
        return eMail;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMbSource() {
        return mbSource;
    }

    public String getMethod() {
        return method;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getOSType() {
        return oSType;
    }

    public String getPassword() {
        return password;
    }

    public int getRegisterType() {
        return registerType;
    }

    public String getSubID() {
        return subID;
    }

    public int getType() {
        return type;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMbSource(String mbSource) {
        this.mbSource = mbSource;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
