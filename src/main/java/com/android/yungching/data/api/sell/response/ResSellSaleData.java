/*
 * Response payload for the cases a seller has for sale, on top of ResBaseData, filled by Gson.
 */
package com.android.yungching.data.api.sell.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResSellSaleData extends ResBaseData {

    /**
     * Gson reads either "SaleCaseList" or "saleCaseList" into a list of ListObjects. The field
     * stays null when neither key is present.
     */
    @Expose
    @SerializedName(value = "SaleCaseList",alternate = {"saleCaseList"})
    private ArrayList<ListObjects> saleCaseList;



    public ArrayList<ListObjects> getSaleCaseList() {
        return saleCaseList;
    }

    public void setSaleCaseList(ArrayList<ListObjects> saleCaseList) {
        this.saleCaseList = saleCaseList;
    }
}
