/*
 * Holds the data for an existing rating: agent and shop details, an answer-status flag, the
 * inspection time and the list of questions. Each field is bound to its JSON key by
 * @SerializedName and @Expose. The questions use the same Question type that PosRating sends back
 * as answers, so a parsed list can be filled in and reused.
 */
package com.android.yungching.data.api.buy.response;

import com.android.yungching.data.api.buy.objects.Question;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 取得已去過物件的評價-回應中的資料
 */
public class ResRatingData extends ResBaseData implements Serializable {

    /**
     * 經紀人姓名
     */
    @SerializedName(value = "AgentName")
    @Expose
    private String agentName;
    /**
     * 經紀人照片
     */
    @SerializedName(value = "AgentPhoto")
    @Expose
    private String agentPhoto;
    /**
     * 訂單有答案
     */
    @SerializedName(value = "DataStatus")
    @Expose
    private boolean dataStatus;
    /**
     * 仲介名稱
     */
    @SerializedName(value = "FullShopName")
    @Expose
    private String fullShopName;
    /**
     * 日期時間
     */
    @SerializedName(value = "InspectDateTime")
    @Expose
    private long inspectDateTime;
    /**
     * 題目
     */
    @SerializedName(value = "Questions")
    @Expose
    private ArrayList<Question> questions;


    public String getAgentName() {
        return agentName;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    /**
     * Reads as false when DataStatus is absent, the same as an explicit false.
     */
    public boolean getDataStatus() {
        return dataStatus;
    }

    public String getFullShopName() {
        return fullShopName;
    }

    /**
     * Kept as the raw number from InspectDateTime with no conversion, and 0 when the key is
     * missing. Any formatting into a date happens elsewhere.
     */
    public long getInspectDateTime() {
        return inspectDateTime;
    }

    /**
     * Returns the parsed list itself, or null if Questions was absent.
     */
    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public void setDataStatus(boolean dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setFullShopName(String fullShopName) {
        this.fullShopName = fullShopName;
    }

    public void setInspectDateTime(long inspectDateTime) {
        this.inspectDateTime = inspectDateTime;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }
}
