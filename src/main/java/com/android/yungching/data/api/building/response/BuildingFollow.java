/*
 * Plain holder for one item in the list that ResBuildingFollowList carries. It has ID and SID ints
 * and strings for address, cover, last trade date, last trade price, memo, name and on-sale count.
 * Unlike the Res classes it extends nothing and has no Gson annotations.
 */
package com.android.yungching.data.api.building.response;

public class BuildingFollow
{

	private String Address;
	private String Cover;
	private int ID;
	private String LastTradeDate;
	private String LastTradePinPrice;
	private String Memo;
	private String Name;
	/**
	 * OnSellCount and LastTradePinPrice are Strings, so callers have to parse them before doing
	 * arithmetic and must handle null first.
	 */
	private String OnSellCount;
	/**
	 * SID is a separate field from ID. The setters take lowercase-led parameters, so a plain
	 * assignment reaches the capitalized fields without this.
	 */
	private int SID;

	public BuildingFollow()
	{
	}

	public String getAddress()
	{
		return Address;
	}

	public String getCover()
	{
		return Cover;
	}

	public int getID()
	{
		return ID;
	}

	public String getLastTradeDate()
	{
		return LastTradeDate;
	}

	public String getLastTradePinPrice()
	{
		return LastTradePinPrice;
	}

	public String getMemo()
	{
		return Memo;
	}

	public String getName()
	{
		return Name;
	}

	public String getOnSellCount()
	{
		return OnSellCount;
	}

	public int getSID()
	{
		return SID;
	}

	public void setAddress(String address)
	{
		Address = address;
	}

	public void setCover(String cover)
	{
		Cover = cover;
	}

	public void setID(int iD)
	{
		ID = iD;
	}

	public void setLastTradeDate(String lastTradeDate)
	{
		LastTradeDate = lastTradeDate;
	}

	public void setLastTradePinPrice(String lastTradePinPrice)
	{
		LastTradePinPrice = lastTradePinPrice;
	}

	public void setMemo(String memo)
	{
		Memo = memo;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setOnSellCount(String onSellCount)
	{
		OnSellCount = onSellCount;
	}

	public void setSID(int sID)
	{
		SID = sID;
	}

}
