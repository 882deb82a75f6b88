/*
 * Request body that pairs an int community ID with an int favSID on top of the PosBase fields.
 * Both read 0 until their setters are called.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosBuildingFollow extends PosBase
{
	private int communityID;
	private int favSID;

	public PosBuildingFollow()
	{
	}

	public int getCommunityID()
	{
		return communityID;
	}

	public int getFavSID()
	{
		return favSID;
	}

	public void setCommunityID(int communityID)
	{
		this.communityID = communityID;
	}

	public void setFavSID(int favSID)
	{
		this.favSID = favSID;
	}

}
