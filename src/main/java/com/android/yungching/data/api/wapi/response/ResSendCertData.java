/*
 * Gson response model that adds an Account string and an integer RegisterType to the fields
 * inherited from ResBaseData.
 */
package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResSendCertData  extends ResBaseData {
    @SerializedName("Account")
    @Expose
    private String account;
    /**
     * Holds 0 when the JSON omits RegisterType, so a 0 cannot be told apart from a missing key.
     */
    @SerializedName("RegisterType")
    @Expose
    private int registerType;

    public String getAccount() {
        return account;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }
}
