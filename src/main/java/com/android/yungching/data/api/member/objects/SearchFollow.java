/*
 * Models one custom follow entry: a feature ID, memo, title, subtitle, creation time and SID. It
 * also carries a road-segment condition and a house search condition, and either one is null when
 * the JSON omits it, so readers check both.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 追蹤自訂列表.
 */

public class SearchFollow implements Serializable {

    /**
     * FeatureID is an int read as sent; this class does not check it against whichever condition
     * is attached.
     */
    @Expose
    @SerializedName("FeatureID")
    private int FeatureID;

    @Expose
    @SerializedName("Memo")
    private String Memo;

    /**
     * The fully qualified types name this package's own classes, the same ones the getters return
     * by simple name.
     */
    @Expose
    @SerializedName("QuoteCondition")
    private com.android.yungching.data.api.member.objects.QuoteCondition QuoteCondition;

    @Expose
    @SerializedName("HouseCondition")
    private com.android.yungching.data.api.member.objects.HouseCondition HouseCondition;

    /**
     * SID is a primitive int and defaults to 0 when the key is absent.
     */
    @Expose
    @SerializedName("SID")
    private int SID;

    @Expose
    @SerializedName("Title")
    private String Title;

    @Expose
    @SerializedName("SubTitle")
    private String SubTitle;

    @Expose
    @SerializedName("CreateTime")
    private long CreateTime;

    public int getFeatureID() {
        return FeatureID;
    }

    public HouseCondition getHouseCondition() {
        return HouseCondition;
    }

    public String getMemo() {
        return Memo;
    }

    public QuoteCondition getQuoteCondition() {
        return QuoteCondition;
    }

    public int getSID() {
        return SID;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setFeatureID(int featureID) {
        FeatureID = featureID;
    }

    public void setHouseCondition(HouseCondition houseCondition) {
        HouseCondition = houseCondition;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public void setQuoteCondition(QuoteCondition quoteCondition) {
        QuoteCondition = quoteCondition;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
