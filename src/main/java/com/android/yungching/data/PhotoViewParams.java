/*
 * Mutable set of gallery arguments, filled through setters and passed on as a Serializable; the
 * case fields are plain strings and the pictures are a list.
 */
package com.android.yungching.data;

import com.android.yungching.data.api.wapi.objects.detail.Pictures;

import java.io.Serializable;
import java.util.List;

/** Arguments of the photo gallery. */
public class PhotoViewParams implements Serializable {

    private String caseSID;
    private String caseName;
    private String caseAddress;
    private String newPrice;
    private String originalPrice;
    private String referType;
    /**
     * Serializing this object also needs the list and each Pictures to be serializable, otherwise
     * writing it throws.
     */
    private List<Pictures> pictures;

    public String getCaseAddress() {return caseAddress;}

    public String getCaseName() {return caseName;}

    public String getNewPrice() {return newPrice;}

    public List<Pictures> getPictures() {return pictures;}

    public void setCaseAddress(String caseAddress) {this.caseAddress = caseAddress;}

    public void setCaseName(String caseName) {this.caseName = caseName;}

    public void setCaseSID(String caseSID) {this.caseSID = caseSID;}

    public void setNewPrice(String newPrice) {this.newPrice = newPrice;}

    public void setOriginalPrice(String originalPrice) {this.originalPrice = originalPrice;}

    public void setPictures(List<Pictures> pictures) {this.pictures = pictures;}

    public void setReferType(String referType) {this.referType = referType;}
}
