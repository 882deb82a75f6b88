/*
 * Gson model of one keyword entry: the keyword text and its int Count. Count is 0 when the key is
 * absent.
 */
package com.android.yungching.data.api.search.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Keyword {

    @Expose
    @SerializedName("Keyword")
    private String keyword;

    @Expose
    @SerializedName("Count")
    private int count;

    public int getCount() {return count;}

    public String getKeyword() {return keyword;}
}
