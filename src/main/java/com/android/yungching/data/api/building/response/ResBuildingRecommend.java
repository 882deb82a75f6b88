package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.building.objects.BuildingRecommend;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The superclass is fully qualified because a bare Error would resolve to java.lang.Error.
 */
public class ResBuildingRecommend extends com.android.yungching.im.model.gson.Error {

    // Constructor
    public ResBuildingRecommend() {
    }

    // Public Variables (公開變數)
    @SerializedName("Data")
    @Expose
    private ArrayList<BuildingRecommend> Data;
    // Public Variables (公開變數)

    // Getters and Setters (取得/設定)
    public ArrayList<BuildingRecommend> getData() {
        // Null when the response has no "Data" key.
        return this.Data;
    }
    public void setData(ArrayList<BuildingRecommend> value) {
        this.Data = value;
    }
    // Getters and Setters (取得/設定)
}
