/*
 * Gson response model for one store's details: a shop ID and full name, prize deeds text, phone
 * number, address, a favourite shop id, and a list of StoreDetailObjects with an integer Total.
 * Gson fills each field from the JSON key named in its annotation. The getters and setters read
 * and write the fields without checks.
 */
package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.StoreDetailObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResStoreDetailData extends ResBaseData {
    /**
     * A String, while favoriteShopID below is an int, so the two values need converting before
     * they can be compared.
     */
    @SerializedName("ShopID")
    @Expose
    private String shopID;
    @SerializedName("FullShopName")
    @Expose
    private String fullShopName;
    @SerializedName("PrizeDeeds")
    @Expose
    private String prizeDeeds;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Being an int, it reads as 0 when the FavoriteShopID key is missing.
     */
    @SerializedName("FavoriteShopID")
    @Expose
    private int favoriteShopID;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Read from Total separately from the objects list, and nothing here ties it to
     * objects.size(), so for example Total can be 40 while the list holds 10 entries.
     */
    @SerializedName("Total")
    @Expose
    private int total;
    /**
     * Has no initializer, so it is null when the Objects key is missing.
     */
    @SerializedName("Objects")
    @Expose
    private ArrayList<StoreDetailObjects> objects;

    public String getAddress() {
        return address;
    }

    public int getFavoriteShopID() {
        return favoriteShopID;
    }

    public String getFullShopName() {
        return fullShopName;
    }

    public ArrayList<StoreDetailObjects> getObjects() {
        return objects;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPrizeDeeds() {
        return prizeDeeds;
    }

    public String getShopID() {
        return shopID;
    }

    public int getTotal() {
        return total;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFavoriteShopID(int favoriteShopID) {
        this.favoriteShopID = favoriteShopID;
    }

    public void setFullShopName(String fullShopName) {
        this.fullShopName = fullShopName;
    }

    public void setObjects(ArrayList<StoreDetailObjects> objects) {
        this.objects = objects;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPrizeDeeds(String prizeDeeds) {
        this.prizeDeeds = prizeDeeds;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
