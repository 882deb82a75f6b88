/*
 * Gson response model for a paged list of News items, adding the current page, a total count and a
 * total page count to the fields inherited from ResBaseData. Each annotated field is read from the
 * JSON key named in its annotation. The class is declared Serializable.
 */
package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.objects.News;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResNewsList extends ResBaseData implements Serializable {

    @SerializedName("News")
    @Expose
    private List<News> News = new ArrayList<>();
    @SerializedName("Page")
    @Expose
    private int Page;
    @SerializedName("TotalCount")
    @Expose
    private String TotalCount;
    @SerializedName("TotalPage")
    @Expose
    private int TotalPage;

    public List<News> getNews() {
        return News;
    }

    public int getPage() {
        return Page;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setNews(List<News> news) {
        News = news;
    }

    public void setPage(int page) {
        Page = page;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }
}
