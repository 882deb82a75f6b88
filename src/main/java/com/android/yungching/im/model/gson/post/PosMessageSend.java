/*
 * Write-only IM send request: topic, client, text content and an int messageType, with setters but
 * no getters.
 */
package com.android.yungching.im.model.gson.post;

public class PosMessageSend extends PosBaseData {

    private String topicId;
    private String clientID;
    private String content;
    private int messageType;

    public void setClientID(String clientID) {this.clientID = clientID;}

    public void setContent(String content) {this.content = content;}

    public void setMessageType(int messageType) {this.messageType = messageType;}

    public void setTopicId(String topicId) {this.topicId = topicId;}
}
