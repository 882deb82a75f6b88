/*
 * Response wrapping a list of BuildingFollow items with an int total. The list is stored and
 * returned by reference and stays null until set.
 */
package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.member.response.ResBaseData;

import java.util.List;

public class ResBuildingFollowList extends ResBaseData
{
	private List<BuildingFollow> Objects;
	private int Total;

	public ResBuildingFollowList()
	{
	}

	public List<BuildingFollow> getObjects()
	{
		return Objects;
	}

	public int getTotal()
	{
		return Total;
	}

	public void setObjects(List<BuildingFollow> objects)
	{
		Objects = objects;
	}

	public void setTotal(int total)
	{
		Total = total;
	}

}
