/*
 * Plain holder for one topic or message update, filled field by field through setters and read
 * through getters; it carries no mapping annotations.
 */
package com.android.yungching.data;

/** Topic / message change pushed by Firebase Realtime Database; ids are the snapshot keys. */
public class ResTopicRealTime {

    private String topicId;
    /**
     * messageId has a setter but no getter, so it can be stored here but not read back through
     * this class.
     */
    private String messageId;
    private String content;
    private int messageType;
    private long timestamp;
    /**
     * unreads is an int count and stays 0 until set.
     */
    private int unreads;

    public String getContent() {return content;}

    public int getMessageType() {return messageType;}

    public long getTimestamp() {return timestamp;}

    public String getTopicId() {return topicId;}

    public int getUnreads() {return unreads;}

    public void setContent(String content) {this.content = content;}

    public void setMessageId(String messageId) {this.messageId = messageId;}

    public void setMessageType(int messageType) {this.messageType = messageType;}

    public void setTimestamp(long timestamp) {this.timestamp = timestamp;}

    public void setTopicId(String topicId) {this.topicId = topicId;}

    public void setUnreads(int unreads) {this.unreads = unreads;}
}
