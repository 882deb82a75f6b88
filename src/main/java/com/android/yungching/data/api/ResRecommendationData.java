package com.android.yungching.data.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonUnwrapped;

/**
 * Holds the recommendation list under the key Objects. It extends ResRecommendation, so each
 * instance also has an inherited Data slot and the Error fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResRecommendationData extends ResRecommendation implements Serializable {

    @JsonUnwrapped
    private List<RecommendationObject> Objects = new ArrayList<RecommendationObject>();

    public List<RecommendationObject> getObjects() {
        return Objects;
    }

    @JsonProperty("Objects")
    public void setObjects(List<RecommendationObject> objects) {
        Objects = objects;
    }
}
