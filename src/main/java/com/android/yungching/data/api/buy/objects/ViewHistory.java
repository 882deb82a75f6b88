/*
 * Holds one entry of viewing data that Gson fills from JSON keys named by SerializedName, with
 * Expose marking each field for inclusion when Gson only handles annotated fields. Plain getters
 * and setters expose the fields, and Serializable lets the whole object be written with Java
 * serialization.
 */
package com.android.yungching.data.api.buy.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewHistory implements Serializable {

    @SerializedName("AgentName")
    @Expose
    private String agentName;

    @SerializedName("AgentOfficeMobile")
    @Expose
    private String agentOfficeMobile;

    /**
     * As a primitive, this stays 0 when the JSON key is absent, so 0 cannot tell "missing" apart
     * from a real zero.
     */
    @SerializedName("InspectDateTime")
    @Expose
    private long inspectDateTime;

    /**
     * Likewise defaults to 0 if the JSON omits the key.
     */
    @SerializedName("InspectStatus")
    @Expose
    private int inspectStatus;

    public String getAgentName() {
        return agentName;
    }

    public String getAgentOfficeMobile() {
        return agentOfficeMobile;
    }

    public long getInspectDateTime() {
        return inspectDateTime;
    }

    public int getInspectStatus() {
        return inspectStatus;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentOfficeMobile(String agentOfficeMobile) {
        this.agentOfficeMobile = agentOfficeMobile;
    }

    public void setInspectDateTime(long inspectDateTime) {
        this.inspectDateTime = inspectDateTime;
    }

    public void setInspectStatus(int inspectStatus) {
        this.inspectStatus = inspectStatus;
    }
}
