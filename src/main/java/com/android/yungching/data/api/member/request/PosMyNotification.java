/*
 * Holds the request parameters for fetching the user's notifications, or deleting one, on top of
 * PosBase. lastNoticeID and pageCount together drive paging, and deleteID names the notice to
 * remove. Setters store values as given, with no check that pageCount is a multiple of ten.
 */
package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.util.List;

public class PosMyNotification extends PosBase { //取得我的通知

	private List<Integer> featureID; //回傳時要帶哪些類別的推播清單

	private boolean isMutiReturnArray; //是否一次要回傳多類Array (true=是, false=否)

	private String deleteID; //要刪除的通知ID（ NoticeID）, 單個ID

	private String lastNoticeID; //上一筆資料的 NoticeID, 第一次不給

	private String noticeID; //編號

	private int pageCount; //一頁要顯示幾個(10的倍數)

	public String getDeleteID() {
		return deleteID;
	}

	public List<Integer> getFeatureID() {
		return featureID;
	}

	public boolean getIsMutiReturnArray() {
		return isMutiReturnArray;
	}

	public String getLastNoticeID() {
		return lastNoticeID;
	}

	public String getNoticeID() {
		return noticeID;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setDeleteID(String deleteID) {
		this.deleteID = deleteID;
	}

	/**
	 * The list is stored by reference, so changes the caller makes to it after this call show up
	 * in the request.
	 */
	public void setFeatureID(List<Integer> featureID) {
		this.featureID = featureID;
	}

	public void setIsMutiReturnArray(boolean isMutiReturnArray) {
		this.isMutiReturnArray = isMutiReturnArray;
	}

	public void setLastNoticeID(String lastNoticeID) {
		this.lastNoticeID = lastNoticeID;
	}

	public void setNoticeID(String noticeID) {
		this.noticeID = noticeID;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
