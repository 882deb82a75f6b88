/*
 * Keeps a chat message's fields as public mutable state for the list. equals and hashCode rest on
 * messageId alone. areContentsSame also compares status, readCount, showSection and content, so an
 * updated row can be told from a new one. getRecyclerViewItemLayout picks the row from
 * messageType, mine and the CustomData sub type. Read counts change through withReadCount, which
 * returns a shallow clone instead of altering the instance already shown.
 */
package com.android.yungching.im.model.orm;

import com.android.yungching.data.RecyclerViewBaseItem;
import com.android.yungching.im.model.gson.CustomData;

import java.util.Objects;

import veldedex.housefun.R;

/** A chat message as shown in the chat room; two messages are the same when their ids match. */
public class Message extends RecyclerViewBaseItem<Message> implements Cloneable {

    public String messageId;
    public String topicId;
    public String clientId;
    public String myClientId;
    public int messageType;
    public int subType;
    public String userName;
    public String userPhotoURL;
    public String photoURL;
    public String content;
    public String fileURL;
    public String caseNo;
    public String title;
    public String desc;
    public String text;
    public String warning;
    /** "sending", "sent" or "failed". */
    public String status;
    public long timestamp;
    /**
     * Number of members who have read the message; replaced through withReadCount rather than set
     * on a shown item.
     */
    public int readCount;
    /**
     * Picks the right-hand layout for types 1 and 2 and has no effect on any other type.
     */
    public boolean mine;
    /**
     * Part of the content check, so flipping it makes areContentsSame false for the same id.
     */
    public boolean showSection;
    public CustomData customData;

    public String getContent() {return content;}

    public CustomData getCustomData() {return customData;}

    public int getReadCount() {return readCount;}

    /** 1 while sending, 2 when sending failed, else 0. */
    public int getStatus() {
        // The literal is compared against status, so a null status never throws. Any value other
        // than "sending" or "failed", such as null or "sent", gives 0.
        return "sending".equals(status) ? 1 : "failed".equals(status) ? 2 : 0;
    }

    public long getTimestamp() {return timestamp;}

    public String getUserName() {return userName;}

    public String getUserPhotoURL() {return userPhotoURL;}

    public boolean isMine() {return mine;}

    public boolean isShowSection() {return showSection;}

    public void setClientId(String clientId) {this.clientId = clientId;}

    public void setContent(String content) {this.content = content;}

    public void setCustomData(CustomData customData) {this.customData = customData;}

    public void setMessageId(String messageId) {this.messageId = messageId;}

    public void setMessageType(int messageType) {this.messageType = messageType;}

    public void setMine(boolean mine) {this.mine = mine;}

    public void setTimestamp(long timestamp) {this.timestamp = timestamp;}

    public void setTopicId(String topicId) {this.topicId = topicId;}

    public void setUserName(String userName) {this.userName = userName;}

    public void setUserPhotoURL(String userPhotoURL) {this.userPhotoURL = userPhotoURL;}

    /** A copy read by readCount members: a new item, so that the list rebinds it. */
    public Message withReadCount(int readCount) {
        try {
            // Object.clone is shallow, so the copy shares customData and every other reference
            // with this message; only readCount differs.
            Message message = (Message) clone();
            message.readCount = readCount;
            return message;
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable; AssertionError marks that case as
            // impossible.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && messageId != null && messageId.equals(((Message) o).messageId);
    }

    @Override
    public int hashCode() {return Objects.hashCode(messageId);}

    @Override
    public boolean areItemsSame(Message item) {return equals(item);}

    @Override
    public boolean areContentsSame(Message item) {
        // Beyond the id, only these four fields count as changed content. An edit to userName,
        // timestamp or any other field is not reported by this check.
        return equals(item) && Objects.equals(status, item.status) && readCount == item.readCount
                && showSection == item.showSection && Objects.equals(content, item.content);
    }

    /**
     * Item layout by message type: 1 text, 2 image (right when mine), 94 case card (sub type 2 a custom
     * message from the other side, else the case intro), 4 system (sub type 1 the AI helper, else plain text).
     */
    @Override
    public int getRecyclerViewItemLayout() {
        // A message without CustomData is treated as sub type 0. For example, type 4 with null
        // customData gets the plain system layout, and type 94 gets the intro layout.
        int customSubType = customData != null ? customData.getSubType() : 0;
        switch (messageType) {
            case 1:
                return mine ? R.layout.recyclerview_chat_message_right_text_item : R.layout.recyclerview_chat_message_left_text_item;
            case 2:
                return mine ? R.layout.recyclerview_chat_message_right_image_item : R.layout.recyclerview_chat_message_left_image_item;
            // Type 94 ignores mine; only a customSubType of 2 switches it away from the intro
            // layout.
            case 94:
                return customSubType == 2 ? R.layout.recyclerview_chat_message_left_custom_call_item
                        : R.layout.recyclerview_chat_message_system_group_intro_item;
            // Type 4 shares the default branch, so any unlisted type, such as 3 or 0, also renders
            // as a system row.
            case 4:
            default:
                return customSubType == 1 ? R.layout.recyclerview_chat_message_system_helper_item
                        : R.layout.recyclerview_chat_message_system_message_item;
        }
    }
}
