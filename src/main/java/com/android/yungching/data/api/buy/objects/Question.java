package com.android.yungching.data.api.buy.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one parsed question: an int level, an int number, and a title, each mapped from its JSON
 * key by Gson.
 */
public class Question {

    /**
     * Both ints stay 0 when their keys are absent; no range is enforced.
     */
    @SerializedName("Level")
    @Expose
    private int level;

    @SerializedName("No")
    @Expose
    private int no;

    @SerializedName("Title")
    @Expose
    private String title;

    public int getLevel() {
        return level;
    }

    public int getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
