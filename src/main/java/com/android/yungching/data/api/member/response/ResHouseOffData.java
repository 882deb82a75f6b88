/*
 * Carries a response made of HouseOff entries together with a case name and a displayed case
 * number, each read by Gson from the JSON key named in its @SerializedName.
 */
package com.android.yungching.data.api.member.response;

import com.android.yungching.data.api.member.objects.HouseOff;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResHouseOffData extends ResBaseData implements Serializable {

    /**
     * Declared as ArrayList rather than List, so setObjects accepts only that concrete type; it
     * starts empty, so a missing key gives an empty list, not null.
     */
    @Expose
    @SerializedName("Objects")
    private ArrayList<HouseOff> Objects = new ArrayList<>();
    @Expose
    @SerializedName("CaseName")
    private String CaseName;
    @Expose
    @SerializedName("ShowCaseNo")
    private String ShowCaseNo;

    /**
     * @return The Objects
     */
    public ArrayList<HouseOff> getObjects() {
        // Hands back the stored list, so callers that edit it edit this response.
        return Objects;
    }

    /**
     * @param objects The Objects
     */
    public void setObjects(ArrayList<HouseOff> objects) {
        this.Objects = objects;
    }

    /**
     * @return The CaseName
     */
    public String getCaseName() {
        return CaseName;
    }

    /**
     * @param CaseName The CaseName
     */
    public void setCaseName(String CaseName) {
        this.CaseName = CaseName;
    }

    /**
     * @return The ShowCaseNo
     */
    public String getShowCaseNo() {
        return ShowCaseNo;
    }

    /**
     * @param ShowCaseNo The ShowCaseNo
     */
    public void setShowCaseNo(String ShowCaseNo) {
        this.ShowCaseNo = ShowCaseNo;
    }
}
