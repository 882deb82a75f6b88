/*
 * Holds the schedule list response: a count read from Total and the rows read from Objects, each a
 * Schedule, bound by @SerializedName and @Expose.
 */
package com.android.yungching.data.api.buy.response;

import com.android.yungching.data.api.buy.objects.Schedule;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 取得約看列表-回應中的資料
 */
public class ResSchdlData extends ResBaseData implements Serializable {

    /**
     * 物件數
     */
    @SerializedName(value = "Total")
    @Expose
    private int total;
    /**
     * Object 的每一格
     */
    @SerializedName(value = "Objects")
    @Expose
    private ArrayList<Schedule> objects;

    public ArrayList<Schedule> getObjects() {
        return objects;
    }

    /**
     * The server's Total value, kept apart from objects, so it is not checked against
     * objects.size().
     */
    public int getTotal() {
        return total;
    }

    public void setObjects(ArrayList<Schedule> objects) {
        this.objects = objects;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
