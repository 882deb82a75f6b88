/*
 * Jackson reply built on the IM Error type; its "Data" key becomes a ResHousePairingData, and
 * unknown keys are ignored.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResHousePairing extends com.android.yungching.im.model.gson.Error implements Serializable {

    @JsonProperty(value = "Data")
    private ResHousePairingData Data;

    /**
     * Null when the reply has no Data key.
     */
    public ResHousePairingData getData() {
        return Data;
    }

    public void setData(ResHousePairingData data) {
        Data = data;
    }
}
