/*
 * Carries a memo request on top of PosBase: a case ID, a feature ID, the memo text and an sID.
 * Each is reached through a plain getter and setter with no checks.
 */
package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.io.Serializable;

public class PosMemo extends PosBase implements Serializable {

	private String caseID;
	/**
	 * An int, so it reads 0 if it is never set.
	 */
	private int featureID;
	private String memo;
	private String sID;

	public String getCaseID() {
		return caseID;
	}

	public int getFeatureID() {
		return featureID;
	}

	public String getMemo() {
		return memo;
	}

	public String getSID() {
		return sID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public void setFeatureID(int featureID) {
		this.featureID = featureID;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setSID(String sID) {
		this.sID = sID;
	}
}
