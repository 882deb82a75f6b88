/*
 * Gson response wrapper that inherits the fields of the Error gson model and nests its payload as
 * ResStreetViewData under the JSON key Data.
 */
package com.android.yungching.data.api.wapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResStreetView extends com.android.yungching.im.model.gson.Error {

    @SerializedName("Data")
    @Expose
    private ResStreetViewData data;

    public ResStreetViewData getData() {
        return data;
    }

    public void setData(ResStreetViewData data) {
        this.data = data;
    }

}
