/*
 * Paged list request for one community that extends PosBase with int filters for case type, deal
 * range and house type, plus limit, page and sequence. Every field is a primitive int, so a filter
 * left unset reads as 0; it is never null and never absent.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosBuildingList extends PosBase
{
	private int caseType;
	private int communityID;
	private int dealRange;
	private int houseType;
	/**
	 * Nothing here checks limit or page, so zero or negative values are stored as given.
	 */
	private int limit;
	private int page;
	private int sequence;

	public int getCaseType()
	{
		return caseType;
	}

	public int getCommunityID()
	{
		return communityID;
	}

	public int getDealRange()
	{
		return dealRange;
	}

	public int getHouseType()
	{
		return houseType;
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

	public void setCaseType(int caseType)
	{
		this.caseType = caseType;
	}

	public void setCommunityID(int communityID)
	{
		this.communityID = communityID;
	}

	public void setDealRange(int dealRange)
	{
		this.dealRange = dealRange;
	}

	public void setHouseType(int houseType)
	{
		this.houseType = houseType;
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
