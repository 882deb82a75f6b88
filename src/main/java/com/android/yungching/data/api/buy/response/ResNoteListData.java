/*
 * Holds the note list response: a count read from Total and the rows read from Objects, each a
 * NoteList. Both are bound by @SerializedName and @Expose and have plain getters and setters.
 */
package com.android.yungching.data.api.buy.response;

import com.android.yungching.data.api.buy.objects.NoteList;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筆記功能，取得案件列表-欄位
 */
public class ResNoteListData extends ResBaseData implements Serializable {


    /**
     * 案件數
     */
    @SerializedName(value = "Total")
    @Expose
    private int total;
    /**
     * Object 的每一格
     */
    @SerializedName(value = "Objects")
    @Expose
    private ArrayList<NoteList> objects;

    public ArrayList<NoteList> getObjects() {
        return objects;
    }

    /**
     * Comes from the server's Total key, not from objects.size(); it reads as 0 if the key is
     * missing.
     */
    public int getTotal() {
        return total;
    }

    public void setObjects(ArrayList<NoteList> objects) {
        this.objects = objects;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
