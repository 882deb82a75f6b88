/*
 * Read-only Gson target for one message: ids, a type code, sender name and photo, client id, text
 * content, a timestamp and a nested CustomData. No setters exist, so the values come only from
 * deserialization. The primitives messageType and timestamp read as 0 when their keys are missing,
 * while the strings and customData stay null.
 */
package com.android.yungching.im.model.gson.result;

import com.android.yungching.im.model.gson.CustomData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResMessage {

    @Expose
    @SerializedName("MessageID")
    private String messageId;

    @Expose
    @SerializedName("TopicID")
    private String topicId;

    @Expose
    @SerializedName("MessageType")
    private int messageType;

    @Expose
    @SerializedName("UserName")
    private String userName;

    @Expose
    @SerializedName("UserPhotoURL")
    private String userPhotoURL;

    @Expose
    @SerializedName("ClientID")
    private String clientId;

    @Expose
    @SerializedName("Content")
    private String content;

    @Expose
    @SerializedName("Timestamp")
    private long timestamp;

    @Expose
    @SerializedName("CustomData")
    private CustomData customData;

    public String getClientId() {return clientId;}

    public String getContent() {return content;}

    public CustomData getCustomData() {return customData;}

    public String getMessageId() {return messageId;}

    public int getMessageType() {return messageType;}

    public long getTimestamp() {return timestamp;}

    public String getTopicId() {return topicId;}

    public String getUserName() {return userName;}

    public String getUserPhotoURL() {return userPhotoURL;}
}
