package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResCheckStatus extends ResBaseData implements Serializable {
    @Expose
    @SerializedName("IsCert")
    private boolean isCert;

    @Expose
    @SerializedName("IsMember")
    private boolean isMember;

    public boolean isCert() {
        return isCert;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setCert(boolean cert) {
        isCert = cert;
    }

    public void setMember(boolean member) {
        isMember = member;
    }
}
