/*
 * Carries a follow-condition request on top of PosBase. It has fields for deleting one entry by
 * feature ID and SID, and for choosing which feature IDs come back. Accessors pass values straight
 * through.
 */
package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.util.List;

//關注條件
public class PosSearchFollow extends PosBase {

	/**
	 * Both delete fields are ints and start at 0, so a request that never sets them carries 0 for
	 * each.
	 */
	private int deleteFeatureID;

	private int deleteSID;

	private List<Integer> returnListFeatureID;

	private boolean isMutiReturnArray;

	private List<Integer> featureID;

	public int getDeleteFeatureID() {
		return deleteFeatureID;
	}

	public int getDeleteSID() {
		return deleteSID;
	}

	public List<Integer> getFeatureID() {
		return featureID;
	}

	public boolean getIsMutiReturnArray() {
		return isMutiReturnArray;
	}

	public List<Integer> getReturnListFeatureID() {
		return returnListFeatureID;
	}

	public void setDeleteFeatureID(int deleteFeatureID) {
		this.deleteFeatureID = deleteFeatureID;
	}

	public void setDeleteSID(int deleteSID) {
		this.deleteSID = deleteSID;
	}

	public void setFeatureID(List<Integer> featureID) {
		this.featureID = featureID;
	}

	public void setIsMutiReturnArray(boolean isMutiReturnArray) {
		this.isMutiReturnArray = isMutiReturnArray;
	}

	/**
	 * Stored by reference, as setFeatureID does, so later changes to the caller's list show up in
	 * this request.
	 */
	public void setReturnListFeatureID(List<Integer> returnListFeatureID) {
		this.returnListFeatureID = returnListFeatureID;
	}
}
