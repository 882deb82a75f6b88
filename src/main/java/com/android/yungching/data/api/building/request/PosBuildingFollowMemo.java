/*
 * Request body that holds a memo string and an int SID on top of PosBase. Memo is null and SID is
 * 0 until they are set.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosBuildingFollowMemo extends PosBase
{
	private String Memo;
	private int SID;

	public PosBuildingFollowMemo()
	{
	}

	public String getMemo()
	{
		return Memo;
	}

	public int getSID()
	{
		return SID;
	}

	public void setMemo(String memo)
	{
		Memo = memo;
	}

	public void setSID(int sID)
	{
		SID = sID;
	}

}
