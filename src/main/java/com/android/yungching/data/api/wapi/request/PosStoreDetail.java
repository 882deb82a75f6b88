/*
 * Holds the request values for fetching one store's details: method, shop ID, paging values (page,
 * sequence and limit), device ID, OS type and member token. Getters and setters store and return
 * them unchanged, and the class is Serializable with only primitive and String fields.
 */
package com.android.yungching.data.api.wapi.request;

import java.io.Serializable;

/**
 * 取得店舖詳細資料
 */
public class PosStoreDetail implements Serializable {
    /**
     * 方法
     */
    private String method;

    /**
     * 商店ID
     */
    private String shopID;

    /**
     * 切頁用
     */
    private int page;

    /**
     * 跳頁用
     */
    private int sequence;

    /**
     * 筆數
     */
    private int limit;

    /**
     * 裝置ID
     */
    private String deviceUid;

    /**
     * 搜尋裝置類型
     */
    private int oSType;

    /**
     * 使用者帳密驗證TOKEN
     */
    private String memberToken;


    public String getDeviceUid() {
        return deviceUid;
    }

    /**
     * Returns the item count per request. It is 0 until setLimit is called, and no lower or upper
     * bound is checked.
     */
    public int getLimit() {
        return limit;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public String getMethod() {
        return method;
    }

    public int getOSType() {
        return oSType;
    }

    /**
     * Both page and sequence are kept as separate ints, each defaulting to 0. Setting one does not
     * change the other.
     */
    public int getPage() {
        return page;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Returns the shop ID string as stored, or null if it was never set.
     */
    public String getShopID() {
        return shopID;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

}
