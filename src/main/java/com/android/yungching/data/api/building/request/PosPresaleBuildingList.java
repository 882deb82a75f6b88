/*
 * Paged request that extends PosBase with string filters for building county, district and name, a
 * caseSID string, and int limit, page and sequence. Strings stay null and ints stay 0 until they
 * are set.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosPresaleBuildingList extends PosBase
{
	private String buildingCounty;
	private String buildingDistrict;
	private String buildingName;
	/**
	 * caseSID is a String, while the community IDs in the other request classes are ints, so it is
	 * stored as text and never parsed.
	 */
	private String caseSID;
	private int limit;
	private int page;
	private int sequence;

	public PosPresaleBuildingList()
	{
	}

	public String getBuildingCounty()
	{
		return buildingCounty;
	}

	public String getBuildingDistrict()
	{
		return buildingDistrict;
	}

	public String getBuildingName()
	{
		return buildingName;
	}

	public String getCaseSID()
	{
		return caseSID;
	}

	public int getLimit()
	{
		return limit;
	}

	public int getPage()
	{
		return page;
	}

	public int getSequence()
	{
		return sequence;
	}

	public void setBuildingCounty(String buildingCounty)
	{
		this.buildingCounty = buildingCounty;
	}

	public void setBuildingDistrict(String buildingDistrict)
	{
		this.buildingDistrict = buildingDistrict;
	}

	public void setBuildingName(String buildingName)
	{
		this.buildingName = buildingName;
	}

	public void setCaseSID(String caseSID)
	{
		this.caseSID = caseSID;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

}
