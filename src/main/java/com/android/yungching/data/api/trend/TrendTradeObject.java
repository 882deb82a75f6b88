/*
 * Trade trend response that adds a type string and a chart to ResBaseData, filled by Gson.
 */
package com.android.yungching.data.api.trend;

import com.android.yungching.data.api.building.objects.ChartInfo;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendTradeObject extends ResBaseData {

    /**
     * The chart is parsed into the building package's ChartInfo, not TrendChartInfo. It stays null
     * when "TradeChartInfo" is absent.
     */
    @Expose
    @SerializedName("TradeChartInfo")
    private ChartInfo chartInfo;
    @Expose
    @SerializedName("Type")
    private String type;

    public ChartInfo getChartInfo() {
        return chartInfo;
    }

    public String getType() {
        return type;
    }

    public void setChartInfo(ChartInfo chartInfo) {
        this.chartInfo = chartInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

}
