/*
 * Carries the request fields for the contact-me option: an on/off flag and a service number, on
 * top of whatever PosBase supplies. Unset fields stay at their defaults, false and null.
 */
package com.android.yungching.data.api.buy.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

/**
 * 安心留客服，接受聯絡-參數
 */
public class PosContactMe extends PosBase {

    /**
     * 是否安心留客服開關
     */
    private boolean isShowContactMe;
    /**
     * 代客約點編號
     */
    private String serviceNo;

    public boolean getIsShowContactMe() {
        return isShowContactMe;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setIsShowContactMe(boolean showContactMe) {
        isShowContactMe = showContactMe;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }
}
