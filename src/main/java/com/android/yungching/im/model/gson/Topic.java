/*
 * Gson model of one conversation topic shown in the message list, serializable so it can be passed
 * between components. The adapter treats two topics as the same row when their TopicID matches. It
 * redraws a row only when the id, last content, timestamp or unread count changes.
 */
package com.android.yungching.im.model.gson;

import com.android.yungching.data.RecyclerViewBaseItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import veldedex.housefun.R;

import java.io.Serializable;
import java.util.Objects;

public class Topic extends RecyclerViewBaseItem<Topic> implements Serializable {

    @Expose
    @SerializedName("TopicID")
    private String TopicID;

    @Expose
    @SerializedName("TopicName")
    private String TopicName;

    @Expose
    @SerializedName("Rooms")
    private String Rooms;

    @Expose
    @SerializedName("Address")
    private String Address;

    @Expose
    @SerializedName("Pin")
    private String Pin;

    @Expose
    @SerializedName("Content")
    private String Content;

    @Expose
    @SerializedName("Tag")
    private String Tag;

    @Expose
    @SerializedName("Type")
    private int Type;

    /**
     * The JSON key is "Timestamp" while the field is named TimeStamp; the long value is kept
     * exactly as received.
     */
    @Expose
    @SerializedName("Timestamp")
    private long TimeStamp;

    @Expose
    @SerializedName("PhotoUrl")
    private String PhotoUrl;

    /**
     * Primitive int, so a missing key reads as 0 unread.
     */
    @Expose
    @SerializedName("UnreadCount")
    private int UnreadCount;

    /**
     * Only these four fields are compared, so an update that changes only TopicName, PhotoUrl, Tag
     * or the address fields does not count as a content change. Boxing with valueOf makes the last
     * two checks equivalent to == on the primitives, so timestamps 1700 and 1700 compare equal.
     * The argument must not be null.
     */
    @Override
    public boolean areContentsSame(Topic topic) {
        return Objects.equals(TopicID, topic.TopicID) &&
                Objects.equals(Content, topic.Content) &&
                Objects.equals(Long.valueOf(TimeStamp), Long.valueOf(topic.TimeStamp)) &&
                Objects.equals(Integer.valueOf(UnreadCount), Integer.valueOf(topic.getUnreadCount()));
    }

    /**
     * Matches on TopicID alone, and two null ids count as the same topic; topic must not be null.
     */
    @Override
    public boolean areItemsSame(Topic topic) {
        return Objects.equals(TopicID, topic.TopicID);
    }

    public String getAddress() {
        return Address;
    }

    public String getContent() {
        return Content;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getPin() {
        return Pin;
    }

    @Override
    public int getRecyclerViewItemLayout() {
        return R.layout.recyclerview_my_message_item;
    }

    public String getRooms() {
        return Rooms;
    }

    public String getTag() {
        return Tag;
    }

    public long getTimeStamp() {
        return TimeStamp;
    }

    public String getTopicID() {
        return TopicID;
    }

    public String getTopicName() {
        return TopicName;
    }

    public int getType() {
        return Type;
    }

    public int getUnreadCount() {
        return UnreadCount;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public void setPhotoUrl(String value) {
        this.PhotoUrl = value;
    }

    public void setPin(String value) {
        this.Pin = value;
    }

    public void setRooms(String value) {
        this.Rooms = value;
    }

    public void setTag(String value) {
        this.Tag = value;
    }

    public void setTimeStamp(long value) {
        this.TimeStamp = value;
    }

    public void setTopicID(String value) {
        this.TopicID = value;
    }

    public void setTopicName(String value) {
        this.TopicName = value;
    }

    public void setType(int value) {
        this.Type = value;
    }

    public void setUnreadCount(int value) {
        this.UnreadCount = value;
    }
}
