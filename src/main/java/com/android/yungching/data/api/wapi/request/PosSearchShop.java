/*
 * Holds the parameters of a store search as a mutable Serializable bean: method, device and member
 * identity, page and page size, a radius, two coordinates, the user's position, MRT line and
 * station, keywords, county, district and road name. Every field has a matching getter and setter
 * that store and return the value unchanged. None of the fields carry Gson annotations or default
 * values.
 */
package com.android.yungching.data.api.wapi.request;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a primitive or a String, so default Java
 * serialization can write all of them.
 */
public class PosSearchShop implements Serializable {
    private String method;              // 方法
    private String deviceUid;           // 裝置ID
    private int oSType;                 // 搜尋裝置類型
    private String memberToken;
    private int page;                   // 檢索頁數
    /**
     * Plain int radius that starts at 0, and no range check is made on it.
     */
    private int distance;               // 半徑參數
    /**
     * The two coordinates are doubles that default to 0.0. Nothing links them to userLatitude and
     * userLongitude, so each pair must be set on its own.
     */
    private double coordinateX2;        // 經緯度 UTM
    private double coordinateY2;        // 經緯度 UTM
    private double userLatitude;        // 緯度
    private double userLongitude;       // 經度
    private double userAltitude;        // 海拔
    private String mRTLineID;           // 捷運路線ID
    private String mRTStationID;        // 捷運站ID
    private int searchMode;             // 搜尋模式
    /**
     * Defaults to 0 like page, so a request sent without setLimit carries a page size of zero.
     */
    private int limit;      //一頁筆數
    private String keyWords;       //搜尋條件
    private String county;         //縣市
    private String district;        //鄉鎮市區
    private String roadName;        // 路名

    /**
     * Has no inline description and no default, so it is null until setIntermediaries is called.
     * The getter returns exactly what was stored.
     */
    private String intermediaries;

    public double getCoordinateX2() {
        return coordinateX2;
    }

    public void setCoordinateX2(double coordinateX2) {
        this.coordinateX2 = coordinateX2;
    }

    public double getCoordinateY2() {
        return coordinateY2;
    }

    public void setCoordinateY2(double coordinateY2) {
        this.coordinateY2 = coordinateY2;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIntermediaries() {
        return intermediaries;
    }

    public void setIntermediaries(String intermediaries) {
        this.intermediaries = intermediaries;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Accessor names use the capitals MRT while the field is spelled mRTLineID. Both the line and
     * the station ID are strings that stay null unless set.
     */
    public String getMRTLineID() {
        return mRTLineID;
    }

    public void setMRTLineID(String mRTLineID) {
        this.mRTLineID = mRTLineID;
    }

    public String getMRTStationID() {
        return mRTStationID;
    }

    public void setMRTStationID(String mRTStationID) {
        this.mRTStationID = mRTStationID;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getOSType() {
        return oSType;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public double getUserAltitude() {
        return userAltitude;
    }

    public void setUserAltitude(double userAltitude) {
        this.userAltitude = userAltitude;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }


}
