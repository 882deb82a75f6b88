/*
 * Request body that adds one int community ID to the fields inherited from PosBase; the ID reads 0
 * until it is set.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosBuildingDetail extends PosBase
{
	private int communityID;

	public int getCommunityID()
	{
		return communityID;
	}

	public void setCommunityID(int communityID)
	{
		this.communityID = communityID;
	}

}
