package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResCampaignIRData extends ResBaseData {
    @Expose
    @SerializedName("IsInRange")
    private boolean isInRange;

    public boolean getIsInRange() {
        return isInRange;
    }

    public void setIsInRange(boolean inRange) {
        isInRange = inRange;
    }
}
