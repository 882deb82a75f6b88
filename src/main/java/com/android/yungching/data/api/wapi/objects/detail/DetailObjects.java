/*
 * Models the full detail response for one listing; Gson builds it from JSON by matching each
 * field's @SerializedName key, and it extends ResBaseData. Nested sections are held as HouseInfo,
 * BuildingInfo, AgentInfo, Marks, Pictures and other objects, plus two lists of trade records.
 * Some of these are pre-created by field initializers, so a response without that key still yields
 * a non-null object, while the rest stay null. Getters return the stored references themselves, so
 * changes made to a returned list or section show up in this object.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.objects.PresaleBuildingTradeInfo;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable so the whole response can be passed by Java serialization. That requires every
 * nested object and list element actually stored here to be serializable at runtime, or writing
 * fails with NotSerializableException.
 */
public class DetailObjects extends ResBaseData implements Serializable {

    /**
     * CaseID, CaseSID and CaseNo are three separate keys kept as Strings; nothing here links them
     * or checks them against each other.
     */
    @Expose
    @SerializedName("CaseID")
    private String caseID;

    @Expose
    @SerializedName("CaseSID")
    private String caseSID;

    @Expose
    @SerializedName("CaseNo")
    private String caseNo;

    @Expose
    @SerializedName("CaseName")
    private String caseName;

    @Expose
    @SerializedName("County")
    private String county;

    @Expose
    @SerializedName("District")
    private String district;

    @Expose
    @SerializedName("Address")
    private String Address;

    /**
     * Price, UnitPrice and LastPrice are Strings. Gson stores a JSON number here as its text, so
     * 1280 becomes "1280", and nothing here parses or formats it.
     */
    @Expose
    @SerializedName("Price")
    private String price;

    /**
     * A primitive double, so an absent DownRatio key leaves 0.0. An explicit JSON null also leaves
     * 0.0, because Gson never assigns null to a primitive field.
     */
    @Expose
    @SerializedName("DownRatio")
    private double downRatio;

    @Expose
    @SerializedName("UnitPrice")
    private String unitPrice;

    @Expose
    @SerializedName("LastPrice")
    private String lastPrice;

    @Expose
    @SerializedName("PriceNote")
    private String priceNote;

    @Expose
    @SerializedName("PType")
    private String PType;

    /**
     * A primitive int: an absent SquareType key reads as 0, which is indistinguishable from a real
     * 0 sent by the server.
     */
    @Expose
    @SerializedName("SquareType")
    private int squareType;

    @Expose
    @SerializedName("CaseFeature")
    private String caseFeature;

    /**
     * Read by both getIsDiscount and isDiscount and written by both setDiscount and setIsDiscount.
     * Each pair is interchangeable, since every one of these touches only this field.
     */
    @Expose
    @SerializedName("IsDiscount")
    private boolean isDiscount;

    @Expose
    @SerializedName("IsExclusive")
    private boolean isExclusive;

    @Expose
    @SerializedName("IsSpecial")
    private boolean isSpecial;

    @Expose
    @SerializedName("StaticMapUrl")
    private String staticMapUrl;

    @Expose
    @SerializedName("StaticMapTip")
    private String staticMapTip;

    /**
     * CoordinateX2 and CoordinateY2 are primitives, so a response without them leaves both at 0.0
     * rather than null.
     */
    @Expose
    @SerializedName("CoordinateX2")
    private double coordinateX2;

    @Expose
    @SerializedName("CoordinateY2")
    private double coordinateY2;

    @Expose
    @SerializedName("LandWarn")
    private String landWarn;

    @Expose
    @SerializedName("IsHighRiseBuilding")
    private boolean isHighRiseBuilding;

    @Expose
    @SerializedName("ShareLink")
    private String shareLink;

    @Expose
    @SerializedName("IStagingUrl")
    private String IStagingUrl;

    @SerializedName("AiUrl")
    private String aiUrl;

    @Expose
    @SerializedName("IStaging3DUrl")
    private String iStaging3DUrl;

    @Expose
    @SerializedName("IntroVideo")
    private String introVideo;

    @Expose
    @SerializedName("SpcUrl")
    private String spcUrl;

    @Expose
    @SerializedName("TradeBuyerMapUrl")
    private String tradeBuyerMapUrl;

    @SerializedName(value = "Highlights", alternate = "highlights")
    private ArrayList<String> highlights;

    /**
     * No default instance, so getMarks returns null when neither Marks nor marks is present.
     */
    @SerializedName(value = "Marks", alternate = "marks")
    private Marks marks;

    /**
     * The JSON key is Mortgage while the field and its accessors use loan; renaming the Java side
     * does not affect parsing.
     */
    @Expose
    @SerializedName("Mortgage")
    private String loan;

    /**
     * No initializer, so getPictures returns null, not an empty list, when Pictures is absent; a
     * caller needs a null check before iterating.
     */
    @Expose
    @SerializedName("Pictures")
    private ArrayList<Pictures> pictures;

    /**
     * Pre-created so getRegisterInfo is non-null when the RegisterInfo key is absent. An explicit
     * JSON null still replaces it with null, because Gson assigns null to reference fields.
     */
    @Expose
    @SerializedName("RegisterInfo")
    private RegisterInfo registerInfo = new RegisterInfo();

    /**
     * When HouseInfo is present, Gson builds a new HouseInfo from that JSON object and replaces
     * this default rather than merging into it. When the key is absent, the empty default is kept.
     */
    @Expose
    @SerializedName("HouseInfo")
    private HouseInfo houseInfo = new HouseInfo();

    @Expose
    @SerializedName("BuildingInfo")
    private BuildingInfo buildingInfo;

    /**
     * Same rule as registerInfo: an absent key keeps this empty instance, and a present object
     * replaces it.
     */
    @Expose
    @SerializedName("ShopInfo")
    private ShopInfo shopInfo = new ShopInfo();

    /**
     * Same rule as registerInfo: an absent key keeps this empty instance, and a present object
     * replaces it.
     */
    @Expose
    @SerializedName("AgentInfo")
    private AgentInfo agentInfo = new AgentInfo();

    /**
     * 0 is both the starting value and what an absent FavoriteHouseID key leaves.
     */
    @Expose
    @SerializedName("FavoriteHouseID")
    private int favoriteHouseID = 0;

    /**
     * Starts as an empty ArrayList, so callers can iterate without a null check when TradeList is
     * absent. A present array is replaced by the list Gson builds, not appended to.
     */
    @Expose
    @SerializedName("TradeList")
    private List<BuildingDeal> tradeList = new ArrayList<>();

    /**
     * Like tradeList, it starts as an empty list when NearDealList is absent.
     */
    @Expose
    @SerializedName("NearDealList")
    private List<PresaleBuildingTradeInfo> nearDealList = new ArrayList<>();

    /**
     * Read from its own key, independently of tradeList; nothing here keeps it equal to
     * tradeList.size().
     */
    @Expose
    @SerializedName("TradeItemCount")
    private int TradeItemCount;

    /**
     * Explicitly false, so getIsRender returns false when IsRender is absent from the JSON.
     */
    @Expose
    @SerializedName("IsRender")
    private boolean isRender = false;

    /**
     * Written through setIsClear but read through isClear(), not a getIsClear method.
     */
    @Expose
    @SerializedName("IsClear")
    private boolean isClear = false;

    public String getAddress() {
        return Address;
    }

    public AgentInfo getAgentInfo() {
        return agentInfo;
    }

    public String getAiUrl() {
        return aiUrl;
    }

    public BuildingInfo getBuildingInfo() {
        return buildingInfo;
    }

    public String getCaseFeature() {
        return caseFeature;
    }

    public String getCaseID() {
        return caseID;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getCaseSID() {
        return caseSID;
    }

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public String getCounty() {
        return county;
    }

    public String getDistrict() {
        return district;
    }

    public double getDownRatio() {
        return downRatio;
    }

    public int getFavoriteHouseID() {
        return favoriteHouseID;
    }

    /**
     * Returns the stored list itself, or null when no highlights key was read.
     */
    public ArrayList<String> getHighlights() {
        return highlights;
    }

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    public String getIStagingUrl() {
        return IStagingUrl;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public boolean getIsDiscount() {
        return isDiscount;
    }

    public boolean getIsRender() {
        return isRender;
    }

    public String getLandWarn() {
        return landWarn;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getLoan() {
        return loan;
    }

    public Marks getMarks() {
        return marks;
    }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public List<PresaleBuildingTradeInfo> getNearDealList() {
        return nearDealList;
    }

    public String getPType() {
        return PType;
    }

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceNote() {
        return priceNote;
    }

    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    public String getShareLink() {
        return shareLink;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public String getSpcUrl() {
        return spcUrl;
    }

    public int getSquareType() {
        return squareType;
    }

    public String getStaticMapTip() {
        return staticMapTip;
    }

    public String getStaticMapUrl() {
        return staticMapUrl;
    }

    public String getTradeBuyerMapUrl() {
        return tradeBuyerMapUrl;
    }

    public int getTradeItemCount() {
        return TradeItemCount;
    }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public List<BuildingDeal> getTradeList() {
        return tradeList;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getiStaging3DUrl() {
        return iStaging3DUrl;
    }

    public boolean isClear() {
        return isClear;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    public boolean isHighRiseBuilding() {
        return isHighRiseBuilding;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAgentInfo(AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
    }

    public void setAiUrl(String aiUrl) {
        this.aiUrl = aiUrl;
    }

    public void setBuildingInfo(BuildingInfo buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public void setCaseFeature(String caseFeature) {
        this.caseFeature = caseFeature;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public void setCaseSID(String caseSID) {
        this.caseSID = caseSID;
    }

    public void setCoordinateX2(double coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public void setCoordinateY2(double coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDownRatio(double downRatio) {
        this.downRatio = downRatio;
    }

    public void setFavoriteHouseID(int favoriteHouseID) {
        this.favoriteHouseID = favoriteHouseID;
    }

    public void setHighRiseBuilding(boolean highRiseBuilding) {
        isHighRiseBuilding = highRiseBuilding;
    }

    public void setHighlights(ArrayList<String> highlights) {
        this.highlights = highlights;
    }

    /**
     * Accepts null, after which getHouseInfo returns null instead of the empty default.
     */
    public void setHouseInfo(HouseInfo houseInfo) {
        this.houseInfo = houseInfo;
    }

    public void setIStagingUrl(String IStagingUrl) {
        this.IStagingUrl = IStagingUrl;
    }

    public void setIntroVideo(String introVideo) {
        this.introVideo = introVideo;
    }

    public void setIsClear(boolean clear) {
        isClear = clear;
    }

    public void setIsDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setIsExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    // The value is ignored; isRender is only filled from JSON.
    public void setIsRender(boolean render) {
    }

    public void setIsSpecial(boolean special) {
        isSpecial = special;
    }

    public void setLandWarn(String landWarn) {
        this.landWarn = landWarn;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public void setMarks(Marks marks) {
        this.marks = marks;
    }

    // The list is ignored; nearDealList is only filled from JSON.
    public void setNearDealList(List<PresaleBuildingTradeInfo> nearDealList) {
    }

    public void setPType(String PType) {
        this.PType = PType;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceNote(String priceNote) {
        this.priceNote = priceNote;
    }

    public void setRegisterInfo(RegisterInfo registerInfo) {
        this.registerInfo = registerInfo;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setSpcUrl(String spcUrl) {
        this.spcUrl = spcUrl;
    }

    public void setSquareType(int squareType) {
        this.squareType = squareType;
    }

    public void setStaticMapTip(String staticMapTip) {
        this.staticMapTip = staticMapTip;
    }

    public void setStaticMapUrl(String staticMapUrl) {
        this.staticMapUrl = staticMapUrl;
    }

    public void setTradeBuyerMapUrl(String tradeBuyerMapUrl) {
        this.tradeBuyerMapUrl = tradeBuyerMapUrl;
    }

    public void setTradeItemCount(int tradeItemCount) {
        this.TradeItemCount = tradeItemCount;
    }

    /**
     * Accepts null, after which getTradeList returns null instead of the empty default.
     */
    public void setTradeList(List<BuildingDeal> tradeList) {
        this.tradeList = tradeList;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setiStaging3DUrl(String iStaging3DUrl) {
        this.iStaging3DUrl = iStaging3DUrl;
    }

}
