/*
 * Response that holds an int community ID and an int favSID on top of ResBaseData. The fields have
 * no Gson annotations, and both read 0 until set.
 */
package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.member.response.ResBaseData;

public class ResBuildingFollow extends ResBaseData
{
	private int CommunityID;
	private int FavSID;

	public ResBuildingFollow()
	{
	}

	public int getCommunityID()
	{
		return CommunityID;
	}

	public int getFavSID()
	{
		return FavSID;
	}

	public void setCommunityID(int communityID)
	{
		CommunityID = communityID;
	}

	public void setFavSID(int favSID)
	{
		FavSID = favSID;
	}

}
