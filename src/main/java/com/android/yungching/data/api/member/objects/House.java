/*
 * Pairs a case ID string with an integer sell-case action code under the keys CaseID and
 * SellCaseAction. It is the object MyNotification carries in its House field.
 */
package com.android.yungching.data.api.member.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 物件動態.
 */

public class House implements Serializable {

    @Expose
    @SerializedName("CaseID")
    private String caseID;

    /**
     * Primitive int, so a payload without SellCaseAction leaves this at 0, the same as an explicit
     * 0.
     */
    @Expose
    @SerializedName("SellCaseAction")
    private int sellCaseAction;

    public String getCaseID() {
        return caseID;
    }

    public int getSellCaseAction() {
        return sellCaseAction;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setSellCaseAction(int sellCaseAction) {
        this.sellCaseAction = sellCaseAction;
    }
}
