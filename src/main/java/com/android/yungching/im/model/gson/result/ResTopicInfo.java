package com.android.yungching.im.model.gson.result;

import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.im.model.gson.Topic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A chat room: the topic plus its members and the case number to show. */
public class ResTopicInfo extends Topic {

    /**
     * Null when Members is absent. NewChatActivity loops over it directly, so the room info it
     * gets must carry Members.
     */
    @Expose
    @SerializedName("Members")
    private List<Friend> members;

    @Expose
    @SerializedName("ShowCaseNo")
    private String showCaseNo;

    public List<Friend> getMembers() {return members;}

    public String getShowCaseNo() {return showCaseNo;}
}
