/*
 * Jackson reply extending the IM Error type; its "Data" key fills a ResStoreCollectionData, and
 * unknown keys do not fail the parse.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResStoreCollection extends com.android.yungching.im.model.gson.Error implements Serializable {

    @JsonProperty(value = "Data")
    private ResStoreCollectionData Data;

    /**
     * Null when the reply has no Data key.
     */
    public ResStoreCollectionData getData() {
        return Data;
    }

    public void setData(ResStoreCollectionData data) {
        Data = data;
    }
}
