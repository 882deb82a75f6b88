/*
 * Carries a note's request fields: case number, hoped-for price, star level and tag list. Its
 * equals override lets two notes be compared by their editable content alone.
 */
package com.android.yungching.data.api.buy.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

import java.util.ArrayList;

/**
 * 筆記功能，增修編輯參數-欄位
 */
public class PosNoteDetail extends PosBase {

    /**
     * 物件或案編號
     */
    private String caseID;
    /**
     * 希望成交價
     */
    private Double hopePrice;
    /**
     * 便籤註記的選項
     */
    private ArrayList<String> selectedTags;
    /**
     * 熱門程度
     */
    private int starLevel;

    /**
     * 比較希望價格、熱門程度與便籤註記的選項
     */
    @Override
    public boolean equals(Object obj) {

        // Compares only hopePrice, starLevel and selectedTags; caseID is ignored, so notes on
        // different cases with the same content compare equal. The cast assumes obj is a
        // PosNoteDetail, and compareTo needs both hope prices to be non-null. Double.compareTo is
        // used rather than ==, so 1200.0 against 1200.0 gives 0 and passes.
        PosNoteDetail my = (PosNoteDetail) obj;

        // 希望價格
        if (hopePrice.compareTo(my.getHopePrice()) != 0) {
            return false;
        }

        // 熱門程度
        if (starLevel != my.getStarLevel()) {
            return false;
        }

        // 便籤註記的選項
        if (!selectedTags.equals(my.getSelectedTags())) {
            return false;
        }

        return true;
    }

    public String getCaseID() {
        return caseID;
    }

    public Double getHopePrice() {
        return hopePrice;
    }

    public ArrayList<String> getSelectedTags() {
        return selectedTags;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setHopePrice(Double hopePrice) {
        this.hopePrice = hopePrice;
    }

    public void setSelectedTags(ArrayList<String> selectedTags) {
        this.selectedTags = selectedTags;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }
}
