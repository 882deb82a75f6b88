/*
 * Holds a followed-search response made of an OverLimit value, a total, the SearchFollow entries
 * and a CreatedSID, each bound by Gson to the JSON key in its annotation.
 */
package com.android.yungching.data.api.member.response;

import com.android.yungching.data.api.member.objects.SearchFollow;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResSearchFollowData extends ResBaseData implements Serializable {

    /**
     * OverLimit, Total and CreatedSID are Strings here, whereas ResHouseFollowData holds Total and
     * CreatedSID as int, so callers must parse them before any arithmetic; each stays null when
     * its key is missing.
     */
    @Expose
    @SerializedName("OverLimit")
    private String OverLimit;
    @Expose
    @SerializedName("Total")
    private String Total;
    /**
     * Starts empty, so a response without Objects still gives an iterable list.
     */
    @Expose
    @SerializedName("Objects")
    private List<SearchFollow> Objects = new ArrayList<>();
    @Expose
    @SerializedName("CreatedSID")
    private String CreatedSID;

    /**
     * @return The OverLimit
     */
    public String getOverLimit() {
        return OverLimit;
    }

    /**
     * @param overLimit The OverLimit
     */
    public void setOverLimit(String overLimit) {
        this.OverLimit = overLimit;
    }

    /**
     * @return The Total
     */
    public String getTotal() {
        return Total;
    }

    /**
     * @param total The Total
     */
    public void setTotal(String total) {
        this.Total = total;
    }

    /**
     * @return The Objects
     */
    public List<SearchFollow> getObjects() {
        return Objects;
    }

    /**
     * @param objects The Objects
     */
    public void setObjects(List<SearchFollow> objects) {
        this.Objects = objects;
    }

    /**
     * @return The CreatedSID
     */
    public String getCreatedSID() {
        return CreatedSID;
    }

    /**
     * @param createdSID The CreatedSID
     */
    public void setCreatedSID(String createdSID) {
        this.CreatedSID = createdSID;
    }

}
