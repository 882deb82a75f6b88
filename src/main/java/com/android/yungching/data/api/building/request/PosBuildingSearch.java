/*
 * Search request that extends PosBase with several ways to narrow results: county and district
 * names, free keywords, a distance with a second pair of coordinates, the user's own position,
 * multi-value filters for build age, case type and unit price, and paging ints. searchMode is a
 * plain int, and nothing in this class links a mode value to the fields it needs, so callers must
 * fill whichever fields match the mode they pick. Strings and the list start null, and the numbers
 * start at 0.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.util.List;

public class PosBuildingSearch extends PosBase
{
	/**
	 * The second coordinates are primitive doubles, so an unset pair reads 0.0 and not null.
	 */
	private double coordinateX2;
	private double coordinateY2;
	private String county;
	private int distance;
	private String district;
	private String keyWords;
	private int limit;
	private String mutiBuildAge;
	/**
	 * Case types are held as a list of strings, while build age and unit price are each a single
	 * string.
	 */
	private List<String> mutiCaseType;
	private String mutiUnitPrice;
	private int page;
	private int searchMode;
	private int sequence;

	/**
	 * The user position is three doubles that default to 0.0. That is also a valid coordinate, so
	 * an unset position cannot be told apart from one at 0.0.
	 */
	private double userAltitude;
	private double userLatitude;
	private double userLongitude;

	public double getCoordinateX2()
	{
		return coordinateX2;
	}

	public double getCoordinateY2()
	{
		return coordinateY2;
	}

	public String getCounty()
	{
		return county;
	}

	public int getDistance()
	{
		return distance;
	}

	public String getDistrict()
	{
		return district;
	}

	public String getKeyWords()
	{
		return keyWords;
	}

	public int getLimit()
	{
		return limit;
	}

	public String getMutiBuildAge()
	{
		return mutiBuildAge;
	}

	public List<String> getMutiCaseType()
	{
		return mutiCaseType;
	}

	public String getMutiUnitPrice()
	{
		return mutiUnitPrice;
	}

	public int getPage()
	{
		return page;
	}

	public int getSearchMode()
	{
		return searchMode;
	}

	public int getSequence()
	{
		return sequence;
	}

	public double getUserAltitude()
	{
		return userAltitude;
	}

	public double getUserLatitude()
	{
		return userLatitude;
	}

	public double getUserLongitude()
	{
		return userLongitude;
	}

	public void setCoordinateX2(double coordinateX2)
	{
		this.coordinateX2 = coordinateX2;
	}

	public void setCoordinateY2(double coordinateY2)
	{
		this.coordinateY2 = coordinateY2;
	}

	public void setCounty(String county)
	{
		this.county = county;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public void setKeyWords(String keyWords)
	{
		this.keyWords = keyWords;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public void setMutiBuildAge(String mutiBuildAge)
	{
		this.mutiBuildAge = mutiBuildAge;
	}

	/**
	 * The list is stored by reference, so later changes to the caller's list show up in this
	 * request.
	 */
	public void setMutiCaseType(List<String> mutiCaseType)
	{
		this.mutiCaseType = mutiCaseType;
	}

	public void setMutiUnitPrice(String mutiUnitPrice)
	{
		this.mutiUnitPrice = mutiUnitPrice;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setSearchMode(int searchMode)
	{
		this.searchMode = searchMode;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public void setUserAltitude(double userAltitude)
	{
		this.userAltitude = userAltitude;
	}

	public void setUserLatitude(double userLatitude)
	{
		this.userLatitude = userLatitude;
	}

	public void setUserLongitude(double userLongitude)
	{
		this.userLongitude = userLongitude;
	}

}
