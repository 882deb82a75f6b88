/*
 * Wraps a list of WRecommendation entries that Gson reads from the Objects key; the list starts
 * empty, so a response without that key still yields an empty list rather than null.
 */
package com.android.yungching.data.api.member.response;

import com.android.yungching.data.api.member.objects.WRecommendation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResWRecommendationData extends ResBaseData implements Serializable {
    @Expose
    @SerializedName("Objects")
    private ArrayList<WRecommendation> Objects = new ArrayList<>();

    public ArrayList<WRecommendation> getObjects() {
        return Objects;
    }

    public void setObjects(ArrayList<WRecommendation> Objects) {
        this.Objects = Objects;
    }
}
