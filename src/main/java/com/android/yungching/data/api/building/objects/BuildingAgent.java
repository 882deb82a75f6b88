/*
 * Models one agent record read from JSON, with each field a String bound to a PascalCase key.
 * Because it extends BuildingIVRInfo, one object also carries the inherited Tel and Extension
 * values.
 */
package com.android.yungching.data.api.building.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingAgent extends BuildingIVRInfo {

    @SerializedName("AgentNo")
    @Expose
    private String agentNo;
    /**
     * IsLeader and Vaccine are kept as text rather than boolean, so whatever string the payload
     * sends is stored unchanged. No parsing or defaulting happens in this class, and a missing key
     * leaves null.
     */
    @SerializedName("IsLeader")
    @Expose
    private String isLeader;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Office")
    @Expose
    private String office;
    @SerializedName("Pic")
    @Expose
    private String pic;
    @SerializedName("Section")
    @Expose
    private String section;
    @SerializedName("Vaccine")
    @Expose
    private String vaccine;

    public String getAgentNo () {
        return agentNo;
    }

    public void setAgentNo (String agentNo) {
        this.agentNo = agentNo;
    }

    public String getIsLeader () {
        return isLeader;
    }

    public void setIsLeader (String isLeader) {
        this.isLeader = isLeader;
    }

    public String getName () {
        return name;
    }

    public void setName (String name) {
        this.name = name;
    }

    public String getOffice () {
        return office;
    }

    public void setOffice (String office) {
        this.office = office;
    }

    public String getPic () {
        return pic;
    }

    public void setPic (String pic) {
        this.pic = pic;
    }

    public String getSection () {
        return section;
    }

    public void setSection (String section) {
        this.section = section;
    }

    public String getVaccine () {
        return vaccine;
    }

    public void setVaccine (String vaccine) {
        this.vaccine = vaccine;
    }
}
