/*
 * Carries a news-log request on top of PosBase: the member ID, the SID of the news item, and the
 * user's position as altitude, latitude and longitude. Setters store each value as given.
 */
package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.io.Serializable;

public class PosNewsLogData extends PosBase implements Serializable {

	private String memberID;

	private String newsSID;

	/**
	 * These coordinates are doubles that start at 0.0. A request sent without setting them reports
	 * a position of zero rather than no position.
	 */
	private double userAltitude;

	private double userLatitude;

	private double userLongitude;

	public String getMemberID() {
		return memberID;
	}

	public String getNewsSID() {
		return newsSID;
	}

	public double getUserAltitude() {
		return userAltitude;
	}

	public double getUserLatitude() {
		return userLatitude;
	}

	public double getUserLongitude() {
		return userLongitude;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public void setNewsSID(String newsSID) {
		this.newsSID = newsSID;
	}

	public void setUserAltitude(double userAltitude) {
		this.userAltitude = userAltitude;
	}

	public void setUserLatitude(double userLatitude) {
		this.userLatitude = userLatitude;
	}

	public void setUserLongitude(double userLongitude) {
		this.userLongitude = userLongitude;
	}
}
