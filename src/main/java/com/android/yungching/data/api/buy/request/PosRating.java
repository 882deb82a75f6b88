/*
 * Carries the request fields for rating a visited listing: the filled-in answers and the service
 * number they belong to, on top of whatever PosBase supplies.
 */
package com.android.yungching.data.api.buy.request;

import com.android.yungching.data.api.buy.objects.Question;
import com.android.yungching.data.api.wapi.objects.PosBase;

import java.util.ArrayList;

/**
 * 已去過物件的評價-參數
 */
public class PosRating extends PosBase {

    /**
     * 已填的評等
     */
    private ArrayList<Question> answers;
    /**
     * 代客約點編號
     */
    private String serviceNo;

    public ArrayList<Question> getAnswers() {
        return answers;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request.
     */
    public void setAnswers(ArrayList<Question> answers) {
        this.answers = answers;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }
}
