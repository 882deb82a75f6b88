/*
 * Paged request for one community that extends PosBase with int community ID, limit, page and
 * sequence fields, each 0 until set.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosBuildingRecommend extends PosBase
{
	private int communityID;
	/**
	 * This is the same paging trio as PosBuildingList, without that class's case-type, deal-range
	 * and house-type filters.
	 */
	private int limit;
	private int page;
	private int sequence;

	public int getCommunityID()
	{
		return communityID;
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

	public void setCommunityID(int communityID)
	{
		this.communityID = communityID;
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
