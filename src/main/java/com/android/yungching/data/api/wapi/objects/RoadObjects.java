/*
 * Gson model of a Roads array of strings; getRoads returns null if the key is absent.
 */
package com.android.yungching.data.api.wapi.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoadObjects {

    @Expose
    @SerializedName("Roads")
    private List<String> roads;

    public List<String> getRoads() {return roads;}
}
