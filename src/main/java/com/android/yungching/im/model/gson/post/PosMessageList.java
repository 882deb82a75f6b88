/*
 * IM request naming a topic and a client, plus a limit, a direction and a long timestamp. The
 * numbers stay 0 until set.
 */
package com.android.yungching.im.model.gson.post;

public class PosMessageList extends PosBaseData {

    private String topicId;
    /**
     * clientID has a setter but no getter, so it is write-only here.
     */
    private String clientID;
    private int limit;
    private long timestamp;
    private int direction;

    public int getDirection() {return direction;}

    public int getLimit() {return limit;}

    public long getTimestamp() {return timestamp;}

    public String getTopicId() {return topicId;}

    public void setClientID(String clientID) {this.clientID = clientID;}

    public void setDirection(int direction) {this.direction = direction;}

    public void setLimit(int limit) {this.limit = limit;}

    public void setTimestamp(long timestamp) {this.timestamp = timestamp;}

    public void setTopicId(String topicId) {this.topicId = topicId;}
}
