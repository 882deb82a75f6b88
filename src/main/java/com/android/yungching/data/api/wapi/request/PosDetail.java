/*
 * Serializable request holder for fetching one case's details. It carries the request name, OS
 * type, device and member identity, the user's position, three case identifiers (caseID, caseSID,
 * caseNo) and referer values, each behind a plain getter and setter.
 */
package com.android.yungching.data.api.wapi.request;

import java.io.Serializable;

public class PosDetail implements Serializable {
    /**
     * Unset String fields, including memberToken, stay null; nothing here requires them.
     */
    private String memberToken;
    private String method;
    private int oSType;

    private String deviceUid;
    /**
     * Each coordinate defaults to 0.0 when never set, so this class cannot mark the position as
     * absent.
     */
    private double userLatitude;
    private double userLongitude;
    private double userAltitude;

    /**
     * All three case identifiers are Strings, unlike the int SID in PosDealDetail. None is
     * required by this class, and which one the receiver uses is not decided here.
     */
    private String caseID;
    private String caseSID;
    private String caseNo;

    /**
     * Referer values are primitive ints, so an unset referer reads as 0 rather than null.
     */
    private int refererID;
    private int refererType;

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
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

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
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

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getCaseSID() {
        return caseSID;
    }

    public void setCaseSID(String caseSID) {
        this.caseSID = caseSID;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public int getRefererID() {
        return refererID;
    }

    public void setRefererID(int refererID) {
        this.refererID = refererID;
    }

    public int getRefererType() {
        return refererType;
    }

    public void setRefererType(int refererType) {
        this.refererType = refererType;
    }
}
