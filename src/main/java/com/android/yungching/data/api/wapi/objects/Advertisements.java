package com.android.yungching.data.api.wapi.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Advertisements {

	@SerializedName("Address")
	@Expose
	private String address;
	@SerializedName("BuildAge")
	@Expose
	private String buildAge;
	@SerializedName("CaseID")
	@Expose
	private String caseID;
	@SerializedName("CaseName")
	@Expose
	private String caseName;
	@SerializedName("CaseSID")
	@Expose
	private String caseSID;
	/**
	 * Coordinates are primitive doubles, so a missing or null key leaves 0.0 rather than null.
	 * Treat 0.0 as possibly meaning the value was not sent.
	 */
	@SerializedName("CoordinateX2")
	@Expose
	private double coordinateX2;
	@SerializedName("CoordinateY2")
	@Expose
	private double coordinateY2;
	@SerializedName("IStagingUrl")
	@Expose
	private String iStagingUrl;
	/**
	 * A missing or null key leaves this false, so false cannot tell "not a favourite" apart from
	 * "not sent".
	 */
	@SerializedName("IsFavorite")
	@Expose
	private boolean isFavorite;
	@SerializedName("Landpin")
	@Expose
	private String landpin;
	@SerializedName("LayOut")
	@Expose
	private String layOut;
	@SerializedName("Picture")
	@Expose
	private String picture;
	/**
	 * Price, area and age are kept as the strings the server sends. Any arithmetic must parse them
	 * first and must handle null when a key is absent.
	 */
	@SerializedName("Price")
	@Expose
	private String price;
	@SerializedName("PurposeName")
	@Expose
	private String purposeName;
	@SerializedName("RegArea")
	@Expose
	private String regArea;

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
	 * @return The iStagingUrl
	 */
	public String getIStagingUrl() {
		return iStagingUrl;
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
	 * @return The landpin
	 */
	public String getLandpin() {
		return landpin;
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
	 * @param iStagingUrl
	 *            The iStagingUrl
	 */
	public void setIStagingUrl(String iStagingUrl) {
		this.iStagingUrl = iStagingUrl;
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
	 * @param landpin
	 *            The landpin
	 */
	public void setLandpin(String landpin) {
		this.landpin = landpin;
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

}
