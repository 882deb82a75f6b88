/*
 * Top level POI response: on top of what ResBaseData holds, it carries a title and a list of
 * POISection, each of which holds its own list of POI entries.
 */
package com.android.yungching.data.api.wapi.objects.poi;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p>註　　　解：POI資料</p>
 */
public class POIData extends ResBaseData {

    @Expose
    @SerializedName("Sections")
    private ArrayList<POISection> sections;     //POI資訊（分段）

    @Expose
    @SerializedName("Title")
    private String title;                       //標題

    public ArrayList<POISection> getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the list it is given, not a copy.
     */
    public void setSections(ArrayList<POISection> sections) {
        this.sections = sections;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
