/*
 * Holds one recommended listing as a Gson-mapped data object: each field names the JSON key it is
 * read from or written to, and the getters and setters pass values straight through with no
 * checks. The public no-argument constructor gives Gson a way to build instances. The class is
 * Serializable, and every field is a String or a primitive, so an instance can go through Java
 * serialization as it is.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WRecommendation implements Serializable {

	@Expose
	@SerializedName("Address")
	private String address;

	@Expose
	@SerializedName("AgentMobile")
	private String agentMobile;

	@Expose
	@SerializedName("AgentName")
	private String agentName;

	@Expose
	@SerializedName("CaseID")
	private String caseID;

	@Expose
	@SerializedName("CaseName")
	private String caseName;

	/**
	 * Primitive fields such as this one read as 0 when the key is missing from the JSON, so a zero
	 * here cannot be told apart from an absent value.
	 */
	@Expose
	@SerializedName("CaseSID")
	private int caseSID;

	@Expose
	@SerializedName("CaseStatus")
	private int caseStatus;

	@Expose
	@SerializedName("Date")
	private long date;

	@Expose
	@SerializedName("DownRatio")
	private double downRatio;

	@Expose
	@SerializedName("FullShopName")
	private String fullShopName;

	@Expose
	@SerializedName("IsDiscount")
	private boolean isDiscount;

	/**
	 * Unlike the other keys, this one is in snake case, so a rename of the field must keep
	 * "item_id" in the annotation.
	 */
	@Expose
	@SerializedName("item_id")
	private long itemId;

	@Expose
	@SerializedName("LandPin")
	private String landPin;

	/**
	 * Prices are kept as the raw text from the JSON, so nothing here parses or formats them.
	 */
	@Expose
	@SerializedName("LastPrice")
	private String lastPrice;

	@Expose
	@SerializedName("LayOut")
	private String layout;

	@Expose
	@SerializedName("Picture")
	private String picture;

	@Expose
	@SerializedName("Price")
	private String price;

	@Expose
	@SerializedName("PurposeName")
	private String purposeName;

	@Expose
	@SerializedName("RegArea")
	private String regArea;

	/**
	 * Gson runs the no-argument constructor when one exists, so this initializer takes effect
	 * before fields are filled. A response without "SquareType" leaves 2, while "SquareType": 1
	 * replaces it with 1.
	 */
	@Expose
	@SerializedName("SquareType")
	private int squareType = 2;

	/**
	 * Gson needs this constructor to run the field initializers. Without any no-argument
	 * constructor, Gson allocates instances without running them, and squareType would then start
	 * at 0.
	 */
	public WRecommendation() {
	}

	public String getAddress() {
		return address;
	}

	public String getAgentMobile() {
		return agentMobile;
	}

	public String getAgentName() {
		return agentName;
	}

	public String getCaseID() {
		return caseID;
	}

	public String getCaseName() {
		return caseName;
	}

	public int getCaseSID() {
		return caseSID;
	}

	public int getCaseStatus(){
		return caseStatus;
	}

	public long getDate(){
		return date;
	}

	public double getDownRatio() {
		return downRatio;
	}

	public String getFullShopName() {
		return fullShopName;
	}

	public boolean getIsDiscount() {
		return isDiscount;
	}

	public long getItemId() {
		return itemId;
	}

	public String getLandPin() {
		return landPin;
	}

	public String getLastPrice() {
		return lastPrice;
	}

	public String getLayout() {
		return layout;
	}

	public String getPicture() {
		return picture;
	}

	public String getPrice() {
		return price;
	}

	public String getPurposeName() {
		return purposeName;
	}

	public String getRegArea() {
		return regArea;
	}

	public int getSquareType() {
		return squareType;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAgentMobile(String agentMobile) {
		this.agentMobile = agentMobile;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public void setCaseSID(int caseSID) {
		this.caseSID = caseSID;
	}

	public void setCaseStatus(int caseStatus) {
		this.caseStatus = caseStatus;
	}

	public void setDate(long date){
		this.date = date;
	}

	public void setDownRatio(double downRatio) {
		this.downRatio = downRatio;
	}

	public void setFullShopName(String fullShopName) {
		this.fullShopName = fullShopName;
	}

	public void setIsDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setLandPin(String landPin) {
		this.landPin = landPin;
	}

	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPurposeName(String purposeName) {
		this.purposeName = purposeName;
	}

	public void setRegArea(String regArea) {
		this.regArea = regArea;
	}

	public void setSquareType(int squareType) {
		this.squareType = squareType;
	}
}
