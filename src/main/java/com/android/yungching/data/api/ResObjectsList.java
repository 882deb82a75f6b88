/*
 * Jackson reply on the IM Error type; @JsonProperty maps "Data" into a ResObjectsListsData, and
 * unknown keys are ignored.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResObjectsList extends com.android.yungching.im.model.gson.Error implements Serializable {

    @JsonProperty(value = "Data")
    private ResObjectsListsData Data;

    /**
     * Null when the reply has no Data key.
     */
    public ResObjectsListsData getData() {
        return Data;
    }

    public void setData(ResObjectsListsData data) {
        Data = data;
    }
}
