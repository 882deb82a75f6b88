/*
 * Request body that extends PosBase with an int community ID and five strings: mSID, main shop ID,
 * message kind, name and phone.
 */
package com.android.yungching.data.api.building.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosBuildingMessage extends PosBase
{
	private int communityID;
	private String mSID;
	private String mainShopID;
	private String messageKind;
	private String name;
	/**
	 * The string fields are stored exactly as given, and nothing checks the format of name or
	 * phone. Each stays null until it is set.
	 */
	private String phone;

	public PosBuildingMessage()
	{
	}

	public int getCommunityID()
	{
		return communityID;
	}

	/**
	 * The accessors are named getMSID and setMSID, so bean-style introspection sees the property
	 * as MSID while the field stays mSID.
	 */
	public String getMSID()
	{
		return mSID;
	}

	public String getMainShopID()
	{
		return mainShopID;
	}

	public String getMessageKind()
	{
		return messageKind;
	}

	public String getName()
	{
		return name;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setCommunityID(int communityID)
	{
		this.communityID = communityID;
	}

	public void setMSID(String mSID)
	{
		this.mSID = mSID;
	}

	public void setMainShopID(String mainShopID)
	{
		this.mainShopID = mainShopID;
	}

	public void setMessageKind(String messageKind)
	{
		this.messageKind = messageKind;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

}
