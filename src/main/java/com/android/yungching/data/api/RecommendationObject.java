/*
 * Models one recommended listing that Jackson parses from an object with capitalized keys such as
 * CaseID, Price and Unread, each routed to its setter by @JsonProperty. Unknown keys are ignored,
 * and every value, including Order and Unread, is held as a string. ResRecommendationData gathers
 * these into its Objects list.
 */
package com.android.yungching.data.api;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendationObject implements Serializable {

    /**
     * Fields start with capital letters to mirror the JSON keys, so the setters assign them
     * without this.; the lowercase parameter names never shadow them.
     */
    private String Address;
    private String CaseID;
    private String CaseName;
    private String CaseStatus;
    private String ImportDate;
    /**
     * Order is text, so comparing it as a string puts "10" before "9"; parse it before comparing
     * numerically.
     */
    private String Order;
    private String Picture;
    private String Price;
    private String Unread;

    public String getPicture() {
        return Picture;
    }

    @JsonProperty("Picture")
    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getPrice() {
        return Price;
    }

    @JsonProperty("Price")
    public void setPrice(String price) {
        Price = price;
    }

    public String getAddress() {
        return Address;
    }

    @JsonProperty("Address")
    public void setAddress(String address) {
        Address = address;
    }

    public String getCaseID() {
        return CaseID;
    }

    @JsonProperty("CaseID")
    public void setCaseID(String caseID) {
        CaseID = caseID;
    }

    public String getCaseName() {
        return CaseName;
    }

    @JsonProperty("CaseName")
    public void setCaseName(String caseName) {
        CaseName = caseName;
    }

    public String getCaseStatus() {
        return CaseStatus;
    }

    @JsonProperty("CaseStatus")
    public void setCaseStatus(String caseStatus) {
        CaseStatus = caseStatus;
    }

    public String getImportDate() {
        return ImportDate;
    }

    @JsonProperty("ImportDate")
    public void setImportDate(String importDate) {
        ImportDate = importDate;
    }

    public String getOrder() {
        return Order;
    }

    @JsonProperty("Order")
    public void setOrder(String order) {
        Order = order;
    }

    public String getUnread() {
        return Unread;
    }

    @JsonProperty("Unread")
    public void setUnread(String unread) {
        Unread = unread;
    }
}
