/*
 * Bundles three case identifiers (caseID, caseSID and caseNo) on top of PosBase for a request. It
 * is Serializable, and its own fields are all Strings, each passed straight through its getter and
 * setter.
 */
package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.io.Serializable;

public class PosHouseOff extends PosBase implements Serializable{

	private String caseID;
	private String caseSID;
	private String caseNo;

	public String getCaseID() {
		return caseID;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public String getCaseSID() {
		return caseSID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	public void setCaseSID(String caseSID) {
		this.caseSID = caseSID;
	}
}
