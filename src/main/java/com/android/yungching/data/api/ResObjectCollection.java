/*
 * Jackson reply extending the IM Error type, with "Data" mapped into a ResObjectCollectionData;
 * unknown keys do not fail the parse.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResObjectCollection extends com.android.yungching.im.model.gson.Error implements Serializable {

    @JsonProperty(value = "Data")
    private ResObjectCollectionData Data;

    /**
     * Null when the reply has no Data key.
     */
    public ResObjectCollectionData getData() {
        return Data;
    }

    public void setData(ResObjectCollectionData data) {
        Data = data;
    }
}
