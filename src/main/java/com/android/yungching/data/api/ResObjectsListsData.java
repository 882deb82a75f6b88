/*
 * Jackson model for a listing-search result page. It holds the total, a caption, the county and
 * district the results centre on, an unread-condition marker, and two separate lists,
 * Advertisements and ListObjects, from the wapi.objects package. Each setter is bound to its
 * capitalized key and unknown keys are ignored, so either list stays null when its key is absent.
 * Because ads and listings sit in separate lists, any interleaving for display is left to the
 * caller.
 */
package com.android.yungching.data.api;

import com.android.yungching.data.api.wapi.objects.Advertisements;
import com.android.yungching.data.api.wapi.objects.ListObjects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonUnwrapped;

/**
 * 物件列表資料
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResObjectsListsData extends ResObjectsList {

    private String message;
    /**
     * Total is kept as text; a JSON number such as 25 arrives as "25" and must be parsed before
     * any paging arithmetic.
     */
    private String total;
    private String caption;
    private String centerCounty;
    private String centerDistrict;
    private String unreadSearchCondition;
    @JsonUnwrapped
    private ArrayList<Advertisements> advertisements;
    @JsonUnwrapped
    private ArrayList<ListObjects> listObjects;

    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotal() {
        return total;
    }

    @JsonProperty("Total")
    public void setTotal(String total) {
        this.total = total;
    }

    public String getCaption() {
        return caption;
    }

    @JsonProperty("Caption")
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCenterCounty() {
        return centerCounty;
    }

    @JsonProperty("CenterCounty")
    public void setCenterCounty(String centerCounty) {
        this.centerCounty = centerCounty;
    }

    public String getCenterDistrict() {
        return centerDistrict;
    }

    @JsonProperty("CenterDistrict")
    public void setCenterDistrict(String centerDistrict) {
        this.centerDistrict = centerDistrict;
    }

    public String getUnreadSearchCondition() {
        return unreadSearchCondition;
    }

    @JsonProperty("UnreadSearchCondition")
    public void setUnreadSearchCondition(String unreadSearchCondition) {
        this.unreadSearchCondition = unreadSearchCondition;
    }

    /**
     * Null, not empty, when the response lacks Advertisements, since the field has no initial
     * value.
     */
    public ArrayList<Advertisements> getAdvertisements() {
        return advertisements;
    }

    @JsonProperty("Advertisements")
    public void setAdvertisements(ArrayList<Advertisements> advertisements) {
        this.advertisements = advertisements;
    }

    /**
     * Follows the same rule: null when the ListObjects key is missing.
     */
    public ArrayList<ListObjects> getListObjects() {
        return listObjects;
    }

    @JsonProperty("ListObjects")
    public void setListObjects(ArrayList<ListObjects> listObjects) {
        this.listObjects = listObjects;
    }

}
