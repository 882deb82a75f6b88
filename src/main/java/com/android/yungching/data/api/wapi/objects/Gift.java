/*
 * Gson model with one int ID, which reads 0 if the key is missing.
 */
package com.android.yungching.data.api.wapi.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gift {

    @SerializedName("ID")
    @Expose
    private int id;

    public int getId() {return id;}
}
