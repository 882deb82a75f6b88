/*
 * Jackson reply extending the IM Error type, with "Data" read into a ResPreciseMatchData; unknown
 * keys are skipped.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResPreciseMatch extends com.android.yungching.im.model.gson.Error implements Serializable {

    @JsonProperty(value = "Data")
    private ResPreciseMatchData Data;

    /**
     * Null when the reply has no Data key.
     */
    public ResPreciseMatchData getData() {
        return Data;
    }

    public void setData(ResPreciseMatchData data) {
        Data = data;
    }
}
