/*
 * Gson-mapped detail record for one building that extends ResBaseData. It gathers identity and
 * location (ID, name, address, county, district, lat, lng), building facts kept as strings (age,
 * date, floors, house total, layout area), image lists, and nested objects for agents,
 * recommendations, introduction, IVR info, trade chart and trade info. Two nested parts reuse
 * response classes: sellCaseInfo is a ResBuildingSellData and tradeCaseInfo is a
 * ResBuildingDealData, so one detail payload carries both kinds of data. Every field except
 * buildingRentDeal starts null or zero, and that list starts empty.
 */
package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.building.objects.BuildingAgent;
import com.android.yungching.data.api.building.objects.BuildingDealInfo;
import com.android.yungching.data.api.building.objects.BuildingIVRInfo;
import com.android.yungching.data.api.building.objects.BuildingIntro;
import com.android.yungching.data.api.building.objects.BuildingRecommend;
import com.android.yungching.data.api.building.objects.BuildingRentObject;
import com.android.yungching.data.api.building.objects.ChartInfo;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResBuildingDetailData extends ResBaseData
{
	@Expose
	@SerializedName(value = "AgentInfo")
	private ArrayList<BuildingAgent> AgentInfo;
	@Expose
	@SerializedName(value = "ID")
	private int ID;
	@Expose
	@SerializedName(value = "RecommendInfo")
	private ArrayList<BuildingRecommend> RecommendInfo;
	@Expose
	@SerializedName(value = "Address")
	private String address;
	@Expose
	@SerializedName(value = "AdminType")
	private String adminType;
	@Expose
	@SerializedName(value = "Arc")
	private String arc;
	/**
	 * The field brand is filled from the key named in this annotation, not from a key called
	 * Brand. It is a String, so any yes/no test on it has to be a string comparison.
	 */
	@Expose
	@SerializedName(value = "IsYungChing")
	private String brand;
	/**
	 * Build age, build date, floors, house total and layout area are all Strings. A caller needing
	 * a number must parse the value and must check for null first.
	 */
	@Expose
	@SerializedName(value = "BuildAge")
	private String buildAge;
	@Expose
	@SerializedName(value = "BuildDate")
	private String buildDate;
	@Expose
	@SerializedName(value = "BuildingCompany")
	private String buildingCompany;
	@Expose
	@SerializedName(value = "County")
	private String county;
	/**
	 * The Java name is plural but the JSON key is singular, and only the annotation value decides
	 * which key is read.
	 */
	@Expose
	@SerializedName(value = "DistributionImage")
	private ArrayList<String> distributionImages;
	@Expose
	@SerializedName(value = "District")
	private String district;
	@Expose
	@SerializedName(value = "DownFloor")
	private String downFloor;
	@Expose
	@SerializedName(value = "EnergyLabel")
	private String energyLabel;
	/**
	 * favSID is a primitive int, so a missing key reads 0. The same field name appears in
	 * PosBuildingFollow and ResBuildingFollow.
	 */
	@Expose
	@SerializedName(value = "FavSID")
	private int favSID;
	@Expose
	@SerializedName(value = "IntroductionInfo")
	private BuildingIntro introInfo;
	@Expose
	@SerializedName(value = "IvrInfo")
	private BuildingIVRInfo ivrInfo;
	/**
	 * lat and lng are primitive doubles, so a missing key gives 0.0, which is itself a real
	 * coordinate. Callers cannot tell an absent position from 0.0.
	 */
	@Expose
	@SerializedName(value = "Lat")
	private double lat;
	@Expose
	@SerializedName(value = "LayoutArea")
	private String layoutArea;
	@Expose
	@SerializedName(value = "LifeMapMrt")
	private String lifeMapMrt;
	@Expose
	@SerializedName(value = "LifeMapUrl")
	private String lifeMapUrl;
	@Expose
	@SerializedName(value = "Lng")
	private double lng;
	@Expose
	@SerializedName(value = "MainShopID")
	private String mainShopID;
	@Expose
	@SerializedName(value = "Name")
	private String name;
	@Expose
	@SerializedName(value = "Pictures")
	private ArrayList<String> pictures;
	/**
	 * sellCaseInfo and the nested objects below it are null when their keys are missing, because
	 * none of them has an initializer.
	 */
	@Expose
	@SerializedName(value = "SellCaseInfo")
	private ResBuildingSellData sellCaseInfo;
	@Expose
	@SerializedName(value = "ShareLink")
	private String shareLink;
	@Expose
	@SerializedName(value = "TotalFloor")
	private String totalFloor;
	@Expose
	@SerializedName(value = "TotalHouse")
	private String totalHouse;
	@Expose
	@SerializedName(value = "TradeCase")
	private String tradeCase;
	/**
	 * This is the same ResBuildingDealData type with its own Gson annotations, so its keys are
	 * parsed inside the TradeCaseInfo object.
	 */
	@Expose
	@SerializedName(value = "TradeCaseInfo")
	private ResBuildingDealData tradeCaseInfo;
	@Expose
	@SerializedName(value = "TradeChartInfo")
	private ChartInfo tradeChartInfo;
	@Expose
	@SerializedName(value = "TradeInfo")
	private BuildingDealInfo tradeInfo;
	@Expose
	@SerializedName(value = "UpFloor")
	private String upFloor;
	/**
	 * This is the only field with an initializer. Gson builds this class through its no-argument
	 * constructor, which runs the initializer, so the list is empty rather than null when the
	 * RentDeal key is missing.
	 */
	@Expose
	@SerializedName("RentDeal")
	private ArrayList<BuildingRentObject> buildingRentDeal = new ArrayList<BuildingRentObject>();

	public ResBuildingDetailData()
	{
	}

	public String getAddress()
	{
		return address;
	}

	public String getAdminType()
	{
		return adminType;
	}

	/**
	 * Getters return the stored references, not copies, so changes to a returned list alter this
	 * object.
	 */
	public ArrayList<BuildingAgent> getAgentInfo()
	{
		return AgentInfo;
	}

	public String getArc()
	{
		return arc;
	}

	/**
	 * Returns the raw string from the annotated key; no conversion to boolean is done.
	 */
	public String getBrand()
	{
		return brand;
	}

	public String getBuildAge()
	{
		return buildAge;
	}

	public String getBuildDate()
	{
		return buildDate;
	}

	public String getBuildingCompany()
	{
		return buildingCompany;
	}

	/**
	 * Returns the initial empty list unless parsing or setBuildingRentDeal has replaced it. After
	 * setBuildingRentDeal(null), this returns null.
	 */
	public ArrayList<BuildingRentObject> getBuildingRentDeal()
	{
		return buildingRentDeal;
	}

	public String getCounty()
	{
		return county;
	}

	public ArrayList<String> getDistributionImages()
	{
		return distributionImages;
	}

	public String getDistrict()
	{
		return district;
	}

	public String getDownFloor()
	{
		return downFloor;
	}

	public String getEnergyLabel()
	{
		return energyLabel;
	}

	public int getFavSID()
	{
		return favSID;
	}

	public int getID()
	{
		return ID;
	}

	public BuildingIntro getIntroInfo()
	{
		return introInfo;
	}

	public BuildingIVRInfo getIvrInfo()
	{
		return ivrInfo;
	}

	public double getLat()
	{
		return lat;
	}

	public String getLayoutArea()
	{
		return layoutArea;
	}

	public String getLifeMapMrt()
	{
		return lifeMapMrt;
	}

	public String getLifeMapUrl()
	{
		return lifeMapUrl;
	}

	public double getLng()
	{
		return lng;
	}

	public String getMainShopID()
	{
		return mainShopID;
	}

	public String getName()
	{
		return name;
	}

	public ArrayList<String> getPictures()
	{
		return pictures;
	}

	public ArrayList<BuildingRecommend> getRecommendInfo()
	{
		return RecommendInfo;
	}

	/**
	 * Returns the nested ResBuildingSellData, or null when the payload had no SellCaseInfo.
	 */
	public ResBuildingSellData getSellCaseInfo()
	{
		return sellCaseInfo;
	}

	public String getShareLink()
	{
		return shareLink;
	}

	public String getTotalFloor()
	{
		return totalFloor;
	}

	public String getTotalHouse()
	{
		return totalHouse;
	}

	public String getTradeCase()
	{
		return tradeCase;
	}

	/**
	 * Returns the nested ResBuildingDealData, whose own getters give the deal list, the total
	 * count and the price range.
	 */
	public ResBuildingDealData getTradeCaseInfo()
	{
		return tradeCaseInfo;
	}

	public ChartInfo getTradeChartInfo()
	{
		return tradeChartInfo;
	}

	public BuildingDealInfo getTradeInfo()
	{
		return tradeInfo;
	}

	public String getUpFloor()
	{
		return upFloor;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setAdminType(String adminType)
	{
		this.adminType = adminType;
	}

	public void setAgentInfo(ArrayList<BuildingAgent> agentInfo)
	{
		AgentInfo = agentInfo;
	}

	public void setArc(String arc)
	{
		this.arc = arc;
	}

	public void setBrand(String brand)
	{
		this.brand = brand;
	}

	public void setBuildAge(String buildAge)
	{
		this.buildAge = buildAge;
	}

	public void setBuildDate(String buildDate)
	{
		this.buildDate = buildDate;
	}

	public void setBuildingCompany(String buildingCompany)
	{
		this.buildingCompany = buildingCompany;
	}

	/**
	 * Stores the caller's list by reference in place of the initial empty list, and accepts null.
	 */
	public void setBuildingRentDeal(ArrayList<BuildingRentObject> buildingRentDeal)
	{
		this.buildingRentDeal = buildingRentDeal;
	}

	public void setCounty(String county)
	{
		this.county = county;
	}

	public void setDistributionImages(ArrayList<String> distributionImages)
	{
		this.distributionImages = distributionImages;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public void setDownFloor(String downFloor)
	{
		this.downFloor = downFloor;
	}

	public void setEnergyLabel(String energyLabel)
	{
		this.energyLabel = energyLabel;
	}

	public void setFavSID(int favSID)
	{
		this.favSID = favSID;
	}

	public void setID(int iD)
	{
		ID = iD;
	}

	public void setIntroInfo(BuildingIntro introInfo)
	{
		this.introInfo = introInfo;
	}

	public void setIvrInfo(BuildingIVRInfo ivrInfo)
	{
		this.ivrInfo = ivrInfo;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public void setLayoutArea(String layoutArea)
	{
		this.layoutArea = layoutArea;
	}

	public void setLifeMapMrt(String lifeMapMrt)
	{
		this.lifeMapMrt = lifeMapMrt;
	}

	public void setLifeMapUrl(String lifeMapUrl)
	{
		this.lifeMapUrl = lifeMapUrl;
	}

	public void setLng(double lng)
	{
		this.lng = lng;
	}

	public void setMainShopID(String mainShopID)
	{
		this.mainShopID = mainShopID;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPictures(ArrayList<String> pictures)
	{
		this.pictures = pictures;
	}

	public void setRecommendInfo(ArrayList<BuildingRecommend> recommendInfo)
	{
		RecommendInfo = recommendInfo;
	}

	public void setSellCaseInfo(ResBuildingSellData sellCaseInfo)
	{
		this.sellCaseInfo = sellCaseInfo;
	}

	public void setShareLink(String shareLink)
	{
		this.shareLink = shareLink;
	}

	public void setTotalFloor(String totalFloor)
	{
		this.totalFloor = totalFloor;
	}

	public void setTotalHouse(String totalHouse)
	{
		this.totalHouse = totalHouse;
	}

	public void setTradeCase(String tradeCase)
	{
		this.tradeCase = tradeCase;
	}

	public void setTradeCaseInfo(ResBuildingDealData tradeCaseInfo)
	{
		this.tradeCaseInfo = tradeCaseInfo;
	}

	public void setTradeChartInfo(ChartInfo tradeChartInfo)
	{
		this.tradeChartInfo = tradeChartInfo;
	}

	public void setTradeInfo(BuildingDealInfo tradeInfo)
	{
		this.tradeInfo = tradeInfo;
	}

	public void setUpFloor(String upFloor)
	{
		this.upFloor = upFloor;
	}
}
