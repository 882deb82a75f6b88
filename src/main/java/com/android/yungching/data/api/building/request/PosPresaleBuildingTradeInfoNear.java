/*
 * Request body that adds a single caseSID string to PosBase; it stays null until setCaseSID is
 * called.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosPresaleBuildingTradeInfoNear extends PosBase
{
	private String caseSID;

	public PosPresaleBuildingTradeInfoNear()
	{
	}

	public String getCaseSID()
	{
		return caseSID;
	}

	public void setCaseSID(String caseSID)
	{
		this.caseSID = caseSID;
	}

}
