/*
 * Write-only request body: a contact name and phone, the address parts and two store identifiers,
 * each set through its own setter with no getters.
 */
package com.android.yungching.data.api.sell.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosSellMessage extends PosBase {

    private String name;
    private String phone;
    private String county;
    private String district;
    private String address;
    /**
     * mainStoreID is a String while mSID is an int that defaults to 0, so each must be set
     * separately.
     */
    private String mainStoreID;
    private int mSID;

    public void setAddress(String address) {this.address = address;}

    public void setCounty(String county) {this.county = county;}

    public void setDistrict(String district) {this.district = district;}

    public void setMSID(int MSID) {this.mSID = MSID;}

    public void setMainStoreID(String mainStoreID) {this.mainStoreID = mainStoreID;}

    public void setName(String name) {this.name = name;}

    public void setPhone(String phone) {this.phone = phone;}
}
