package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResHouseRecommendData extends ResBaseData {
    @Expose
    @SerializedName("Objects")
    private ArrayList<ListObjects> objects;

    @Expose
    @SerializedName("Total")
    private int total;

    public ArrayList<ListObjects> getObjects() {
        return objects;
    }

    public int getTotal() {
        return total;
    }

    public void setObjects(ArrayList<ListObjects> objects) {
        this.objects = objects;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
