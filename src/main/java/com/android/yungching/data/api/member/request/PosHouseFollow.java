/*
 * Carries the fields of a house-follow request on top of PosBase, with caseSID, caseID and
 * deleteSID all held as Strings. Each accessor reads or writes its field with no checks.
 */
package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosHouseFollow extends PosBase {

	private String deleteSID;

	private String caseSID;

	private String caseID;

	/**
	 * An int that stays 0 when never set.
	 */
	private int returnList;

	//是否要回傳現有關注的清單（若為０ ,則 ReturnArray 回傳的是空值）, 
	//０=不回傳；１=回傳。傳１的話，裡面有內容，傳０就是空值。


	public String getCaseID() {
		return caseID;
	}

	public String getCaseSID() {
		return caseSID;
	}

	public String getDeleteSID() {
		return deleteSID;
	}

	public int getReturnList() {
		return returnList;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public void setCaseSID(String caseSID) {
		this.caseSID = caseSID;
	}

	public void setDeleteSID(String deleteSID) {
		this.deleteSID = deleteSID;
	}

	public void setReturnList(int returnList) {
		this.returnList = returnList;
	}
}
