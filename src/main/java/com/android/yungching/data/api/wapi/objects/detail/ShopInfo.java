/*
 * Holds one shop's details as read from JSON by Gson, each field filled from the key in its
 * @SerializedName and reached through a plain getter and setter with no checks. All fields but
 * brandType are Strings, so the phone, ID and picture fields keep whatever text the JSON holds.
 * Implementing Serializable lets the object go through Java serialization.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>註　　　解：門市資料</p>
 */
public class ShopInfo implements Serializable {

    @Expose
    @SerializedName("BrandName")
    private String brandName;           //品牌名稱

    /**
     * The only numeric field: as an int it cannot be null, so a response without BrandType leaves
     * it at 0, which callers cannot tell apart from a sent 0.
     */
    @Expose
    @SerializedName("BrandType")
    private int brandType;              //品牌類別

    @Expose
    @SerializedName("CompanyName")
    private String companyName;         //商號名稱

    /**
     * PhotoUrl and ShopLeaderPic are kept as text only; nothing here checks or loads them.
     */
    @Expose
    @SerializedName("PhotoUrl")
    private String photoUrl;            //照片網址

    /**
     * ShopID is a String, so an ID with leading zeros or letters is kept exactly.
     */
    @Expose
    @SerializedName("ShopID")
    private String shopID;              //門市編號

    @Expose
    @SerializedName("ShopLeaderName")
    private String shopLeaderName;      //店長名稱

    @Expose
    @SerializedName("ShopLeaderPic")
    private String shopLeaderPic;       //店長頭像

    @Expose
    @SerializedName("ShopLeaderVaccine")
    private String shopLeaderVaccine;   //店長Vaccine

    @Expose
    @SerializedName("ShopName")
    private String shopName;            //門市名稱

    @Expose
    @SerializedName("ShopPhone")
    private String shopPhone;           //門市電話

    public String getBrandName() {
        return brandName;
    }

    public int getBrandType() {
        return brandType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getShopID() {
        return shopID;
    }

    public String getShopLeaderName() {
        return shopLeaderName;
    }

    public String getShopLeaderPic() {
        return shopLeaderPic;
    }

    public String getShopLeaderVaccine() {
        return shopLeaderVaccine;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Takes an int to match brandType; every other setter here takes a String.
     */
    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setShopLeaderName(String shopLeaderName) {
        this.shopLeaderName = shopLeaderName;
    }

    public void setShopLeaderPic(String shopLeaderPic) {
        this.shopLeaderPic = shopLeaderPic;
    }

    public void setShopLeaderVaccine(String shopLeaderVaccine) {
        this.shopLeaderVaccine = shopLeaderVaccine;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }
}
