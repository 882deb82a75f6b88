package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResDealMarketData extends ResBaseData {

    @Expose
    @SerializedName("CenterCoordinateX2")
    private double centerCoordinateX2;

    @Expose
    @SerializedName("CenterCoordinateY2")
    private double centerCoordinateY2;

    @Expose
    @SerializedName("CenterCounty")
    private String centerCounty;

    @Expose
    @SerializedName("CenterDistrict")
    private String centerDistrict;

    @Expose
    @SerializedName("DealObjects")
    private ArrayList<DealObjects> dealObjects;

    @Expose
    @SerializedName("MessageBannerType")
    private int messageBannerType;

    @Expose
    @SerializedName("Total")
    private int total;

    public double getCenterCoordinateX2() {
        return centerCoordinateX2;
    }

    public double getCenterCoordinateY2() {
        return centerCoordinateY2;
    }

    public String getCenterCounty() {
        return centerCounty;
    }

    public String getCenterDistrict() {
        return centerDistrict;
    }

    public ArrayList<DealObjects> getDealObjects() {
        return dealObjects;
    }

    public int getMessageBannerType() {
        return messageBannerType;
    }

    public int getTotal() {
        return total;
    }

    public void setCenterCoordinateX2(double centerCoordinateX2) {
        this.centerCoordinateX2 = centerCoordinateX2;
    }

    public void setCenterCoordinateY2(double centerCoordinateY2) {
        this.centerCoordinateY2 = centerCoordinateY2;
    }

    public void setCenterCounty(String centerCounty) {
        this.centerCounty = centerCounty;
    }

    public void setCenterDistrict(String centerDistrict) {
        this.centerDistrict = centerDistrict;
    }

    public void setDealObjects(ArrayList<DealObjects> dealObjects) {
        this.dealObjects = dealObjects;
    }

    public void setMessageBannerType(int messageBannerType) {
        this.messageBannerType = messageBannerType;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
