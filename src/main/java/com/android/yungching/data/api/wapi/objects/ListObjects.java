package com.android.yungching.data.api.wapi.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one listing row. Many fields accept a PascalCase key plus a camelCase alternate,
 * so payloads that spell keys either way both parse. If one JSON object holds several keys that
 * match the same field, the value of the last one read is kept.
 */
public class ListObjects {

	@SerializedName(value = "CaseID", alternate = "caseID")
	@Expose
	private String caseID;
	@SerializedName(value = "CaseName", alternate = "caseName")
	@Expose
	private String caseName;
	@SerializedName(value = "CaseSID", alternate = "caseSID")
	@Expose
	private String caseSID;
	@SerializedName("IntroVideo")
	@Expose
	private String introVideo;
	/**
	 * This field reads the key AdType as an int. The separate String field adType reads ad_type,
	 * so the two are different values.
	 */
	@SerializedName("AdType")
	@Expose
	private int buyAdType;
	@SerializedName("Brand")
	@Expose
	private int brand;
	@SerializedName(value = "Picture", alternate = "picture")
	@Expose
	private String picture;
	@SerializedName("ParkingSpace")
	@Expose
	private String parkingSpace;
	@SerializedName(value = "LayOut", alternate = "layOut")
	@Expose
	private String layOut;
	@SerializedName(value = "Address", alternate = "address")
	@Expose
	private String address;
	@SerializedName(value = "LandPin", alternate = "landPin")
	@Expose
	private String landpin;
	/**
	 * The key lng also fills X2, and below, the key lat fills Y2.
	 */
	@SerializedName(value = "CoordinateX2", alternate = { "coordinateX2","lng" })
	@Expose
	private double coordinateX2;
	@SerializedName(value = "CoordinateY2", alternate = { "coordinateY2","lat" })
	@Expose
	private double coordinateY2;
	@SerializedName(value = "Price", alternate = "price")
	@Expose
	private String price;
	@SerializedName(value = "IsAdvertiseTopPicks", alternate = "isAdvertiseTopPicks")
	@Expose
	private boolean isAdvertiseTopPicks;
	@SerializedName(value = "IsFavorite", alternate = "isFavorite")
	@Expose
	private boolean isFavorite;
	@SerializedName(value = "IStaging", alternate = "iStaging")
	@Expose
	private String istaging;
	@SerializedName(value = "IStagingUrl", alternate = "iStagingUrl")
	@Expose
	private String iStagingUrl;
	@SerializedName(value = "IsIStagingUrl", alternate = "isIStagingUrl")
	@Expose
	private boolean isIStagingUrl;
	@SerializedName(value = "IsIntroVideo", alternate = "isIntroVideo")
	@Expose
	private boolean isIntroVideo;
	@SerializedName("IsAi")
	@Expose
	private boolean isAi;
	@SerializedName("IsClear")
	@Expose
	private boolean isClear;
	@SerializedName("IsExclusive")
	@Expose
	private boolean isExclusive;
	@SerializedName(value = "IsDiscount", alternate = "isDiscount")
	@Expose
	private boolean isDiscount;
	@SerializedName(value = "IsRender", alternate = "isRender")
	@Expose
	private boolean isRender;
	@SerializedName(value = "PurposeName", alternate = "purposeName")
	@Expose
	private String purposeName;
	@SerializedName(value = "BuildAge", alternate = "buildAge")
	@Expose
	private String buildAge;
	@SerializedName("PromoteText")
	@Expose
	private String promoteText;
	/**
	 * downRatio and lastPrice are primitive doubles, so a missing key leaves 0.0.
	 */
	@SerializedName(value = "DownRatio", alternate = "downRatio")
	@Expose
	private double downRatio;
	@SerializedName(value = "RegArea", alternate = "regArea")
	@Expose
	private String regArea;
	@SerializedName("CaseStatus")
	@Expose
	private int caseStatus;
	@SerializedName("IsSpecial")
	@Expose
	private boolean isSpecial;
	/**
	 * The field name differs from the key: the JSON key IsNearBy fills nearby.
	 */
	@SerializedName(value = "IsNearBy", alternate = "isNearBy")
	@Expose
	private boolean nearby;
	@SerializedName(value = "LastPrice", alternate = "lastPrice")
	@Expose
	private double lastPrice;
	/**
	 * This key is lowercase and has no alternate, unlike most keys here, so only updateDate is
	 * read.
	 */
	@SerializedName("updateDate")
	@Expose
	private String updateDate;
	/**
	 * The value is 2 when the key is absent, because Gson builds the object through its
	 * no-argument constructor and keeps this initialiser.
	 */
	@SerializedName(value = "SquareType", alternate = "squareType")
	@Expose
	private int squareType = 2;
	/**
	 * These snake_case keys have no alternates, so only the exact spelling is read.
	 */
	@SerializedName("ad_type")
	@Expose
	private String adType;
	@SerializedName("ad_position")
	@Expose
	private String adPosition;
	@SerializedName("ad_name")
	@Expose
	private String adName;
	@SerializedName("impression_id")
	@Expose
	private String impid;

	/**
	 * Equality uses caseID only. caseSID and all other fields are ignored, and two objects with a
	 * null caseID are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ListObjects other = (ListObjects) obj;
		if (caseID == null) {
			if (other.caseID != null)
				return false;
		} else if (!caseID.equals(other.caseID))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// This matches equals. For example, a null caseID hashes to 31 * 1 + 0 = 31.
		result = prime * result + ((caseID == null) ? 0 : caseID.hashCode());
		return result;
	}

	/**
	 * This method is overloaded by argument type. The String form sets the URL, while the boolean
	 * form below sets the isIStagingUrl flag and never touches the URL.
	 */
	public void setIStagingUrl(String iStagingUrl) {
		this.iStagingUrl = iStagingUrl;
	}

	/**
	 * In the same way, the String form sets the video value and the boolean form sets the
	 * isIntroVideo flag.
	 */
	public void setIntroVideo(String introVideo) {
		this.introVideo = introVideo;
	}

	public void setIStagingUrl(boolean isIStagingUrl) {
		this.isIStagingUrl = isIStagingUrl;
	}

	public void setIntroVideo(boolean isIntroVideo) {
		this.isIntroVideo = isIntroVideo;
	}

	/**
	 * 
	 * @return The adName
	 */
	public String getAdName() {
		return adName;
	}

	/**
	 * 
	 * @return The adPosition
	 */
	public String getAdPosition() {
		return adPosition;
	}

	/**
	 * 
	 * @return The adType
	 */
	public String getAdType() {
		return adType;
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
	 * @return The brand
	 */
	public int getBrand() {
		return brand;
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
	 * @return The buyAdType
	 */
	public int getBuyAdType() {
		return buyAdType;
	}

	/**
	 * 
	 * @return The caseID
	 */
	public String getCaseID() {
		return caseID;
	}

	/**
	 * 
	 * @return The caseName
	 */
	public String getCaseName() {
		return caseName;
	}

	/**
	 * 
	 * @return The caseSID
	 */
	public String getCaseSID() {
		return caseSID;
	}

	/**
	 * 
	 * @return The caseStatus
	 */
	public int getCaseStatus() {
		return caseStatus;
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
	 * @return The downRatio
	 */
	public double getDownRatio() {
		return downRatio;
	}

	/**
	 * getIStagingUrl and getiStagingUrl return the same field. Likewise, setIStagingUrl(String)
	 * and setiStagingUrl write the same field.
	 */
	public String getIStagingUrl() {
		return iStagingUrl;
	}

	/**
	 * 
	 * @return The impid
	 */
	public String getImpid() {
		return impid;
	}

	/**
	 * 
	 * @return The introVideo
	 */
	public String getIntroVideo() {
		return introVideo;
	}

	/**
	 * 
	 * @return The isDiscount
	 */
	public boolean getIsDiscount() {
		// getIsDiscount and isDiscount return the same flag.
		return isDiscount;
	}

	/**
	 * 
	 * @return The isFavorite
	 */
	public boolean getIsFavorite() {
		return isFavorite;
	}

	/**
	 * 
	 * @return The istaging
	 */
	public String getIstaging() {
		return istaging;
	}

	/**
	 * 
	 * @return The landpin
	 */
	public String getLandpin() {
		return landpin;
	}

	/**
	 * 
	 * @return The lastPrice
	 */
	public double getLastPrice() {
		return lastPrice;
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
	 * @return The parkingSpace
	 */
	public String getParkingSpace() {
		return parkingSpace;
	}

	/**
	 * 
	 * @return The picture
	 */
	public String getPicture() {
		return picture;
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
	 * @return The promoteText
	 */
	public String getPromoteText() {
		return promoteText;
	}

	/**
	 * 
	 * @return The purposeName
	 */
	public String getPurposeName() {
		return purposeName;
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
	 * @return The squareType
	 */
	public int getSquareType() {
		return squareType;
	}

	/**
	 * 
	 * @return The updateDate
	 */
	public String getUpdateDate() {
		return updateDate;
	}

	public String getiStagingUrl() {
		return iStagingUrl;
	}

	/**
	 * 
	 * @return The isAdvertiseTopPicks
	 */
	public boolean isAdvertiseTopPicks() {
		return isAdvertiseTopPicks;
	}

	/**
	 * 
	 * @return The isAi
	 */
	public boolean isAi() {
		return isAi;
	}

	/**
	 * 
	 * @return The isClear
	 */
	public boolean isClear() {
		return isClear;
	}

	/**
	 * 
	 * @return The isDiscount
	 */
	public boolean isDiscount() {
		return isDiscount;
	}

	/**
	 * 
	 * @return The isExclusive
	 */
	public boolean isExclusive() {
		return isExclusive;
	}

	/**
	 * 
	 * @return The isFavorite
	 */
	public boolean isFavorite() {
		return isFavorite;
	}

	/**
	 * 
	 * @return The isIStagingUrl
	 */
	public boolean isIStagingUrl() {
		return isIStagingUrl;
	}

	/**
	 * 
	 * @return The isIntroVideo
	 */
	public boolean isIntroVideo() {
		return isIntroVideo;
	}

	/**
	 * 
	 * @return The nearby
	 */
	public boolean isNearby() {
		return nearby;
	}

	/**
	 * 
	 * @return The isRender
	 */
	public boolean isRender() {
		return isRender;
	}

	/**
	 * 
	 * @return The isSpecial
	 */
	public boolean isSpecial() {
		return isSpecial;
	}

	/**
	 * 
	 * @param adName
	 *            The adName
	 */
	public void setAdName(String adName) {
		this.adName = adName;
	}

	/**
	 * 
	 * @param adPosition
	 *            The adPosition
	 */
	public void setAdPosition(String adPosition) {
		this.adPosition = adPosition;
	}

	/**
	 * 
	 * @param adType
	 *            The adType
	 */
	public void setAdType(String adType) {
		this.adType = adType;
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
	 * @param isAdvertiseTopPicks
	 *            The isAdvertiseTopPicks
	 */
	public void setAdvertiseTopPicks(boolean isAdvertiseTopPicks) {
		this.isAdvertiseTopPicks = isAdvertiseTopPicks;
	}

	/**
	 * 
	 * @param isAi
	 *            The isAi
	 */
	public void setAi(boolean isAi) {
		this.isAi = isAi;
	}

	/**
	 * 
	 * @param brand
	 *            The brand
	 */
	public void setBrand(int brand) {
		this.brand = brand;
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
	 * @param buyAdType
	 *            The buyAdType
	 */
	public void setBuyAdType(int buyAdType) {
		this.buyAdType = buyAdType;
	}

	/**
	 * 
	 * @param caseID
	 *            The caseID
	 */
	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	/**
	 * 
	 * @param caseName
	 *            The caseName
	 */
	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	/**
	 * 
	 * @param caseSID
	 *            The caseSID
	 */
	public void setCaseSID(String caseSID) {
		this.caseSID = caseSID;
	}

	/**
	 * 
	 * @param caseStatus
	 *            The caseStatus
	 */
	public void setCaseStatus(int caseStatus) {
		this.caseStatus = caseStatus;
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
	 * @param isDiscount
	 *            The isDiscount
	 */
	public void setDiscount(boolean isDiscount) {
		// Within this class, this is the only setter that changes isDiscount.
		this.isDiscount = isDiscount;
	}

	/**
	 * 
	 * @param downRatio
	 *            The downRatio
	 */
	public void setDownRatio(double downRatio) {
		this.downRatio = downRatio;
	}

	/**
	 * 
	 * @param isFavorite
	 *            The isFavorite
	 */
	public void setFavorite(boolean isFavorite) {
		// setFavorite and setIsFavorite both write isFavorite, so whichever is called last wins.
		this.isFavorite = isFavorite;
	}

	/**
	 * 
	 * @param impid
	 *            The impid
	 */
	public void setImpid(String impid) {
		this.impid = impid;
	}

	/**
	 * 
	 * @param isClear
	 *            The isClear
	 */
	public void setIsClear(boolean isClear) {
		this.isClear = isClear;
	}

	/**
	 * Leaves the discount flag unchanged; use setDiscount to change it.
	 */
	public void setIsDiscount(boolean isDiscount) {
	}

	/**
	 * 
	 * @param isExclusive
	 *            The isExclusive
	 */
	public void setIsExclusive(boolean isExclusive) {
		this.isExclusive = isExclusive;
	}

	/**
	 * 
	 * @param isFavorite
	 *            The isFavorite
	 */
	public void setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	/**
	 * 
	 * @param isRender
	 *            The isRender
	 */
	public void setIsRender(boolean isRender) {
		this.isRender = isRender;
	}

	/**
	 * 
	 * @param isSpecial
	 *            The isSpecial
	 */
	public void setIsSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}

	/**
	 * 
	 * @param istaging
	 *            The istaging
	 */
	public void setIstaging(String istaging) {
		this.istaging = istaging;
	}

	/**
	 * 
	 * @param landpin
	 *            The landpin
	 */
	public void setLandpin(String landpin) {
		this.landpin = landpin;
	}

	/**
	 * 
	 * @param lastPrice
	 *            The lastPrice
	 */
	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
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
	 * @param nearby
	 *            The nearby
	 */
	public void setNearby(boolean nearby) {
		this.nearby = nearby;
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
	 * @param picture
	 *            The picture
	 */
	public void setPicture(String picture) {
		this.picture = picture;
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
	 * @param promoteText
	 *            The promoteText
	 */
	public void setPromoteText(String promoteText) {
		this.promoteText = promoteText;
	}

	/**
	 * 
	 * @param purposeName
	 *            The purposeName
	 */
	public void setPurposeName(String purposeName) {
		this.purposeName = purposeName;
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
	 * @param squareType
	 *            The squareType
	 */
	public void setSquareType(int squareType) {
		this.squareType = squareType;
	}

	/**
	 * 
	 * @param updateDate
	 *            The updateDate
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setiStagingUrl(String iStagingUrl) {
		this.iStagingUrl = iStagingUrl;
	}

}
