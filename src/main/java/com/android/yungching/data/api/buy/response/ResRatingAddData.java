/*
 * Holds the data returned after a rating is sent: one flag, read from IsShowContactMe, on whether
 * to show the contact-me option.
 */
package com.android.yungching.data.api.buy.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 送出評價-回應中的資料
 */
public class ResRatingAddData extends ResBaseData implements Serializable {

    /**
     * 是否顯示留客服開關
     */
    @SerializedName(value = "IsShowContactMe")
    @Expose
    private boolean isShowContactMe;

    /**
     * False both when the server sends false and when the key is missing, because a primitive
     * boolean defaults to false under Gson.
     */
    public boolean getIsShowContactMe() {
        return isShowContactMe;
    }

    public void setIsShowContactMe(boolean isShowContactMe) {
        this.isShowContactMe = isShowContactMe;
    }
}
