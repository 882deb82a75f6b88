/*
 * IM request that adds a topicId, a clientId and a long lastReadTime to PosBaseData's fields. Only
 * topicId can be read back.
 */
package com.android.yungching.im.model.gson.post;

public class PosLastRead extends PosBaseData {

    private String topicId;
    private String clientId;
    private long lastReadTime;

    public String getTopicId() {return topicId;}

    public void setTopicId(String topicId) {this.topicId = topicId;}

    public void setClientId(String clientId) {this.clientId = clientId;}

    public void setLastReadTime(long lastReadTime) {this.lastReadTime = lastReadTime;}
}
