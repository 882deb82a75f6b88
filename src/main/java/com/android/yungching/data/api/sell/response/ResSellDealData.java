/*
 * Response payload that carries a list of deal cases on top of what ResBaseData holds, filled by
 * Gson.
 */
package com.android.yungching.data.api.sell.response;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResSellDealData extends ResBaseData {

    /**
     * Gson accepts either the "DealCaseList" or the "dealCaseList" key. With no initializer the
     * list stays null when neither key appears, so callers must check before iterating.
     */
    @Expose
    @SerializedName(value = "DealCaseList",alternate = {"dealCaseList"})
    private ArrayList<BuildingDeal> dealList;

    public ArrayList<BuildingDeal> getDealList() {
        return dealList;
    }

    public void setDealList(ArrayList<BuildingDeal> dealList) {
        this.dealList = dealList;
    }
}
