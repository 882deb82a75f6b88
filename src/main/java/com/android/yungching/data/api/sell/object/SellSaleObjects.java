/*
 * Pairs a sale case count with the list of ListObjects cases, read by Gson from SaleCaseCount and
 * SaleCaseList; the list is null when that key is missing, and the count arrives separately rather
 * than from the list size.
 */
package com.android.yungching.data.api.sell.object;

import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SellSaleObjects {

    @Expose
    @SerializedName("SaleCaseCount")
    private int saleCount;
    @Expose
    @SerializedName("SaleCaseList")
    private ArrayList<ListObjects> saleList;

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public ArrayList<ListObjects> getSaleList() {
        return saleList;
    }

    public void setSaleList(ArrayList<ListObjects> saleList) {
        this.saleList = saleList;
    }
}
