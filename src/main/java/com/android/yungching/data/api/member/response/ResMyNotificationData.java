/*
 * Wraps one page of MyNotification entries along with an IsLastPage value, both filled by Gson
 * from the named JSON keys.
 */
package com.android.yungching.data.api.member.response;

import com.android.yungching.data.api.member.objects.MyNotification;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResMyNotificationData extends ResBaseData implements Serializable {

    @Expose
    @SerializedName("Objects")
    private List<MyNotification> Objects = new ArrayList<>();
    /**
     * Kept as the raw int from the JSON, with no conversion to boolean in this class; it reads 0
     * when the key is absent.
     */
    @Expose
    @SerializedName("IsLastPage")
    private int IsLastPage;

    /**
     * @return The Objects
     */
    public List<MyNotification> getObjects() {
        return Objects;
    }

    /**
     * @param objects The Objects
     */
    public void setObjects(List<MyNotification> objects) {
        this.Objects = objects;
    }

    /**
     * @return The IsLastPage
     */
    public int getIsLastPage() {
        return IsLastPage;
    }

    /**
     * @param IsLastPage The IsLastPage
     */
    public void setIsLastPage(int IsLastPage) {
        this.IsLastPage = IsLastPage;
    }

}
