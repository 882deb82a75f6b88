/*
 * Describes one deal record. Gson fills it from JSON, it acts as a list item through the
 * overridden base-class hooks, and it can pass through Java serialization. Each mapped field
 * accepts both a PascalCase key and a camelCase alternate on read, so one class handles either
 * casing while Gson writes only the PascalCase name. Row identity rests on sID alone, while
 * content comparison is left to equals.
 */
package com.android.yungching.data.api.building.objects;

import com.android.yungching.data.RecyclerViewBaseItem;
import com.android.yungching.data.api.sell.object.SellDealHistory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import veldedex.housefun.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The type argument ties the base class's comparison hooks to BuildingDeal, so areItemsSame and
 * areContentsSame receive a BuildingDeal rather than a generic item.
 */
public class BuildingDeal extends RecyclerViewBaseItem<BuildingDeal> implements Serializable {

    /**
     * value is the name Gson writes, and the alternate is also accepted on read, so both
     * {"address":"A"} and {"Address":"A"} set this field.
     */
    @SerializedName(alternate = "address", value = "Address")
    @Expose
    private String address;
    @SerializedName(alternate = "age", value = "Age")
    @Expose
    private double age;
    /**
     * This is a boxed Integer, unlike the int fields, so an absent or null BuildingID leaves null
     * here and unboxing it without a check throws NullPointerException.
     */
    @SerializedName(alternate = "buildingID", value = "BuildingID")
    @Expose
    private Integer buildingID;
    @SerializedName(alternate = "buildingName", value = "BuildingName")
    @Expose
    private String buildingName;
    @SerializedName(alternate = "caseTypeName", value = "CaseTypeName")
    @Expose
    private String caseTypeName;
    private boolean clusterSelected;
    /**
     * The lng alternate lands here and lat lands in coordinateY2, so X is longitude and Y
     * latitude. For example, {"lat":25.0,"lng":121.5} gives coordinateX2 121.5 and coordinateY2
     * 25.0. If several of the three names appear, the one read last wins, and a missing key leaves
     * 0.0.
     */
    @SerializedName(alternate = {"coordinateX2", "lng"}, value = "CoordinateX2")
    @Expose
    private double coordinateX2;
    @SerializedName(alternate = {"coordinateY2", "lat"}, value = "CoordinateY2")
    @Expose
    private double coordinateY2;
    @SerializedName(alternate = "coverPic", value = "CoverPic")
    @Expose
    private String coverPic;
    @SerializedName(alternate = "date", value = "Date")
    @Expose
    private String date;
    @SerializedName(alternate = "dealKind", value = "DealKind")
    @Expose
    private String dealKind;
    @SerializedName(alternate = "floor", value = "Floor")
    @Expose
    private String floor;
    @SerializedName(alternate = "headCode", value = "HeadCode")
    @Expose
    private String headCode;
    /**
     * This count arrives separately from the history list, and nothing in this class keeps it
     * equal to history.size().
     */
    @SerializedName(alternate = "historyCount", value = "HistoryCount")
    @Expose
    private int historyCount;
    @SerializedName(alternate = "inDoorPic", value = "InDoorPic")
    @Expose
    private String inDoorPic;
    @SerializedName(alternate = "landPin", value = "LandPin")
    @Expose
    private double landPin;
    @SerializedName(alternate = "layout", value = "Layout")
    @Expose
    private String layout;
    @SerializedName(alternate = "layoutPic", value = "LayoutPic")
    @Expose
    private String layoutPic;
    @SerializedName(alternate = "note", value = "Note")
    @Expose
    private String note;
    @SerializedName(alternate = "preSaleHouse", value = "PreSaleHouse")
    @Expose
    private int preSaleHouse;
    @SerializedName(alternate = "price", value = "Price")
    @Expose
    private double price;
    @SerializedName(alternate = "priceText", value = "PriceText")
    @Expose
    private String priceText;
    @SerializedName(alternate = "regAddr", value = "RegAddr")
    @Expose
    private String regAddr;
    @SerializedName(alternate = "regPin", value = "RegPin")
    @Expose
    private double regPin;
    @SerializedName(alternate = "regPinText", value = "RegPinText")
    @Expose
    private String regPinText;
    /**
     * sID is the row identity used by areItemsSame. Deals without an SID key all default to 0 and
     * so match each other.
     */
    @SerializedName(alternate = "sid", value = "SID")
    @Expose
    private int sID;
    @SerializedName(alternate = "showType", value = "ShowType")
    @Expose
    private int ShowType;
    /**
     * The list starts empty when Gson builds the object through the no-arg constructor, so a
     * response without Historys gives an empty list, but an explicit JSON null replaces it with
     * null. Java serialization of a deal also needs each SellDealHistory element to be
     * Serializable.
     */
    @SerializedName(alternate = "historys", value = "Historys")
    @Expose
    private List<SellDealHistory> history = new ArrayList<SellDealHistory>();
    /**
     * Declared as ArrayList rather than List, so setTags only takes an ArrayList. The same
     * missing-versus-null behaviour as history applies.
     */
    @SerializedName(alternate = "tags", value = "Tags")
    @Expose
    private ArrayList<String> tags = new ArrayList<>();
    @SerializedName(alternate = "twDate", value = "TwDate")
    @Expose
    private String twDate;
    @SerializedName(alternate = "unitPrice", value = "UnitPrice")
    @Expose
    private double unitPrice;
    @SerializedName(alternate = "unitPriceText", value = "UnitPriceText")
    @Expose
    private String unitPriceText;

    public String getAddress () {
        return address;
    }

    public double getAge () {
        return age;
    }

    public Integer getBuildingID () {
        return buildingID;
    }

    public String getBuildingName () {
        return buildingName;
    }

    public String getCaseTypeName () {
        return caseTypeName;
    }

    public double getCoordinateX2 () {
        return coordinateX2;
    }

    public double getCoordinateY2 () {
        return coordinateY2;
    }

    public String getCoverPic () {
        return coverPic;
    }

    public String getDate () {
        return date;
    }

    public String getDealKind () {
        return dealKind;
    }

    public String getFloor () {
        return floor;
    }

    public String getHeadCode () {
        return headCode;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter this deal.
     */
    public List<SellDealHistory> getHistory () {
        return history;
    }

    public int getHistoryCount () {
        return historyCount;
    }

    public String getInDoorPic () {
        return inDoorPic;
    }

    public double getLandPin () {
        return landPin;
    }

    public String getLayout () {
        return layout;
    }

    public String getLayoutPic () {
        return layoutPic;
    }

    public String getNote () {
        return note;
    }

    public int getPreSaleHouse () {
        return preSaleHouse;
    }

    public double getPrice () {
        return price;
    }

    public String getPriceText () {
        return priceText;
    }

    public String getRegAddr () {
        return regAddr;
    }

    public double getRegPin () {
        return regPin;
    }

    public String getRegPinText () {
        return regPinText;
    }

    public int getsID () {
        return sID;
    }

    public int getShowType() {
        return ShowType;
    }

    public ArrayList<String> getTags () {
        return tags;
    }

    public String getTwDate () {
        return twDate;
    }

    public double getUnitPrice () {
        return unitPrice;
    }

    public String getUnitPriceText () {
        return unitPriceText;
    }

    public void setAddress (String address) {
        this.address = address;
    }

    public void setAge (double age) {
        this.age = age;
    }

    public void setBuildingID (Integer buildingID) {
        this.buildingID = buildingID;
    }

    public void setBuildingName (String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCaseTypeName (String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public void setCoordinateX2 (double coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public void setCoordinateY2 (double coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    public void setCoverPic (String coverPic) {
        this.coverPic = coverPic;
    }

    public void setDate (String date) {
        this.date = date;
    }

    public void setDealKind (String dealKind) {
        this.dealKind = dealKind;
    }

    public void setFloor (String floor) {
        this.floor = floor;
    }

    public void setHeadCode (String headCode) {
        this.headCode = headCode;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here, and
     * null is accepted.
     */
    public void setHistory (List<SellDealHistory> history) {
        this.history = history;
    }

    public void setHistoryCount (int historyCount) {
        this.historyCount = historyCount;
    }

    public void setInDoorPic (String inDoorPic) {
        this.inDoorPic = inDoorPic;
    }

    public void setLandPin (double landPin) {
        this.landPin = landPin;
    }

    public void setLayout (String layout) {
        this.layout = layout;
    }

    public void setLayoutPic (String layoutPic) {
        this.layoutPic = layoutPic;
    }

    public void setNote (String note) {
        this.note = note;
    }

    public void setPreSaleHouse (int preSaleHouse) {
        this.preSaleHouse = preSaleHouse;
    }

    public void setPrice (double price) {
        this.price = price;
    }

    public void setPriceText (String priceText) {
        this.priceText = priceText;
    }

    public void setRegAddr (String regAddr) {
        this.regAddr = regAddr;
    }

    public void setRegPin (double regPin) {
        this.regPin = regPin;
    }

    public void setRegPinText (String regPinText) {
        this.regPinText = regPinText;
    }

    public void setsID (int sID) {
        this.sID = sID;
    }

    /**
     * The field starts upper-case, so the parameter does not shadow it and no this. prefix is
     * needed.
     */
    public void setShowType(int showType) {
        ShowType = showType;
    }

    public void setTags (ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTwDate (String twDate) {
        this.twDate = twDate;
    }

    public void setUnitPrice (double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUnitPriceText (String unitPriceText) {
        this.unitPriceText = unitPriceText;
    }

    @Override
    public boolean areItemsSame(BuildingDeal newItem) {
        return Objects.equals(this.sID, newItem.sID);
    }

    public boolean isClusterSelected() {
		return clusterSelected;
	}

	public void setClusterSelected(boolean clusterSelected) {
		this.clusterSelected = clusterSelected;
	}

	/**
	 * One layout resource serves every deal, whatever its ShowType or DealKind.
	 */
	@Override
	public int getRecyclerViewItemLayout() {
        return R.layout.recyclerview_house_deal_item;
    }

    @Override
    public boolean areContentsSame(BuildingDeal newItem) {
        return this.equals(newItem);
    }
}
