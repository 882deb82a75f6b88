/*
 * Jackson model for the precise-match response: a PushTotal string and the list of
 * ResPreciseMatchObject items, each taken from its capitalized key, with unknown keys skipped. It
 * extends ResPreciseMatch, so members declared there come along on the same instance.
 */
package com.android.yungching.data.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonUnwrapped;

/**
 * 精準配對
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResPreciseMatchData extends ResPreciseMatch implements Serializable {

    private String pushTotal;
    @JsonUnwrapped
    private ArrayList<ResPreciseMatchObject> objects;

    public String getPushTotal() {
        return pushTotal;
    }

    @JsonProperty("PushTotal")
    public void setPushTotal(String pushTotal) {
        this.pushTotal = pushTotal;
    }

    public ArrayList<ResPreciseMatchObject> getObjects() {
        return objects;
    }

    @JsonProperty("Objects")
    public void setObjects(ArrayList<ResPreciseMatchObject> objects) {
        this.objects = objects;
    }
}
