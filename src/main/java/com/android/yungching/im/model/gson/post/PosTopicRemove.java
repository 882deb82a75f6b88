/*
 * Adds one topic id, with its getter and setter, to PosBaseData.
 */
package com.android.yungching.im.model.gson.post;

public class PosTopicRemove extends PosBaseData {

    private String topicID;

    public String getTopicID() {return topicID;}

    public void setTopicID(String topicID) {this.topicID = topicID;}
}
