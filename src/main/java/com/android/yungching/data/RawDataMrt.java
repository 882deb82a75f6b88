/*
 * Gson model of a three-level tree: the root holds a list of areas, each area a name and its
 * lines, each line an id, a name and its stations, and each station its place and coordinates.
 * Callers walk getResults, then getMRTLines, then getMRTStations. The getters return each field as
 * Gson left it, so any level is null when its JSON key is absent.
 */
package com.android.yungching.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** MRT areas -> lines -> stations, read with Gson from res/raw/data_mrt or the getMrt API. */
public class RawDataMrt {

    @Expose
    @SerializedName("Results")
    private List<MRTArea> results;

    public List<MRTArea> getResults() {return results;}

    public static class MRTArea {
        @Expose
        @SerializedName("Area")
        private String area;
        @Expose
        @SerializedName("MRTLines")
        private List<MRTLines> mRTLines;

        public String getArea() {return area;}

        public List<MRTLines> getMRTLines() {return mRTLines;}
    }

    /**
     * A line's ID is a String while a station's ID is an int, so the two can't be compared
     * directly.
     */
    public static class MRTLines {
        @Expose
        @SerializedName("ID")
        private String id;
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("MRTStations")
        private List<MRTStation> mRTStations;

        public String getId() {return id;}

        public String getName() {return name;}

        public List<MRTStation> getMRTStations() {return mRTStations;}
    }

    public static class MRTStation {
        @Expose
        @SerializedName("ID")
        private int id;
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("CountyName")
        private String countyName;
        @Expose
        @SerializedName("DistrictName")
        private String districtName;
        /**
         * Latitude and Longitude are primitives, so a station without them reads 0.0, not null.
         */
        @Expose
        @SerializedName("Latitude")
        private double latitude;
        @Expose
        @SerializedName("Longitude")
        private double longitude;

        public String getCountyName() {return countyName;}

        public String getDistrictName() {return districtName;}

        public int getId() {return id;}

        public double getLatitude() {return latitude;}

        public double getLongitude() {return longitude;}

        public String getName() {return name;}
    }
}
