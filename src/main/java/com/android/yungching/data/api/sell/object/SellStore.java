/*
 * Carries store details read from JSON: id, full and plain telephone strings, an extension, a
 * manager picture value, store and display names, and a system name. Every field but systemName
 * accepts its key in capitalized or lower-camel form, and all values stay as raw strings with no
 * checks or formatting.
 */
package com.android.yungching.data.api.sell.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SellStore {

    /**
     * storeId is a String here, the same type as storeId in SellAddressData, so the two can be
     * compared without conversion.
     */
    @Expose
    @SerializedName(alternate = "storeId", value = "StoreId")
    private String storeId;
    /**
     * fullStoreTel, storeTel and storeTelExt are stored separately; nothing in this class joins
     * the extension onto a number or derives one value from another.
     */
    @Expose
    @SerializedName(alternate = "fullStoreTel", value = "FullStoreTel")
    private String fullStoreTel;
    @Expose
    @SerializedName(alternate = "storeTelExt", value = "StoreTelExt")
    private String storeTelExt;
    @Expose
    @SerializedName(alternate = "storeManagerPic", value = "StoreManagerPic")
    private String storeManagerPic;
    @Expose
    @SerializedName(alternate = "storeName", value = "StoreName")
    private String storeName;
    @Expose
    @SerializedName(alternate = "beltDisplayShopName", value = "BeltDisplayShopName")
    private String beltDisplayShopName;
    @Expose
    @SerializedName(alternate = "storeTel", value = "StoreTel")
    private String storeTel;
    /**
     * Only the lower-case key systemName matches, so a SystemName key is ignored by Gson and this
     * field stays null.
     */
    @Expose
    @SerializedName("systemName")
    private String systemName;

    public String getBeltDisplayShopName() {
        return beltDisplayShopName;
    }

    public void setBeltDisplayShopName(String beltDisplayShopName) {
        this.beltDisplayShopName = beltDisplayShopName;
    }

    public String getFullStoreTel() {
        return fullStoreTel;
    }

    public void setFullStoreTel(String fullStoreTel) {
        this.fullStoreTel = fullStoreTel;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreManagerPic() {
        return storeManagerPic;
    }

    public void setStoreManagerPic(String storeManagerPic) {
        this.storeManagerPic = storeManagerPic;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getStoreTelExt() {
        return storeTelExt;
    }

    public void setStoreTelExt(String storeTelExt) {
        this.storeTelExt = storeTelExt;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
