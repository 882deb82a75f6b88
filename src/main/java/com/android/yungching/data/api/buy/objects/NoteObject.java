/*
 * Holds a titled group of note tags parsed from JSON by Gson under "Tags" and "Title".
 */
package com.android.yungching.data.api.buy.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoteObject{
    /**
     * The fields are package-private, so other classes in this package can read them without the
     * getters.
     */
    @SerializedName("Tags")
    @Expose
    ArrayList<NoteTag> tags;
    @SerializedName("Title")
    @Expose
    String title;

    public ArrayList<NoteTag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTags(ArrayList<NoteTag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
