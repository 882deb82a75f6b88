package com.android.yungching.data.api.wapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResDealDetailData extends ResDealDetail implements Serializable {

    @Expose
    @SerializedName("DealApartmentsAvg1")
    private String dealApartmentsAvg1;

    @Expose
    @SerializedName("DealApartmentsAvg2")
    private String dealApartmentsAvg2;

    @Expose
    @SerializedName("DealApartmentsAvg3")
    private String dealApartmentsAvg3;

    @Expose
    @SerializedName("DealCaseAvg1")
    private String dealCaseAvg1;

    @Expose
    @SerializedName("DealCaseAvg2")
    private String dealCaseAvg2;

    @Expose
    @SerializedName("DealCaseAvg3")
    private String dealCaseAvg3;

    @Expose
    @SerializedName("DealElevatorAvg1")
    private String dealElevatorAvg1;

    @Expose
    @SerializedName("DealElevatorAvg2")
    private String dealElevatorAvg2;

    @Expose
    @SerializedName("DealElevatorAvg3")
    private String dealElevatorAvg3;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("UnreadDealNotice")
    private int unreadDealNotice;

    public String getDealApartmentsAvg1() {
        return dealApartmentsAvg1;
    }

    public String getDealApartmentsAvg2() {
        return dealApartmentsAvg2;
    }

    public String getDealApartmentsAvg3() {
        return dealApartmentsAvg3;
    }

    public String getDealCaseAvg1() {
        return dealCaseAvg1;
    }

    public String getDealCaseAvg2() {
        return dealCaseAvg2;
    }

    public String getDealCaseAvg3() {
        return dealCaseAvg3;
    }

    public String getDealElevatorAvg1() {
        return dealElevatorAvg1;
    }

    public String getDealElevatorAvg2() {
        return dealElevatorAvg2;
    }

    public String getDealElevatorAvg3() {
        return dealElevatorAvg3;
    }

    public String getMessage() {
        return message;
    }

    public int getUnreadDealNotice() {
        return unreadDealNotice;
    }

    public void setDealApartmentsAvg1(String dealApartmentsAvg1) {
        this.dealApartmentsAvg1 = dealApartmentsAvg1;
    }

    public void setDealApartmentsAvg2(String dealApartmentsAvg2) {
        this.dealApartmentsAvg2 = dealApartmentsAvg2;
    }

    public void setDealApartmentsAvg3(String dealApartmentsAvg3) {
        this.dealApartmentsAvg3 = dealApartmentsAvg3;
    }

    public void setDealCaseAvg1(String dealCaseAvg1) {
        this.dealCaseAvg1 = dealCaseAvg1;
    }

    public void setDealCaseAvg2(String dealCaseAvg2) {
        this.dealCaseAvg2 = dealCaseAvg2;
    }

    public void setDealCaseAvg3(String dealCaseAvg3) {
        this.dealCaseAvg3 = dealCaseAvg3;
    }

    public void setDealElevatorAvg1(String dealElevatorAvg1) {
        this.dealElevatorAvg1 = dealElevatorAvg1;
    }

    public void setDealElevatorAvg2(String dealElevatorAvg2) {
        this.dealElevatorAvg2 = dealElevatorAvg2;
    }

    public void setDealElevatorAvg3(String dealElevatorAvg3) {
        this.dealElevatorAvg3 = dealElevatorAvg3;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUnreadDealNotice(int unreadDealNotice) {
        this.unreadDealNotice = unreadDealNotice;
    }
}
