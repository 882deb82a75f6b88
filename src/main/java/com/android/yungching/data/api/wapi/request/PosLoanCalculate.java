/*
 * Request holder for a mortgage calculation. Loan rate, total price, loan amount, grace years and
 * loan years are kept as Strings, alongside the request name, OS type, device ID, user position
 * and member token. The class neither parses nor validates the amounts, so the caller must turn
 * numbers into text in the format the receiver accepts.
 */
package com.android.yungching.data.api.wapi.request;

public class PosLoanCalculate {
    /**
     * LoanRate : 2.4
     * TotalPrice : 0
     * LoanPrice : 1000000
     * GraceYear : 2
     * LoanYear : 20
     * Method : MortgageCalculator
     * OSType : 2
     * DeviceUID :
     * UserLatitude :
     * UserLongitude :
     * UserAltitude :
     * MemberToken :   [Optional]登入帳號
     */

    private String loanRate;
    private String totalPrice;
    private String loanPrice;
    private String graceYear;
    private String loanYear;
    private String method;
    private int oSType;
    private String deviceUid;

    /**
     * Unlike the loan fields, the position fields are doubles and default to 0.0.
     */
    private double userLatitude;
    private double userLongitude;
    private double userAltitude;

    private String memberToken;

    public String getLoanRate() {
        return loanRate;
    }

    /**
     * Stored exactly as passed, with no trimming or decimal-separator handling.
     */
    public void setLoanRate(String loanRate) {
        this.loanRate = loanRate;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getLoanPrice() {
        return loanPrice;
    }

    public void setLoanPrice(String loanPrice) {
        this.loanPrice = loanPrice;
    }

    public String getGraceYear() {
        return graceYear;
    }

    public void setGraceYear(String graceYear) {
        this.graceYear = graceYear;
    }

    public String getLoanYear() {
        return loanYear;
    }

    public void setLoanYear(String loanYear) {
        this.loanYear = loanYear;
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

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }
}
