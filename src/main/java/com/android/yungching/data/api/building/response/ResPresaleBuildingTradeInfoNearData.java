/*
 * Holds the parsed reply of nearby presale trades: a list of trade records and a total count. Gson
 * fills the fields from "NearDealList" and "DealTotalCount"; an absent key leaves the list null
 * and the count 0.
 */
package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.building.objects.PresaleBuildingTradeInfo;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResPresaleBuildingTradeInfoNearData extends ResBaseData {

    @SerializedName("NearDealList")
    @Expose
    private ArrayList<PresaleBuildingTradeInfo> nearDealList;

    /**
     * Spelled with a capital letter, unlike the other fields; the setter's lowercase parameter
     * does not shadow it, so the setter assigns it without "this".
     */
    @SerializedName("DealTotalCount")
    @Expose
    private int DealTotalCount;

    public ResPresaleBuildingTradeInfoNearData() {
    }

    public int getDealTotalCount() {
        return DealTotalCount;
    }

    public ArrayList<PresaleBuildingTradeInfo> getNearDealList() {
        return nearDealList;
    }

    public void setDealTotalCount(int dealTotalCount) {
        DealTotalCount = dealTotalCount;
    }

    public void setNearDealList(ArrayList<PresaleBuildingTradeInfo> nearDealList) {
        this.nearDealList = nearDealList;
    }
}
