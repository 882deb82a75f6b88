/*
 * Request holder for leaving a message about a case. The caller sets a contact name, gender code,
 * phone, e-mail, case ID, free-time value, user position, device and member identity, and a
 * MessageKind. Accessors store and return values unchanged, so codes such as gender must already
 * be in the form the receiver expects.
 */
package com.android.yungching.data.api.wapi.request;

import com.android.yungching.data.enum_.MessageKind;

public class PosLeaveMsg {

    /**
     * Method : LeaveMessage
     * Name :
     * Gender : 0
     * Phone :
     * EMail :
     * CaseID :
     * OSType : 2
     * DeviceUID :
     * MemberToken :
     * FreeTime : 3
     * UserLatitude :
     * UserLongitude :
     * UserAltitude :
     */

    private String method;
    private String name;
    /**
     * Unset, it is 0, which matches the first code in the note beside it, so a missing choice
     * cannot be told from a real one.
     */
    private int gender; // 先生：0、小姐：1 (跟預設發信給經紀人不同，給經紀人的是值2:先生、值1:小姐)
    private String phone;
    private String eMail;
    private String caseID;
    private int oSType;
    private String deviceUid;
    /**
     * freeTime is an int code with no range check, and it is 0 when unset.
     */
    private int freeTime;
    private double userLatitude;
    private double userLongitude;
    private double userAltitude;
    private String memberToken;
    /**
     * The only enum-typed field; it stays null unless setMessageKind is called. This class is not
     * Serializable, unlike some sibling requests.
     */
    private MessageKind messageKind;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEMail() {
        return eMail;
    }

    /**
     * Parameter names here use capital letters, but each setter still writes the matching
     * lower-camel field.
     */
    public void setEMail(String EMail) {
        this.eMail = EMail;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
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

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int FreeTime) {
        this.freeTime = FreeTime;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(double UserLatitude) {
        this.userLatitude = UserLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(double UserLongitude) {
        this.userLongitude = UserLongitude;
    }

    public double getUserAltitude() {
        return userAltitude;
    }

    public void setUserAltitude(double UserAltitude) {
        this.userAltitude = UserAltitude;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String MemberToken) {
        this.memberToken = MemberToken;
    }

    public MessageKind getMessageKind() {
        return messageKind;
    }

    public void setMessageKind(MessageKind messageKind) {
        this.messageKind = messageKind;
    }
}
