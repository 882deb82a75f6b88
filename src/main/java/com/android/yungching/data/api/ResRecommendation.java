package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Mixes a Gson base type with Jackson annotations. The Error fields come from the parent, and
 * Jackson fills Data from the "Data" key while skipping unknown keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResRecommendation extends com.android.yungching.im.model.gson.Error implements Serializable {

    @JsonProperty(value = "Data")
    private ResRecommendationData Data;

    public ResRecommendationData getData() {
        return Data;
    }

    public void setData(ResRecommendationData data) {
        Data = data;
    }
}
