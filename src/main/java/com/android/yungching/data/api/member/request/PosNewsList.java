package com.android.yungching.data.api.member.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosNewsList extends PosBase { //取得新聞 / 電子報列表

	private int page; //第幾頁

	private int pageCount; //一頁要顯示幾筆

	public int getPage() {
		return page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
