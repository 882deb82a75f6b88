/*
 * Jackson reply on the IM Error type that maps "Data" into a ResPriceDropNoticeData; unknown keys
 * are ignored rather than failing.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResPriceDropNotice extends com.android.yungching.im.model.gson.Error implements Serializable {

    @JsonProperty(value = "Data")
    private ResPriceDropNoticeData Data;

    /**
     * Null when the reply has no Data key.
     */
    public ResPriceDropNoticeData getData() {
        return Data;
    }

    public void setData(ResPriceDropNoticeData data) {
        Data = data;
    }
}
