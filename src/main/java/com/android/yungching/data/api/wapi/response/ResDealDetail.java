package com.android.yungching.data.api.wapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResDealDetail extends com.android.yungching.im.model.gson.Error implements Serializable {
    @Expose
    @SerializedName("Data")
    private ResDealDetailData data;

    public ResDealDetailData getData() {
        return data;
    }

    public void setData(ResDealDetailData data) {
        this.data = data;
    }
}
