/*
 * Holds the decoded body of a followed-house response: two case identifiers, a CreatedSID number,
 * the HouseFollow entries and a total. Gson fills each field from the JSON key in its
 * @SerializedName, and @Expose keeps the field in use when a Gson instance handles only exposed
 * fields.
 */
package com.android.yungching.data.api.member.response;

import com.android.yungching.data.api.member.objects.HouseFollow;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResHouseFollowData extends ResBaseData implements Serializable {

    @Expose
    @SerializedName("CaseID")
    private String caseId;
    @Expose
    @SerializedName("CaseSID")
    private String caseSID;
    @Expose
    @SerializedName("CreatedSID")
    private int CreatedSID;
    /**
     * Starts as an empty list, so a response without the Objects key yields an empty list rather
     * than null; an explicit JSON null or setObjects(null) still leaves it null.
     */
    @Expose
    @SerializedName("Objects")
    private List<HouseFollow> Objects = new ArrayList<>();
    /**
     * Total comes from the server as its own value rather than from Objects.size(), and stays 0
     * when the key is missing.
     */
    @Expose
    @SerializedName("Total")
    private int Total;

    /**
     * @return The caseId
     */
    public String getCaseId() {
        return caseId;
    }

    /**
     * @param caseId The CaseID
     */
    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * @return The caseSID
     */
    public String getCaseSID() {
        return caseSID;
    }

    /**
     * @param caseSID The CaseSID
     */
    public void setCaseSID(String caseSID) {
        this.caseSID = caseSID;
    }

    /**
     * @return The CreatedSID
     */
    public int getCreatedSID() {
        return CreatedSID;
    }

    /**
     * @param createdSID The CreatedSID
     */
    public void setCreatedSID(int createdSID) {
        this.CreatedSID = createdSID;
    }

    /**
     * @return The Objects
     */
    public List<HouseFollow> getObjects() {
        // Returns the stored list itself rather than a copy, so edits made by the caller change
        // this response.
        return Objects;
    }

    /**
     * @param objects The Objects
     */
    public void setObjects(List<HouseFollow> objects) {
        this.Objects = objects;
    }

    /**
     * @return The Total
     */
    public int getTotal() {
        return Total;
    }

    /**
     * @param total The Total
     */
    public void setTotal(int total) {
        this.Total = total;
    }

}
