/*
 * Carries a recommendation request on top of PosBase: a referer ID and type, the user's altitude,
 * latitude and longitude, and a list of type codes. Fields are written and read as given, with no
 * checks.
 */
package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.io.Serializable;
import java.util.List;

public class PosWRecommendation extends PosBase implements Serializable {
 
	private String refererID;

	/**
	 * An int that reads 0 when it is never set.
	 */
	private int refererType;

	private double userAltitude;
	
	private double userLatitude;
	
	private double userLongitude;
	
	private List<Integer> type;	// 0  所有 1 內部推薦 2 別鄉建案 3 社區建築 4 別種用途

	public String getRefererID() {
		return refererID;
	}

	public int getRefererType() {
		return refererType;
	}

	public List<Integer> getType() {
		return type;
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

	public void setRefererID(String refererID) {
		this.refererID = refererID;
	}

	public void setRefererType(int refererType) {
		this.refererType = refererType;
	}

	/**
	 * The list is kept by reference, and a null list stays null, because nothing here fills in a
	 * default.
	 */
	public void setType(List<Integer> type) {
		this.type = type;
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
