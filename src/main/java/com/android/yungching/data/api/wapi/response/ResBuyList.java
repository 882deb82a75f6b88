package com.android.yungching.data.api.wapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResBuyList extends com.android.yungching.im.model.gson.Error {
    @Expose
    @SerializedName("Data")
    private ResBuyListData data;

    public ResBuyListData getData() {
        return data;
    }

    public void setData(ResBuyListData data) {
        this.data = data;
    }
}
