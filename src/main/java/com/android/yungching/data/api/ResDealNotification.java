/*
 * Jackson reply that extends the IM Error type and maps the "Data" key into a
 * ResDealNotificationData; unknown keys are skipped instead of failing the parse.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResDealNotification extends com.android.yungching.im.model.gson.Error implements Serializable {

    @JsonProperty(value = "Data")
    private ResDealNotificationData Data;

    /**
     * Null when the reply has no Data key.
     */
    public ResDealNotificationData getData() {
        return Data;
    }

    public void setData(ResDealNotificationData data) {
        Data = data;
    }
}
