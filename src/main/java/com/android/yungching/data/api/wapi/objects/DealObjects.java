package com.android.yungching.data.api.wapi.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Gson model for one deal record. Its identity is the SID alone: equals and hashCode ignore every
 * other field.
 */
public class DealObjects {

	@SerializedName("Address")
	@Expose
	private String address;
	@SerializedName("BuildAge")
	@Expose
	private String buildAge;
	/**
	 * This is a boxed Integer, so unlike the int fields it is null when the key is missing or
	 * null.
	 */
	@SerializedName("BuildingID")
	@Expose
	private Integer buildingID;
	@SerializedName("BuildingName")
	@Expose
	private String buildingName;
	@SerializedName("CarArea")
	@Expose
	private String carArea;
	@SerializedName("CarPrice")
	@Expose
	private String carPrice;
	/**
	 * This is a primitive int, so a missing key leaves 0.
	 */
	@SerializedName("CaseDate")
	@Expose
	private int caseDate;
	@SerializedName("CaseNo")
	@Expose
	private String caseNo;
	@SerializedName("CaseTypeName")
	@Expose
	private String caseTypeName;
	@SerializedName("CoordinateX2")
	@Expose
	private double coordinateX2;
	@SerializedName("CoordinateY2")
	@Expose
	private double coordinateY2;
	@SerializedName("CoverPic")
	@Expose
	private String coverPic;
	@SerializedName("DealDate")
	@Expose
	private String dealDate;
	@SerializedName("DealKind")
	@Expose
	private String dealKind;
	@SerializedName("Floor")
	@Expose
	private String floor;
	@SerializedName("HeadCode")
	@Expose
	private String headCode;
	@SerializedName("InDoorPic")
	@Expose
	private String inDoorPic;
	@SerializedName("LandPin")
	@Expose
	private String landPin;
	@SerializedName("LayOut")
	@Expose
	private String layOut;
	@SerializedName("LayoutPic")
	@Expose
	private String layoutPic;
	@SerializedName("Note")
	@Expose
	private String note;
	@SerializedName("ParkingSpace")
	@Expose
	private String parkingSpace;
	@SerializedName("Price")
	@Expose
	private String price;
	@SerializedName("RegAddr")
	@Expose
	private String regAddr;
	@SerializedName("RegArea")
	@Expose
	private String regArea;
	/**
	 * SID is the only field that equals and hashCode use. Changing it while the object sits in a
	 * hash-based set or map leaves the object filed under its old hash, so later lookups miss it.
	 */
	@SerializedName("SID")
	@Expose
	private String SID;
	@SerializedName("ShowType")
	@Expose
	private int ShowType;
	@SerializedName("Tags")
	@Expose
	private ArrayList<String> tags = new ArrayList<String>();
	@SerializedName("UnitPrice")
	@Expose
	private double unitPrice;
	@SerializedName("UnitPriceText")
	@Expose
	private String unitPriceText;

	/**
	 * Two deals are equal when their SIDs are equal, and two null SIDs also count as equal. The
	 * exact class check means a subclass instance never equals a DealObjects.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DealObjects other = (DealObjects) obj;
		if (SID == null) {
			if (other.SID != null)
				return false;
		} else if (!SID.equals(other.SID))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// This uses the same single field as equals, so equal objects always hash alike. For
		// example, a null SID gives 31 * 1 + 0 = 31, and any other SID gives 31 + SID.hashCode().
		// The int addition may wrap on overflow, which is harmless here.
		result = prime * result + ((SID == null) ? 0 : SID.hashCode());
		return result;
	}

	/**
	 * 
	 * @return The address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * 
	 * @return The buildAge
	 */
	public String getBuildAge() {
		return buildAge;
	}

	/**
	 * 
	 * @return The buildingID
	 */
	public Integer getBuildingID() {
		return buildingID;
	}

	/**
	 * 
	 * @return The buildingName
	 */
	public String getBuildingName() {
		return buildingName;
	}

	/**
	 * 
	 * @return The carArea
	 */
	public String getCarArea() {
		return carArea;
	}

	/**
	 * 
	 * @return The carPrice
	 */
	public String getCarPrice() {
		return carPrice;
	}

	/**
	 * 
	 * @return The caseDate
	 */
	public int getCaseDate() {
		return caseDate;
	}

	/**
	 * 
	 * @return The caseNo
	 */
	public String getCaseNo() {
		return caseNo;
	}

	/**
	 * 
	 * @return The caseTypeName
	 */
	public String getCaseTypeName() {
		return caseTypeName;
	}

	/**
	 * 
	 * @return The coordinateX2
	 */
	public double getCoordinateX2() {
		return coordinateX2;
	}

	/**
	 * 
	 * @return The coordinateY2
	 */
	public double getCoordinateY2() {
		return coordinateY2;
	}

	/**
	 * 
	 * @return The coverPic
	 */
	public String getCoverPic() {
		return coverPic;
	}

	/**
	 * 
	 * @return The dealDate
	 */
	public String getDealDate() {
		return dealDate;
	}

	/**
	 * 
	 * @return The dealKind
	 */
	public String getDealKind() {
		return dealKind;
	}

	/**
	 * 
	 * @return The floor
	 */
	public String getFloor() {
		return floor;
	}

	/**
	 * 
	 * @return The headCode
	 */
	public String getHeadCode() {
		return headCode;
	}

	/**
	 * 
	 * @return The inDoorPic
	 */
	public String getInDoorPic() {
		return inDoorPic;
	}

	/**
	 * 
	 * @return The landPin
	 */
	public String getLandPin() {
		return landPin;
	}

	/**
	 * 
	 * @return The layOut
	 */
	public String getLayOut() {
		return layOut;
	}

	/**
	 * 
	 * @return The layoutPic
	 */
	public String getLayoutPic() {
		return layoutPic;
	}

	/**
	 * 
	 * @return The note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * 
	 * @return The parkingSpace
	 */
	public String getParkingSpace() {
		return parkingSpace;
	}

	/**
	 * 
	 * @return The price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * 
	 * @return The regAddr
	 */
	public String getRegAddr() {
		return regAddr;
	}

	/**
	 * 
	 * @return The regArea
	 */
	public String getRegArea() {
		return regArea;
	}

	/**
	 * 
	 * @return The SID
	 */
	public String getSID() {
		return SID;
	}

	/**
	 * 
	 * @return The ShowType
	 */
	public int getShowType() {
		return ShowType;
	}

	/**
	 * 
	 * @return The tags
	 */
	public ArrayList<String> getTags() {
		return tags;
	}

	/**
	 * 
	 * @return The unitPrice
	 */
	public double getUnitPrice() {
		return unitPrice;
	}

	/**
	 * 
	 * @return The unitPriceText
	 */
	public String getUnitPriceText() {
		return unitPriceText;
	}

	/**
	 * 
	 * @param address
	 *            The address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 
	 * @param buildAge
	 *            The buildAge
	 */
	public void setBuildAge(String buildAge) {
		this.buildAge = buildAge;
	}

	/**
	 * 
	 * @param buildingID
	 *            The buildingID
	 */
	public void setBuildingID(Integer buildingID) {
		this.buildingID = buildingID;
	}

	/**
	 * 
	 * @param buildingName
	 *            The buildingName
	 */
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	/**
	 * 
	 * @param carArea
	 *            The carArea
	 */
	public void setCarArea(String carArea) {
		this.carArea = carArea;
	}

	/**
	 * 
	 * @param carPrice
	 *            The carPrice
	 */
	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	/**
	 * 
	 * @param caseDate
	 *            The caseDate
	 */
	@JsonProperty("CaseDate")
	public void setCaseDate(int caseDate) {
		// The codehaus Jackson annotation on this setter binds the key CaseDate only when Jackson
		// reads the class. Gson ignores it and uses the field's @SerializedName instead.
		this.caseDate = caseDate;
	}

	/**
	 * 
	 * @param caseNo
	 *            The caseNo
	 */
	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	/**
	 * 
	 * @param caseTypeName
	 *            The caseTypeName
	 */
	public void setCaseTypeName(String caseTypeName) {
		this.caseTypeName = caseTypeName;
	}

	/**
	 * 
	 * @param coordinateX2
	 *            The coordinateX2
	 */
	public void setCoordinateX2(double coordinateX2) {
		this.coordinateX2 = coordinateX2;
	}

	/**
	 * 
	 * @param coordinateY2
	 *            The coordinateY2
	 */
	public void setCoordinateY2(double coordinateY2) {
		this.coordinateY2 = coordinateY2;
	}

	/**
	 * 
	 * @param coverPic
	 *            The coverPic
	 */
	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	/**
	 * 
	 * @param dealDate
	 *            The dealDate
	 */
	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}

	/**
	 * 
	 * @param dealKind
	 *            The dealKind
	 */
	public void setDealKind(String dealKind) {
		this.dealKind = dealKind;
	}

	/**
	 * 
	 * @param floor
	 *            The floor
	 */
	public void setFloor(String floor) {
		this.floor = floor;
	}

	/**
	 * 
	 * @param headCode
	 *            The headCode
	 */
	public void setHeadCode(String headCode) {
		this.headCode = headCode;
	}

	/**
	 * 
	 * @param inDoorPic
	 *            The inDoorPic
	 */
	public void setInDoorPic(String inDoorPic) {
		this.inDoorPic = inDoorPic;
	}

	/**
	 * 
	 * @param landPin
	 *            The landPin
	 */
	public void setLandPin(String landPin) {
		this.landPin = landPin;
	}

	/**
	 * 
	 * @param layOut
	 *            The layOut
	 */
	public void setLayOut(String layOut) {
		this.layOut = layOut;
	}

	/**
	 * 
	 * @param layoutPic
	 *            The layoutPic
	 */
	public void setLayoutPic(String layoutPic) {
		this.layoutPic = layoutPic;
	}

	/**
	 * 
	 * @param note
	 *            The note
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * 
	 * @param parkingSpace
	 *            The parkingSpace
	 */
	public void setParkingSpace(String parkingSpace) {
		this.parkingSpace = parkingSpace;
	}

	/**
	 * 
	 * @param price
	 *            The price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 
	 * @param regAddr
	 *            The regAddr
	 */
	public void setRegAddr(String regAddr) {
		this.regAddr = regAddr;
	}

	/**
	 * 
	 * @param regArea
	 *            The regArea
	 */
	public void setRegArea(String regArea) {
		this.regArea = regArea;
	}

	/**
	 * 
	 * @param SID
	 *            The SID
	 */
	public void setSID(String SID) {
		this.SID = SID;
	}

	/**
	 * 
	 * @param ShowType
	 *            The ShowType
	 */
	public void setShowType(int ShowType) {
		this.ShowType = ShowType;
	}

	/**
	 * 
	 * @param tags
	 *            The tags
	 */
	public void setTags(ArrayList<String> tags) {
		// This stores the caller's list itself, not a copy, so later changes the caller makes to
		// that list show up here.
		this.tags = tags;
	}

	/**
	 * 
	 * @param unitPrice
	 *            The unitPrice
	 */
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	/**
	 * 
	 * @param unitPriceText
	 *            The unitPriceText
	 */
	public void setUnitPriceText(String unitPriceText) {
		this.unitPriceText = unitPriceText;
	}

}
