/*
 * Immutable value carrying the county, district and message type for a deal-list banner; all three
 * are fixed in the constructor and only read afterwards.
 */
package com.android.yungching.data;

/** Banner shown on the deal list for a county/district. */
public class DealBannerInfo {

    private final String county;
    private final String district;
    private final int messageType;

    public DealBannerInfo(String county, String district, int messageType) {
        this.county = county;
        this.district = district;
        this.messageType = messageType;
    }

    public String getCounty() {return county;}

    public String getDistrict() {return district;}

    public int getMessageType() {return messageType;}
}
