/*
 * Gson target for a "Topics" array of Topic objects, read through one getter; an absent key leaves
 * it null.
 */
package com.android.yungching.im.model.gson.result;

import com.android.yungching.im.model.gson.Topic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResTopicList {

    @Expose
    @SerializedName("Topics")
    private List<Topic> topics;

    public List<Topic> getTopics() {return topics;}
}
