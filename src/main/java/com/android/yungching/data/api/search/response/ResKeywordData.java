/*
 * Reply payload that adds a Keywords list of Keyword entries to ResBaseData's Message. The list is
 * null when the server omits the key.
 */
package com.android.yungching.data.api.search.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.search.objects.Keyword;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResKeywordData extends ResBaseData {

    @Expose
    @SerializedName("Keywords")
    private List<Keyword> keywords;

    public List<Keyword> getKeywords() {return keywords;}
}
