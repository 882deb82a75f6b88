package com.android.yungching.data.api.buy.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one parsed schedule entry: an agent name, a case count, a countdown, an inspection time, a
 * location, and a service number. Gson fills each field from its JSON key; nothing here computes
 * or checks any of them.
 */
public class Schedule {

    @SerializedName("AgentName")
    @Expose
    private String agentName;

    @SerializedName("CasesCount")
    @Expose
    private int casesCount;

    /**
     * A string taken as sent; nothing here derives it from the inspection time.
     */
    @SerializedName("Countdown")
    @Expose
    private String countdown;

    /**
     * Raw long from the reply, with no unit conversion.
     */
    @SerializedName("InspectDateTime")
    @Expose
    private long inspectDateTime;

    @SerializedName("Location")
    @Expose
    private String location;

    @SerializedName("ServiceNo")
    @Expose
    private String serviceNo;

    public String getAgentName() {
        return agentName;
    }

    public int getCasesCount() {
        return casesCount;
    }

    public String getCountdown() {
        return countdown;
    }

    public long getInspectDateTime() {
        return inspectDateTime;
    }

    public String getLocation() {
        return location;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setCasesCount(int casesCount) {
        this.casesCount = casesCount;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setInspectDateTime(long inspectDateTime) {
        this.inspectDateTime = inspectDateTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }
}
