/*
 * Response envelope whose Data key maps to a ResBuildingListData, on top of whatever fields the
 * Error class it extends holds.
 */
package com.android.yungching.data.api.building.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fully qualified name stops the bare name Error from meaning java.lang.Error here.
 */
public class ResBuildingList extends com.android.yungching.im.model.gson.Error
{
	@Expose
	@SerializedName("Data")
	private ResBuildingListData data;

	public ResBuildingList()
	{
	}

	public ResBuildingListData getData()
	{
		return data;
	}

	public void setData(ResBuildingListData data)
	{
		this.data = data;
	}
}
