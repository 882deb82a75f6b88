/*
 * Gson response model whose list of Paper items is read from the JSON key News, with the total
 * count and total page count kept as strings.
 */
package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.objects.Paper;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResPaperData extends ResBaseData {
    @SerializedName("News")
    @Expose
    private ArrayList<Paper> objects;
    @SerializedName("TotalCount")
    @Expose
    private String totalCount;
    /**
     * Kept as a String, unlike the int page total in ResNewsList, so callers must parse it before
     * doing page arithmetic.
     */
    @SerializedName("TotalPage")
    @Expose
    private String totalPage;

    public ArrayList<Paper> getObjects() {
        return objects;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setObjects(ArrayList<Paper> objects) {
        this.objects = objects;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

}
