package com.android.yungching.data.api.wapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResDealMarket extends com.android.yungching.im.model.gson.Error {

    @Expose
    @SerializedName("Data")
    private ResDealMarketData data;

    public ResDealMarketData getData() {
        return data;
    }

    public void setData(ResDealMarketData data) {
        this.data = data;
    }
}
