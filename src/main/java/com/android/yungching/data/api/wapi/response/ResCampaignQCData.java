package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResCampaignQCData extends ResBaseData {

    @Expose
    @SerializedName("Code")
    private String code;

    @Expose
    @SerializedName("Expires")
    private String expires;

    @Expose
    @SerializedName("QuestionnaireUrl")
    private String questionnaireUrl;

    public String getCode() {
        return code;
    }

    public String getExpires() {
        return expires;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }
}
