package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResForgetPwdData extends ResBaseData {
    @Expose
    @SerializedName("MemberToken")
    private String memberToken;

    @Expose
    @SerializedName("RegisterType")
    private int registerType;

    public String getMemberToken() {
        return memberToken;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }
}
