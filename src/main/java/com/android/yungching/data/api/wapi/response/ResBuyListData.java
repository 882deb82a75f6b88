package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.Advertisements;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonUnwrapped;

public class ResBuyListData extends ResBaseData {

    @Expose
    @SerializedName(value ="AdvertiseTopPicks", alternate ="advertiseTopPicks")
    @JsonUnwrapped
    private ArrayList<ListObjects> advertiseTopPicks;

    @Expose
    @SerializedName("Advertisements")
    @JsonUnwrapped
    private ArrayList<Advertisements> advertisements;

    @Expose
    @SerializedName("caption")
    private String caption;

    @Expose
    @SerializedName("CenterCounty")
    private String centerCounty;

    @Expose
    @SerializedName("CenterDistrict")
    private String centerDistrict;

    @Expose
    @SerializedName("ListObjects")
    @JsonUnwrapped
    private ArrayList<ListObjects> listObjects;

    @Expose
    @SerializedName("Total")
    private int total;

    @Expose
    @SerializedName("UnreadSearchCondition")
    private int unreadSearchCondition;

    public ArrayList<ListObjects> getAdvertiseTopPicks() {
        return advertiseTopPicks;
    }

    public ArrayList<Advertisements> getAdvertisements() {
        return advertisements;
    }

    public String getCaption() {
        return caption;
    }

    public String getCenterCounty() {
        return centerCounty;
    }

    public String getCenterDistrict() {
        return centerDistrict;
    }

    public ArrayList<ListObjects> getListObjects() {
        return listObjects;
    }

    public int getTotal() {
        return total;
    }

    public int getUnreadSearchCondition() {
        return unreadSearchCondition;
    }

    public void setAdvertiseTopPicks(ArrayList<ListObjects> advertiseTopPicks) {
        this.advertiseTopPicks = advertiseTopPicks;
    }

    public void setAdvertisements(ArrayList<Advertisements> advertisements) {
        this.advertisements = advertisements;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCenterCounty(String centerCounty) {
        this.centerCounty = centerCounty;
    }

    public void setCenterDistrict(String centerDistrict) {
        this.centerDistrict = centerDistrict;
    }

    public void setListObjects(ArrayList<ListObjects> listObjects) {
        this.listObjects = listObjects;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnreadSearchCondition(int unreadSearchCondition) {
        this.unreadSearchCondition = unreadSearchCondition;
    }
}
