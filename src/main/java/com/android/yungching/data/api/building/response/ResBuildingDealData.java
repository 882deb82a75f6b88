/*
 * Gson-mapped deal summary that extends ResBaseData. It holds a list of BuildingDeal entries with
 * a total count and a min and max price, plus county, district, road name and an int distance.
 * ResBuildingDetailData also nests this class as its TradeCaseInfo, so changes here affect both
 * payloads.
 */
package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResBuildingDealData extends ResBaseData
{
	@Expose
	@SerializedName(value = "County")
	private String county;
	@Expose
	@SerializedName(value = "DealList")
	private ArrayList<BuildingDeal> dealList;
	/**
	 * The prices are primitive doubles that read 0.0 when their key is absent, so a missing range
	 * looks like a 0-to-0 range.
	 */
	@Expose
	@SerializedName(value = "DealPriceMax")
	private double dealPriceMax;
	@Expose
	@SerializedName(value = "DealPriceMin")
	private double dealPriceMin;
	/**
	 * The total is parsed from its own key and is not derived from dealList's size, and nothing
	 * here keeps the two equal.
	 */
	@Expose
	@SerializedName(value = "DealTotalCount")
	private int dealTotalCount;
	@Expose
	@SerializedName(value = "Distance")
	private int distance;
	@Expose
	@SerializedName(value = "District")
	private String district;
	@Expose
	@SerializedName(value = "RoadName")
	private String roadName;

	public ResBuildingDealData()
	{
	}

	public String getCounty()
	{
		return county;
	}

	/**
	 * Returns the live list, not a copy. It is null when the response had no DealList key, because
	 * the field has no initializer.
	 */
	public ArrayList<BuildingDeal> getDealList()
	{
		return dealList;
	}

	public double getDealPriceMax()
	{
		return dealPriceMax;
	}

	public double getDealPriceMin()
	{
		return dealPriceMin;
	}

	public int getDealTotalCount()
	{
		return dealTotalCount;
	}

	public int getDistance()
	{
		return distance;
	}

	public String getDistrict()
	{
		return district;
	}

	public String getRoadName()
	{
		return roadName;
	}

	public void setCounty(String county)
	{
		this.county = county;
	}

	public void setDealList(ArrayList<BuildingDeal> dealList)
	{
		this.dealList = dealList;
	}

	public void setDealPriceMax(double dealPriceMax)
	{
		this.dealPriceMax = dealPriceMax;
	}

	public void setDealPriceMin(double dealPriceMin)
	{
		this.dealPriceMin = dealPriceMin;
	}

	public void setDealTotalCount(int dealTotalCount)
	{
		this.dealTotalCount = dealTotalCount;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public void setRoadName(String roadName)
	{
		this.roadName = roadName;
	}

}
