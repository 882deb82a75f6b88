/*
 * Extends PosBase with a single field, an office mobile number held as a String, with a plain
 * setter and getter.
 */
package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.io.Serializable;

public class PosPersonalizedAgent extends PosBase implements Serializable {

	private String officeMobile;

	public String getOfficeMobile() {
		return officeMobile;
	}

	public void setOfficeMobile(String officeMobile) {
		this.officeMobile = officeMobile;
	}
	
}
