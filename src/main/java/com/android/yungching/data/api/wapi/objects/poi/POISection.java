/*
 * Groups POI entries under one header: a title, a title type kept as a String, and under the key
 * Objects a list of POI, not of POIObjects.
 */
package com.android.yungching.data.api.wapi.objects.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p>註　　　解：POI資訊 - 分段</p>
 */
public class POISection {

    @Expose
    @SerializedName("Objects")
    private ArrayList<POI> objects;         //POI資訊

    @Expose
    @SerializedName("Title")
    private String title;                   //表頭標題

    @Expose
    @SerializedName("TitleType")
    private String titleType;               //表頭標題類型

    public ArrayList<POI> getObjects() {
        return objects;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleType() {
        return titleType;
    }

    /**
     * Stores the list it is given, not a copy; a response without Objects leaves the list null.
     */
    public void setObjects(ArrayList<POI> objects) {
        this.objects = objects;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }
}
