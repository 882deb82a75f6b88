/*
 * Adds an int limit and a long timestamp to PosBaseData, each with a plain getter and setter.
 */
package com.android.yungching.im.model.gson.post;

public class PosTopicList extends PosBaseData {

    private int limit;
    private long timeStamp;

    public int getLimit() {return limit;}

    public long getTimeStamp() {return timeStamp;}

    public void setLimit(int limit) {this.limit = limit;}

    public void setTimeStamp(long timeStamp) {this.timeStamp = timeStamp;}
}
