/*
 * Gson maps the "LastReadList" array onto ResLastRead entries; the getter returns the list as Gson
 * built it, or null when the key is missing.
 */
package com.android.yungching.im.model.gson.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The room's members' last read times (LastRead). */
public class ResLastReadList {

    @Expose
    @SerializedName("LastReadList")
    private List<ResLastRead> lastReadList;

    public List<ResLastRead> getLastReadList() {return lastReadList;}
}
