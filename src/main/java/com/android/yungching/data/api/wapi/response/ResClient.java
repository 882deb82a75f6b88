package com.android.yungching.data.api.wapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResClient extends com.android.yungching.im.model.gson.Error {
    @Expose
    @SerializedName("Data")
    private ResClientData data;

    public ResClientData getData() {
        return data;
    }

    public void setData(ResClientData data) {
        this.data = data;
    }

}
