/*
 * Holds five free-text sections about a building and turns them into two parallel lists for
 * display. getTtiles picks a caller-supplied heading for each non-blank section and getValues
 * picks the section text, both in the fixed order Feature, Traffic, LifeCicle, ArcDesign,
 * PublicFacility. Both methods skip the same blank sections, so index i of one list matches index
 * i of the other, provided no setter runs between the two calls.
 */
package com.android.yungching.data.api.building.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BuildingIntro implements Serializable {

    @SerializedName("ArcDesign")
    @Expose
    private String arcDesign;
    @SerializedName("Feature")
    @Expose
    private String feature;
    @SerializedName("LifeCicle")
    @Expose
    private String lifeCicle;
    @SerializedName("PublicFacility")
    @Expose
    private String publicFacility;
    @SerializedName("Traffic")
    @Expose
    private String traffic;

    /**
     * titles is indexed 0 to 4 in that section order, and an index is read only when its section
     * is non-blank. A short array therefore fails with ArrayIndexOutOfBoundsException only once a
     * later section has text. For example, feature "A", traffic null, lifeCicle " ", arcDesign "B"
     * and publicFacility "" give [titles[0], titles[3]].
     */
    public List<String> getTtiles(String[] titles) {
        List<String> list = new ArrayList<>();
        if(StringUtils.isNotBlank(getFeature())) {
            list.add(titles[0]);
        }

        if(StringUtils.isNotBlank(getTraffic())) {
            list.add(titles[1]);
        }

        if(StringUtils.isNotBlank(getLifeCicle())) {
            list.add(titles[2]);
        }

        if(StringUtils.isNotBlank(getArcDesign())) {
            list.add(titles[3]);
        }

        if(StringUtils.isNotBlank(getPublicFacility())) {
            list.add(titles[4]);
        }

        return list;
    }

    /**
     * Blank means null, empty or whitespace only, so the example above yields ["A","B"].
     */
    public List<String> getValues() {
        List<String> list = new ArrayList<>();
        if(StringUtils.isNotBlank(getFeature()))
            list.add(getFeature());

        if(StringUtils.isNotBlank(getTraffic()))
            list.add(getTraffic());

        if(StringUtils.isNotBlank(getLifeCicle()))
            list.add(getLifeCicle());

        if(StringUtils.isNotBlank(getArcDesign()))
            list.add(getArcDesign());

        if(StringUtils.isNotBlank(getPublicFacility()))
            list.add(getPublicFacility());

        return list;
    }

    public String getArcDesign () {
        return arcDesign;
    }

    public void setArcDesign (String arcDesign) {
        this.arcDesign = arcDesign;
    }

    public String getFeature () {
        return feature;
    }

    public void setFeature (String feature) {
        this.feature = feature;
    }

    public String getLifeCicle () {
        return lifeCicle;
    }

    public void setLifeCicle (String lifeCicle) {
        this.lifeCicle = lifeCicle;
    }

    public String getPublicFacility () {
        return publicFacility;
    }

    public void setPublicFacility (String publicFacility) {
        this.publicFacility = publicFacility;
    }

    public String getTraffic () {
        return traffic;
    }

    public void setTraffic (String traffic) {
        this.traffic = traffic;
    }

}
