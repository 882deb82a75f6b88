/*
 * Holds one meeting point's detail as read from JSON. This covers the service number, the start
 * and end times, the meeting place with its coordinates, the agent's contact details and the
 * listings at that point. Each field is bound to a capitalised key by @SerializedName and kept by
 * @Expose. The times are primitive longs and read as 0 when absent. The coordinates are Double and
 * stay null when absent. The listings are ListObjects, and the list can be null.
 */
package com.android.yungching.data.api.buy.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 每個定點頁的資料-回應中的資料
 */
public class ResSchdlDetailData extends ResBaseData implements Serializable {

    /**
     * 物件數
     */
    @SerializedName(value = "Total")
    @Expose
    private int total;
    /**
     * 代客約點編號
     */
    @SerializedName(value = "ServiceNo")
    @Expose
    private String serviceNo;
    /**
     * 約點起始時間
     */
    @SerializedName(value = "InspectStartDateTime")
    @Expose
    private long inspectStartDateTime;
    /**
     * 約點結束時間
     */
    @SerializedName(value = "InspectEndDateTime")
    @Expose
    private long inspectEndDateTime;
    /**
     * 見面點
     */
    @SerializedName(value = "Location")
    @Expose
    private String location; // 約點地點
    /**
     * 見面點緯度
     */
    @SerializedName(value = "Latitude")
    @Expose
    private Double latitude;
    /**
     * 見面點經度
     */
    @SerializedName(value = "Longitude")
    @Expose
    private Double longitude;
    /**
     * 經紀人頭像 URL
     */
    @SerializedName(value = "AgentPhoto")
    @Expose
    private String agentPhoto;
    /**
     * 經紀人名稱
     */
    @SerializedName(value = "AgentName")
    @Expose
    private String agentName;
    /**
     * 經紀人手機
     */
    @SerializedName(value = "AgentOfficeMobile")
    @Expose
    private String agentOfficeMobile;
    /**
     * 定點內物件資料集合
     */
    @SerializedName(value = "Objects")
    @Expose
    private ArrayList<ListObjects> objects;

    public String getAgentName() {
        return agentName;
    }

    public String getAgentOfficeMobile() {
        return agentOfficeMobile;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    /**
     * The raw InspectEndDateTime number, with no unit conversion. Nothing here makes it later than
     * the start time.
     */
    public long getInspectEndDateTime() {
        return inspectEndDateTime;
    }

    /**
     * The raw InspectStartDateTime number, 0 when the key is missing.
     */
    public long getInspectStartDateTime() {
        return inspectStartDateTime;
    }

    /**
     * Null when the JSON has no Latitude. A map or distance calculation has to check both latitude
     * and longitude before unboxing.
     */
    public Double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Returns the parsed list directly, not a copy, or null when Objects was absent.
     */
    public ArrayList<ListObjects> getObjects() {
        return objects;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    /**
     * The Total count from the server, kept separately from objects and not recomputed from its
     * size.
     */
    public int getTotal() {
        return total;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentOfficeMobile(String agentOfficeMobile) {
        this.agentOfficeMobile = agentOfficeMobile;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public void setInspectEndDateTime(long inspectEndDateTime) {
        this.inspectEndDateTime = inspectEndDateTime;
    }

    public void setInspectStartDateTime(long inspectStartDateTime) {
        this.inspectStartDateTime = inspectStartDateTime;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setObjects(ArrayList<ListObjects> objects) {
        this.objects = objects;
    }

    /**
     * The parameter name differs from the field, but the value is stored in serviceNo unchanged.
     */
    public void setServiceNo(String mServiceNo) {
        this.serviceNo = mServiceNo;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
