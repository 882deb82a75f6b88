/*
 * Serializable request holder carrying a phone number together with the community or case it
 * relates to, an input mode, a sell address and the user's position. It also holds the request
 * name, OS type and device and member identity. Each accessor only stores or returns a field.
 */
package com.android.yungching.data.api.wapi.request;

import java.io.Serializable;

public class PosDialRecord implements Serializable {
    //MemberToken 	[Optional]登入帳號	String 	null	String.Empty
    private String memberToken;
    //DeviceUID 	UUID	String 	null	String	String.Empty
    private String deviceUid;
    //Method 	GetHotCaseNos	String 	null	String	String.Empty
    private String method;
    //OSType 	[Optional]0：WP8 1：Android 2：iOS	Int	0	0/1/2	0
    private int oSType;

    /**
     * Declared as Integer rather than int, so it alone among the numeric fields can be null. A
     * null here leaves no community while a case ID can still be given, but unboxing the getter's
     * result into an int throws NullPointerException when it is unset.
     */
    private Integer communityID;
    private String caseID;
    /**
     * inputMode is a primitive int with no range check, and it reads 0 when unset.
     */
    private int inputMode;
    /**
     * phoneNumber and sellAddress are stored exactly as given, with no formatting or validation.
     */
    private String phoneNumber;
    private String sellAddress;

    /**
     * Coordinates default to 0.0 when never set.
     */
    private double userLatitude;
    private double userLongitude;
    private double userAltitude;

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

    public Integer getCommunityID() {
        return communityID;
    }

    public void setCommunityID(Integer communityID) {
        this.communityID = communityID;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public int getInputMode() {
        return inputMode;
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSellAddress() {
        return sellAddress;
    }

    public void setSellAddress(String sellAddress) {
        this.sellAddress = sellAddress;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }

    public double getUserAltitude() {
        return userAltitude;
    }

    public void setUserAltitude(double userAltitude) {
        this.userAltitude = userAltitude;
    }
}
