/*
 * Gson model holding one ServiceNo string. It is Serializable, so it can go into a Bundle or an
 * Intent extra.
 */
package com.android.yungching.data.api.buy.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Evaluate implements Serializable {

    @Expose
    @SerializedName("ServiceNo")
    private String serviceNo;

    public String getServiceNo() {return serviceNo;}
}
