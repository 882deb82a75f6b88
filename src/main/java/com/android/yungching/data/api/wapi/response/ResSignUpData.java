/*
 * Gson response model that adds a MemberToken string and an integer RegisterType to the fields
 * inherited from ResBaseData.
 */
package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResSignUpData  extends ResBaseData {

    @SerializedName("RegisterType")
    @Expose
    private int registerType;
    /**
     * Stays null when the response has no MemberToken key, so callers must check it before they
     * store or send it.
     */
    @SerializedName("MemberToken")
    @Expose
    private String memberToken;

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
